package com.velrolin.fhjr.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class CheckCode {

    /**
     * 手机号：11位数字，以1开头，第二位为3至9
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * A null or empty text is not a mobile number. Surrounding spaces are not trimmed.
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
