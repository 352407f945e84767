package com.velrolin.hhjk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velrolin.hhjk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "baidu";
    public static final int VERSION_CODE = 125;
    public static final String VERSION_NAME = "";
}
