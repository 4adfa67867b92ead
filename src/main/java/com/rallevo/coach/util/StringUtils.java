package com.rallevo.coach.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {
    /**
     * A mainland China mobile number: 11 digits starting with 13-19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Null, empty or blank.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The count as given, or "0" when it is empty.
     */
    public static String isEmptying(String str) {
        return isEmpty(str) ? "0" : str;
    }
}
