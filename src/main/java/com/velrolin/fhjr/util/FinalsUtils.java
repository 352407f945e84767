/*
 * Groups shared constants in nested interfaces: a broadcast action for cache data, integer codes
 * telling which flow produced cached data, and keys and request codes used around app updates.
 */
package com.velrolin.fhjr.util;

public class FinalsUtils {


    public static final String FLAG = "flag";

    /**
     * Fields of an interface are implicitly public static final, so the explicit modifiers here
     * change nothing and the bare int fields below are constants too.
     */
    public interface ICacheDataReceiver {
        /**
         * 缓存数据广播的Action
         */
        public static final String ACTION = "com.velrolin.receiver.cachedatareceiver";
    }

    /**
     * The three source codes are the distinct values 0, 1 and 2, so a receiver can switch on them.
     */
    public interface ICacheDataServer {

        /**
         * 从登录和注册返回的数据
         */
        public static final int FROM_LOGIN_AND_REGISTER = 0;

        /**
         * 从支付返回的数据
         */
        public static final int FROM_PAYMENT = 1;

        /**
         * Token 错误时返回的数据
         */
        public static final int FROM_TOKEN_ERROR = 2;
    }

    public interface AppInfo {

        public static final String APP_VERSION = "appversion";

        public static final String APK_NAME = "apk_name";

        public static final String UPDATE_APK_PATH = "update_apk_path";

        public static final String APK_APP_NAME = "app_name";

        public static final String APK_APP_VERSION = "app_version";

        public static final String APK_APP_OLD_VERSION = "app_old_version";

        public static final String APK_APP_SIZE = "app_size";

        public static final String APK_UPDATE_DESCRIBE = "update_describe";

        public static final String APK_UPDATE_URL = "update_url";

        public static final String APK_FORCE_UPDATE = "force_update";


        /**
         * The update codes run consecutively from 1001 to 1005 and never overlap the 0 to 2 source
         * codes.
         */
        int CODE_AUTO_UPDATE = 1001;

        int CODE_FORCE_UPDATE = 1002;

        int CODE_UPDATING = 1003;

        int CODE_NORMAL_INSTALL = 1004;

        int CODE_FOCUS_INSTALL = 1005;


        public static final String RECORD_NAME = "updateProgress";

        public static final String KEY_DOWNLOADED_SIZE = "Downloaded";

        public static final String KEY_FILE_SIZE = "FileSize";
    }
}
