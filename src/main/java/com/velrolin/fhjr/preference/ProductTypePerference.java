/*
 * Keeps three boolean switches through PreferenceTool, one each for the financial list, the loan
 * list and the activities list.
 */
package com.velrolin.fhjr.preference;

import com.velrolin.fhjr.util.PreferenceTool;

/**
 * 产品类型的存储（理财，抵押标，活动标）
 */
public class ProductTypePerference {

    public static final String PRODUCT_TYPE_FINANCIA_LIST_TYPE = "product_type_financial_list";
    public static final String PRODUCT_TYPE_LOAN_LIST = "product_type_loan_list";
    public static final String PRODUCT_TYPE_ACTIVITIES_LIST_TYPE = "product_type_activities_list";

    // 理财页面的标
    public static void putFinancialListProductType(boolean enabled) {
        // Committed right after the put, so the switch is persisted before this returns.
        PreferenceTool.put(PRODUCT_TYPE_FINANCIA_LIST_TYPE, enabled);
        PreferenceTool.commit();
    }

    public static boolean getFinancialListProductType() {
        // Reads as false until true has been stored.
        return PreferenceTool.get(PRODUCT_TYPE_FINANCIA_LIST_TYPE, false);
    }

    // 抵押标
    public static void putLoanListProductType(boolean enabled) {
        PreferenceTool.put(PRODUCT_TYPE_LOAN_LIST, enabled);
        PreferenceTool.commit();
    }

    public static boolean getLoanListProductType() {
        // Reads as false until true has been stored.
        return PreferenceTool.get(PRODUCT_TYPE_LOAN_LIST, false);
    }

    //活动标
    public static boolean getActivitiesListProductType() {
        // Reads as false until true has been stored.
        return PreferenceTool.get(PRODUCT_TYPE_ACTIVITIES_LIST_TYPE, false);
    }

    /**
     * Writes the same key that getActivitiesListProductType reads and commits at once.
     */
    public static void putActivitiesProductType(boolean enabled) {
        PreferenceTool.put(PRODUCT_TYPE_ACTIVITIES_LIST_TYPE, enabled);
        PreferenceTool.commit();
    }
}
