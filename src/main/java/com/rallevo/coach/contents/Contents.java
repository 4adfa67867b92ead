/*
 * Holds shared constants: a request code, the page size "8" kept as a string so it drops straight
 * into request maps, a relative path, and three writable strings that start empty.
 */
package com.rallevo.coach.contents;

public class Contents {
    public static final int PERMISSION_RESULT = 12562;

    /**
     * 分页每页请求条数
     */
    public static final String rows = "8";

    public static final String COMMON_H5_URL = "student/homePage/findH5URL";

    /**
     * 品牌网址参数
     */
    public static String BRAND_SCHOOL_URL  = "";//品牌校区
    public static String STUDIO_COACH_URL  = "";//工作室教练
    public static String COMMUNITY_URL     = "";//联盟花名册
}
