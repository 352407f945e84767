/*
 * Delegates a version update check to the application's update manager.
 */
package com.velrolin.fhjr.util;

import com.velrolin.fhjr.App;

/**
 * 版本检测更新工具类
 */
public class UpdateUtils {
	
	/**
	 * 检测更新
	 */
	public static void checkForUpDate() {
		App.getInstance().getUpdateManager().checkForUpDate();
	}
}
