package com.rallevo.coach.community.msg;

public class Constant {

    public static final int RESULT_CODE = 1003;

    /**
     * This is a string because page size is passed to the presenter as String, e.g.
     * findAttendTrendList(userId, "1", rows).
     */
    public static final String rows = "8";  // 列表请求每页大小(分页标准)

    /**
     * Codes from 5298 to 5311 identify which page answered. Each must stay distinct so the codes
     * can be told apart.
     */
    public static final int SKIP_USET = 5298;  // 点击用户结果码，跳转至用户详情

    public static final int SELECT_LOACTION = 5299;  // 点击位置结果码，返回上页;

    public static final int SELECT_CHANNEL = 5300;  // 选择频道;

    public static final int UPDATE_SEARCH_ALL = 5301;  // 更新搜索结果数据以及取消搜索 ：动态和用户

    public static final int UPDATE_SEARCH_USER = 5302;  // 更新搜索结果数据以及取消搜索：只用户

    public static final int UPDATE_SEARCH_TREND = 5304;  // 更新搜索结果数据以及取消搜索 ：只动态

    public static final int UPDATE_RECOMMEND = 5305;  // 更新推荐关注 数据

    public static final int UPDATE_ATTENTION = 5306;  // 更新 已关注 数据

    public static final int UPDATE_PERSONAL = 5307;  // 个人动态 频道删除刷新

    public static final int ALERT_PICTURE = 5308;  // 选择或拍摄图片

    public static final int SELECT_VIDEO = 5309;  // 视频预览后返回结果码

    public static final int DELETE_VIDEO = 5310;  // 删除视频页面返回结果码

    public static final int UPDATE_MY = 5311;  // 我的 动态 详情关注 刷新

    public static final int OK = 1;
}
