/*
 * Stores one boolean through PreferenceTool, committed on each write and read back as false until
 * it has been set.
 */
package com.velrolin.fhjr.preference;

import com.velrolin.fhjr.util.PreferenceTool;

/**
 * 记录是否已上传头像
 */
public class UploadHeaderPerference {

    public static final String ISUPLOADED = "isUploaded";

    public static void putIsUploaded(boolean isUploaded) {
        PreferenceTool.put(ISUPLOADED, isUploaded);
        PreferenceTool.commit();
    }

    public static boolean getIsUploaded() {
        return PreferenceTool.get(ISUPLOADED, false);
    }

}
