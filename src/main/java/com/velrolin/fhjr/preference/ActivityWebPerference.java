/*
 * Stores one boolean flag through PreferenceTool, committed on each write and read back as false
 * when it was never set.
 */
package com.velrolin.fhjr.preference;

import com.velrolin.fhjr.util.PreferenceTool;

public class ActivityWebPerference {
	
	//判断活动是否为H5页面
	public static final String ACTIVITY_WEB = "activity_web";
	
	public static void putActivityWeb(boolean isWeb) {
		PreferenceTool.put(ACTIVITY_WEB, isWeb);
        PreferenceTool.commit();
    }

    public static boolean getActivityWeb() {
        return PreferenceTool.get(ACTIVITY_WEB, false);
    }
}
