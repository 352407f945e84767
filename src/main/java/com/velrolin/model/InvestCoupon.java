/*
 * Holds one coupon instance, with its amount, linked ids, time stamps and selection flags, and
 * flattens it into an Android Parcel. writeToParcel and the Parcel constructor use the same field
 * order, which differs from the declaration order. CREATOR connects Android's unparceling to that
 * constructor. Time values are written as primitive longs, so an unset time arrives as 0, not
 * null.
 */
package com.velrolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投资劵
 */

public class InvestCoupon implements Parcelable {
    public String id;               //标识
    public String userId;
    public double amount;           //额度
    public long timeExpire;         //失效时间
    public String title;            //标题
    public String loanId;     //项目id
    public String investId;    //投资id
    public String couponRuleId;     // 优惠券规则id
    public String status;
    public String issueRecordId;    // 发放记录id
    public String description;     // 描述
    public String batchNo;        // 批次号
    public String loginName;     // 登陆名
    public String timeStart;    // 开始时间
    public long timeCreated;    // 创建时间
    public long timeUsed;      // 使用时间
    public long timeCashed;   // 兑现时间
    public String loanName;   // 项目名
    public boolean del;       // 删除标记
    public boolean send;      // 是否已发放
    public boolean isSelect;   // 是否选中
    public boolean isAble;     // 是否可以使用

    /**
     * Reads in the order writeToParcel writes: ids first, then amount, status and times, then
     * texts and finally the four flags. The declaration order above plays no part.
     */
    protected InvestCoupon(Parcel in) {
        id = in.readString();
        couponRuleId = in.readString();
        userId = in.readString();
        loanId = in.readString();
        investId = in.readString();
        issueRecordId = in.readString();
        amount = in.readDouble();
        status = in.readString();
        timeStart = in.readString();
        timeExpire = in.readLong();
        timeCreated = in.readLong();
        timeUsed = in.readLong();
        timeCashed = in.readLong();
        description = in.readString();
        batchNo = in.readString();
        loginName = in.readString();
        title = in.readString();
        loanName = in.readString();
        // Each flag was written as one byte; any nonzero byte reads as true, so 1 becomes true and
        // 0 becomes false.
        del = in.readByte() != 0;
        send = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        isAble = in.readByte() != 0;
    }

    /**
     * Android uses this field to rebuild coupons, including the nested one that InvestPaper reads
     * through readParcelable.
     */
    public static final Creator<InvestCoupon> CREATOR = new Creator<InvestCoupon>() {
        @Override
        public InvestCoupon createFromParcel(Parcel in) {
            return new InvestCoupon(in);
        }

        @Override
        public InvestCoupon[] newArray(int size) {
            return new InvestCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(couponRuleId);
        dest.writeString(userId);
        dest.writeString(loanId);
        dest.writeString(investId);
        dest.writeString(issueRecordId);
        dest.writeDouble(amount);
        dest.writeString(status);
        dest.writeString(timeStart);
        dest.writeLong(timeExpire);
        dest.writeLong(timeCreated);
        dest.writeLong(timeUsed);
        dest.writeLong(timeCashed);
        dest.writeString(description);
        dest.writeString(batchNo);
        dest.writeString(loginName);
        dest.writeString(title);
        dest.writeString(loanName);
        // Each boolean becomes a single byte, 1 for true and 0 for false; with del true and send
        // false, the bytes written are 1 then 0.
        dest.writeByte((byte) (del ? 1 : 0));
        dest.writeByte((byte) (send ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isAble ? 1 : 0));
    }
}
