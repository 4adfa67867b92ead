package com.rallevo.coach.util;

import com.rallevo.coach.contents.Contents;

/**
 * Paging settings of the list requests.
 */
public class ToolUtil {
    /**
     * Rows per page.
     */
    public static String rows = Contents.rows;
}
