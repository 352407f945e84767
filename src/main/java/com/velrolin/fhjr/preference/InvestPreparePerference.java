/*
 * Persists the user's invest filter choices through PreferenceTool: strings for starting amount,
 * limit, yield, term, repayment type and option-box display type, plus a boolean for the
 * black-gold-only filter. Each setter writes one key and commits at once, and each getter reads
 * the same key back.
 */
package com.velrolin.fhjr.preference;

import com.velrolin.fhjr.util.PreferenceTool;

public class InvestPreparePerference {

	public static final String INVESTAMOUNTXT = "investAmountTxt";//起投金额
	public static final String MAXAMOUNTTXT = "maxAmountTxt";//投资限额
	public static final String YEARRATETXT = "yearRateTxt";//收益率
	public static final String SHOWDATATYPEVALUE = "showDataTypeValue";//项目期限
	public static final String SHOWREPAYMENTTYPE = "showRepaymenType";//还款方式
	public static final String PROJECTLIMITSHOWTXT = "projectLimitShowTxt";//选项框中的类型（项目期限、项目金额、年化收益差别展示）
	public static final String BLACKGOLDONLY ="blackGoldOnly";//是否只看黑金标
	
	public static void putInvestAmountTxt(String investAmountTxt) {
		PreferenceTool.put(INVESTAMOUNTXT, investAmountTxt);
        PreferenceTool.commit();
    }

    /**
     * No default is passed here, so an unset key yields whatever PreferenceTool returns for a
     * missing string.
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
    public static void putBlackGoldOnly(boolean blackGoldOnly) {
		PreferenceTool.put(BLACKGOLDONLY, blackGoldOnly);
        PreferenceTool.commit();
    }

    /**
     * The black-gold-only filter counts as on until false has been stored.
     */
    public static boolean getBlackGoldOnly() {
        return PreferenceTool.get(BLACKGOLDONLY,true);
    }
}
