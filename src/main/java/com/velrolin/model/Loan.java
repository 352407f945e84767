/*
 * Describes one loan or wealth product with its amounts, rate, term, repayment method and bidding
 * times. Statuses and methods are kept as enum names in strings. Nested parts carry the borrowing
 * request and, for wealth products, protocol names and issue details.
 */
package com.velrolin.model;

import com.velrolin.model.enums.BidType;

import java.io.Serializable;

/**
 * 标的（借款项目或理财产品）
 */
public class Loan implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String title;

    public String corporationName;

    /**
     * The name of a LoanStatus constant.
     */
    public String status;

    /** 总额和可投余额（元） */
    public double amount;

    /**
     * Yuan still open to investment; with amount 100000 and balance 25000, 75000 has been
     * invested.
     */
    public double balance;

    /** 已投比例，0 到 1 */
    public double investPercent;

    /** 年利率，以万分之一为单位 */
    public int rate;

    public Duration duration;

    /** The name of a RepaymentMethod constant. */
    public String method;

    /** 开标时间、服务器时间（毫秒） */
    public long timeOpen;

    public long serverDate;

    /** 剩余、已过的投标时间（毫秒） */
    public long timeLeft;

    public long timeElapsed;

    /** 开标前自动投标的分钟数 */
    public int autoBidpredictedTime;

    /** 距开标的毫秒数及其秒内余数，由倒计时改写 */
    public long timeLoss;

    /**
     * With 65400 ms left before opening, timeLoss would be 65400 and tickLoss 400.
     */
    public long tickLoss;

    /**
     * The product key, category and bid type of a loan live here, not on Loan itself.
     */
    public RequestInfo loanRequest;

    public WealthProtocol wealthProtocol;

    public WealthRequestDetail wealthRequestDetail;

    /**
     * 借款申请
     */
    public static class RequestInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String productKey;

        public String productName;

        /** The name of a ProductCategory constant. */
        public String productCategory;

        public String serial;

        public String description;

        public String riskGrade;

        public String riskInfo;

        public String marketActivity;

        public String method;

        /** 年利率和加息，以万分之一为单位 */
        public int rate;

        /**
         * Added to rate in the same unit; 100 adds 1%.
         */
        public int extraRate;

        public Duration duration;

        public Duration minDuration;

        public InvestRule investRule;

        /**
         * Parsed straight into the BidType enum, unlike the string status and method fields.
         */
        public BidType bidType;

        /** BidTypeItems names; the first one counts. */
        public String[] bidTypeItems;

        /** 兑付日期（毫秒） */
        public long productCashDate;
    }

    /**
     * 理财产品的协议名称
     */
    public static class WealthProtocol implements Serializable {

        private static final long serialVersionUID = 1L;

        public String protocol1;

        public String protocol2;

        public String protocol3;

        public String protocol4;
    }

    /**
     * 理财产品的发行信息
     */
    public static class WealthRequestDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        public String issueNumber;

        public String productIncomeDesc;
    }
}
