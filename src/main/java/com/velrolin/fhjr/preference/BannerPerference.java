/*
 * Keeps two banner strings, one for the invest page and one for project details, under separate
 * PreferenceTool keys. Each put commits at once, and each get reads its key without passing a
 * default.
 */
package com.velrolin.fhjr.preference;

import com.velrolin.fhjr.util.PreferenceTool;

public class BannerPerference {

	public static final String BANNER_INVEST = "banner_invest";
	public static final String BANNER_WEALTH = "banner_wealth";
	
	//投资页面
	public static void putBannerInvest(String banner) {
		PreferenceTool.put(BANNER_INVEST, banner);
        PreferenceTool.commit();
    }

    public static String getBannerInvest() {
        return PreferenceTool.get(BANNER_INVEST);
    }
    
    //项目详情
    public static void putBannerWealth(String banner) {
		PreferenceTool.put(BANNER_WEALTH, banner);
        PreferenceTool.commit();
    }

    public static String getBannerWealth() {
        return PreferenceTool.get(BANNER_WEALTH);
    }
}
