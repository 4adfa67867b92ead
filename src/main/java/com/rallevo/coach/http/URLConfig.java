/*
 * Holds the API base URLs and the relative endpoint paths that Retrofit resolves against them.
 * Because each base ends in a slash, a path such as login/appCoachLogin lands under the base's
 * app/lexiang/ segment, matching the full paths noted in the block comments. Constants here are
 * only strings; request methods and parameters are defined elsewhere.
 */
package com.rallevo.coach.http;

/**
 * [Http接口配置]
 */
public class URLConfig {
    /**
     * 基路径
     */
    public static final String BASE_API_URL = "http://203.0.113.10:9001/app/lexiang/";
    /**
     * Host root without the app/lexiang/ segment, used as the base for image paths.
     */
    public static final String BASE_API_URL_IMG = "http://203.0.113.10:9001/";

    /**
     * Derived by appending course/ to the API base, so paths used with it resolve one folder
     * deeper than the other endpoints.
     */
    public static final String BASE_API_URL_SEARCHOUSE = BASE_API_URL + "course/";

    /**
     * GETCOACHINFO and GETCOACHINFOT hold the same path, so either name reaches the same endpoint.
     */
    public static final String GETCOACHINFO = "coachSetting/getCoachInfo";   //  个人信息
    public static final String GETCOACHINFOT = "coachSetting/getCoachInfo";   //  个人信息
    /**
     * Logout endpoint under the login/ folder.
     */
    public static final String APPCOACHLOGOUT = "login/appCoachLogout";
/*/app/lexiang/coachSetting/uploadCoachImage*/
    public static final String UPLOADCOACHIMAGE = "coachSetting/uploadCoachImage"; //   修改头像
    /*/app/lexiang/coachSetting/saveCoachInfo*/
    public static final String SAVECOACHINFO = "coachSetting/saveCoachInfo"; //   修改用户信息
    /*/app/lexiang/coachSetting/appCoachCheckOldPhone*/
    public static final String APPCOACHCHECKOLDPHONE = "coachSetting/appCoachCheckOldPhone"; //   修改手机号

    //修改密码
    public static final String APPCOACHCHANGEPASSWORD = "coachSetting/appCoachChangePassWord"; //修改密码

/*/app/lexiang/login/appCoachOperatingSystem*/
    public static final String APPCOACHOPERATINGSYSTEM = "login/appCoachOperatingSystem";


    /**
     * These four lowercase-named paths all sit under login/ and cover sign-in, message codes and
     * the two steps of resetting a password.
     */
    public static final String login = "login/appCoachLogin"; //登录
    public static final String msglogin = "login/appMsgCode"; //验证码
    public static final String foagetsend = "login/appCoachMsgCode"; //忘记密码发送验证码
    public static final String foagetsendtwo = "login/appSaveCoachPassword"; //忘记密码发送验证码第二步
    /*/app/lexiang/homePage/versionUpdate*/
    public static final String VERSIONUPDATE = "homePage/versionUpdate";// 版本更新
    /**
     * 是否有消息
     */
    public static final String HAS_MESSAGE = "message/findCoachNewMsg";
    /**
     * /app/lexiang/coach/findMyStudent
     * 我的学员列表
     */
    public static final String SEARCH_STUDENT = "coach/findMyStudent";//findMyStudent
    /**
     * Same path as SEARCH_STUDENT, so both names call one endpoint.
     */
    public static final String FINDMYSTUDENT = "coach/findMyStudent";//我的学生

    /*/app/lexiang/message/findCoachMsg*/
    public static final String FINDCOACHMSG = "message/findCoachMsg";   //  群发消息列表

    /*/app/lexiang/message/findSingleCoachMsg*/
    public static final String FINDSINGLECOACHMSG = "message/findSingleCoachMsg"; //   私聊消息列表

/*/app/lexiang/coach/findMyStudentDetil*/
    public static final String FINDMYSTUDENTDETIL = "coach/findMyStudentDetil"; //   学员详情


    /**
     * A separate host held in a non-final field, so it can be reassigned at run time; it has no
     * trailing slash, which getRetrofit adds to any non-empty baseUrl.
     */
    public static String jinpai = "http://203.0.113.11:8087";
/*/app/lexiang/community/saveAccount*/

    public static final String getUserId = "community/saveAccount";
    /**
     * /app/lexiang/findMyCouseDateList
     * 教练获取上课日期
     */
    public static final String MYCOURSE = "findMyCouseDateList";

    /**
     * /app/lexiang/findMyAffairsToClassList
     */
    public static final String WAITCOURSEONE = "findMyAffairsToClassList";

    /**
     * /app/lexiang/findMyAffairsToHandleList
     * 待办事件
     */
    public static final String WAITCOURSETWO = "findMyAffairsToHandleList";
    /**
     * Like the other paths without a folder prefix, this resolves directly under the API base.
     */
    public static final String WAITCOURSETWODATE = "findMyAffairsToHandleDateList";


    /**
     * /app/lexiang/findMyCouseListByDate
     * 教练论根据日期获取上课列表
     */
    public static final String FINDMYCOUSELISTBYDATE = "findMyCouseListByDate";

    /**
     * /app/lexiang/findMyCouseDetailList
     * 教练论文获取我的课程的某节课的详情
     */
    public static final String FINDMYCOUSEDETAILLIST = "findMyCouseDetailList";
    /**
     * /app/lexiang/course/findCoachCourseRecord
     * 教练获取获取过去的上课列表
     */
    public static final String FINDCOACHCOURSERECORD = "course/findCoachCourseRecord";
    /**
     * /app/lexiang/findCoachCourseRecordDetail
     * 教练获取获取过去的上课列表详情
     */
    public static final String FINDCOACHCOURSERECORDDETAIL = "findCoachCourseRecordDetail";
    /**
     * /app/lexiang/coachEvaluationStudent
     * 教练获取学员评价详情
     */
    public static final String COACHEVALUATIONSTUDENT = "coachEvaluationStudent";

    /**
     * /app/lexiang/findCoachCancelCourseRecord
     * 获取取消课程总列表
     */
    public static final String CANCLE_COURSE = "findCoachCancelCourseRecord";
    /**
     * /app/lexiang/coachChangeCourseStatus
     * 修改课程状态
     */
    public static final String CHANGE_COURSE = "coachChangeCourseStatus";

    /**
     * /app/lexiang/myCoachAttendanceStudent
     * 我的学员
     */
    public static final String MYCOACHATTENDANCESTUDENT = "myCoachAttendanceStudent";

    /**
     * /app/lexiang/myCoachEvaluationStudents
     * 我的学员对应的学员打分
     */
    public static final String MYCOACHEVALUATIONSTUDENTS = "myCoachEvaluationStudents";
    /**
     * /app/lexiang/findCoachEvaluationStudent
     * 获取学员的课程评价
     */
    public static final String FINDCOACHEVALUATIONSTUDENT = "findCoachEvaluationStudent";
    /**
     * /app/lexiang/findMyCouseDateListByDuringDate
     * 获取有课的日期
     */
    public static final String HAS_DATE = "findMyCouseDateListByDuringDate";


}
