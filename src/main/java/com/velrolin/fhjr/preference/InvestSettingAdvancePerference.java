/*
 * Holds the advanced invest-setting values as string accessors for amount, limit, yield, term,
 * repayment type and display type, plus a black-gold-only boolean. Each put writes one key through
 * PreferenceTool and commits straight away, and each get reads that key back.
 */
package com.velrolin.fhjr.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrolin.fhjr.util.PreferenceTool;

public class InvestSettingAdvancePerference {

    public static final String INVESTAMOUNTXT = "investAmountTxt";//起投金额
    public static final String MAXAMOUNTTXT = "maxAmountTxt";//投资限额
    public static final String YEARRATETXT = "yearRateTxt";//收益率
    public static final String SHOWDATATYPEVALUE = "showDataTypeValue";//项目期限
    public static final String SHOWREPAYMENTTYPE = "showRepaymenType";//还款方式
    public static final String PROJECTLIMITSHOWTXT = "projectLimitShowTxt";//选项框中的类型（项目期限、项目金额、年化收益差别展示）
    public static final String BLACKGOLDONLY ="blackGoldOnly";//是否只看黑金标

    // Sharedpreferences file name
    private static final String PREF_NAME = "InvestSettingAdvance";

    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    /**
     * Opens the private preferences file named by PREF_NAME and caches it and one editor for it in
     * the static fields.
     */
    public static void initialize(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static void putInvestAmountTxt(String investAmountTxt) {
        PreferenceTool.put(INVESTAMOUNTXT, investAmountTxt);
        PreferenceTool.commit();
    }

    /**
     * Like the other string getters, this passes no default and returns PreferenceTool's value for
     * a missing key.
     */
    public static String getInvestAmountTxt() {
        return PreferenceTool.get(INVESTAMOUNTXT);
    }
    public static void putMaxAmountTxt(String maxAmountTxt) {
        PreferenceTool.put(MAXAMOUNTTXT, maxAmountTxt);
        PreferenceTool.commit();
    }

    public static String getMaxAmountTxt() {
        return PreferenceTool.get(MAXAMOUNTTXT);
    }
    public static void putYearRateTxt(String yearRateTxt) {
        PreferenceTool.put(YEARRATETXT, yearRateTxt);
        PreferenceTool.commit();
    }

    public static String getYearRateTxt() {
        return PreferenceTool.get(YEARRATETXT);
    }
    public static void putShowDataTypeValue(String showDataTypeValue) {
        PreferenceTool.put(SHOWDATATYPEVALUE, showDataTypeValue);
        PreferenceTool.commit();
    }

    public static String getShowDataTypeValue() {
        return PreferenceTool.get(SHOWDATATYPEVALUE);
    }
    public static void putShowRepaymenType(String showRepaymenType) {
        PreferenceTool.put(SHOWREPAYMENTTYPE, showRepaymenType);
        PreferenceTool.commit();
    }

    public static String getShowRepaymenType() {
        return PreferenceTool.get(SHOWREPAYMENTTYPE);
    }
    public static void putProjectLimitShowTxt(String projectLimitShowTxt) {
        PreferenceTool.put(PROJECTLIMITSHOWTXT, projectLimitShowTxt);
        PreferenceTool.commit();
    }

    public static String getProjectLimitShowTxt() {
        return PreferenceTool.get(PROJECTLIMITSHOWTXT);
    }
    /**
     * Stored through PreferenceTool and committed in the same call, so the choice persists before
     * this returns.
     */
    public static void putBlackGoldOnly(boolean blackGoldOnly) {
        PreferenceTool.put(BLACKGOLDONLY, blackGoldOnly);
        PreferenceTool.commit();
    }

    /**
     * Reads as true until false has been stored.
     */
    public static boolean getBlackGoldOnly() {
        return PreferenceTool.get(BLACKGOLDONLY,true);
    }

}
