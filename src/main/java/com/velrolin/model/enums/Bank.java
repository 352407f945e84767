/*
 * Banks by short code, each with its Chinese name returned by getKey. Looking up a code with
 * valueOf("ICBC") and calling getKey gives 中国工商银行.
 */
package com.velrolin.model.enums;

/**
 * 银行
 */
public enum Bank implements BaseEnum {

    ABC("中国农业银行"),
    BCCB("北京银行"),
    BJRCB("北京农商银行"),
    BOC("中国银行"),
    BOCOM("交通银行"),
    BOS("上海银行"),
    CBHB("渤海银行"),
    CCB("中国建设银行"),
    CEB("中国光大银行"),
    CIB("兴业银行"),
    CITIC("中信银行"),
    CMB("招商银行"),
    CMBC("中国民生银行"),
    CZB("浙商银行"),
    GDB("广发银行"),
    HKBEA("东亚银行"),
    HXB("华夏银行"),
    HZCB("杭州银行"),
    ICBC("中国工商银行"),
    NJCB("南京银行"),
    PINGAN("平安银行"),
    PSBC("中国邮政储蓄银行"),
    SDB("深圳发展银行"),
    SPDB("浦发银行"),
    SRCB("上海农商银行");

    /**
     * The display name; lookups go by the constant's name, never by this text.
     */
    private final String key;

    private Bank(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
