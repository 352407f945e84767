/*
 * Holds one coupon rule's text, amount limits and target arrays, and carries it between Android
 * components in a Parcel. writeToParcel flattens the fields into the Parcel in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together. The only constructor takes a Parcel.
 */
package com.velrolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券规则
 */

public class CouponRule implements Parcelable {
    public String id;                       // 编号
    public String title;                    // 名称
    public String timeCreated;       // 创建日期
    public String createdBy;          // 创建人
    public String timeLastModified;
    public String lastModifiedBy;
    public String status;             // 状态
    public String investRule;         // 使用规则
    public Double firstInvestMinAmount;       // 首次投资最低金额
    public Double singleInvestMinAmount;        // 单笔投资最低金额
    public String[] product;          // 适用产品
    public String[] memberGrade;      // 适用会员等级
    public String[] channel;                    // 渠道
    public String blocked;            // 是否禁用
    public String deleted;           // 是否删除
    public String[] welfare;                    // 适用福利类型
    public String investRuleDesc;    // 使用规则描述
    public String productDesc;       // 适用产品描述
    public String memberGradeDesc;   // 会员等级描述
    public String welfareDesc;       // 福利类型描述
    public String channelDesc;       // 渠道描述
    public String statusDesc;        // 状态描述

    /**
     * Parcel stores values without names, so each read must match the write in the same position
     * of writeToParcel; swapping the id and title reads, for example, would silently exchange
     * those two values.
     */
    protected CouponRule(Parcel in) {
        id = in.readString();
        title = in.readString();
        timeCreated = in.readString();
        createdBy = in.readString();
        timeLastModified = in.readString();
        lastModifiedBy = in.readString();
        status = in.readString();
        investRule = in.readString();
        // Read back as nullable Double values, pairing with the writeValue calls in writeToParcel.
        firstInvestMinAmount = (Double) in.readValue(Double.class.getClassLoader());
        singleInvestMinAmount = (Double) in.readValue(Double.class.getClassLoader());
        // writeStringArray stores a null array as length -1 and createStringArray returns null for
        // it, so an absent product list stays null rather than becoming empty.
        product = in.createStringArray();
        memberGrade = in.createStringArray();
        channel = in.createStringArray();
        blocked = in.readString();
        deleted = in.readString();
        welfare = in.createStringArray();
        investRuleDesc = in.readString();
        productDesc = in.readString();
        memberGradeDesc = in.readString();
        welfareDesc = in.readString();
        channelDesc = in.readString();
        statusDesc = in.readString();
    }

    /**
     * Android finds this public static field by name when rebuilding a CouponRule; newArray only
     * allocates a null-filled array for typed array reads.
     */
    public static final Creator<CouponRule> CREATOR = new Creator<CouponRule>() {
        @Override
        public CouponRule createFromParcel(Parcel in) {
            return new CouponRule(in);
        }

        @Override
        public CouponRule[] newArray(int size) {
            return new CouponRule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(timeCreated);
        dest.writeString(createdBy);
        dest.writeString(timeLastModified);
        dest.writeString(lastModifiedBy);
        dest.writeString(status);
        dest.writeString(investRule);
        // writeValue writes a type tag before the number, so a null amount survives the trip;
        // writeDouble would need a primitive and would throw when unboxing null.
        dest.writeValue(firstInvestMinAmount);
        dest.writeValue(singleInvestMinAmount);
        dest.writeStringArray(product);
        dest.writeStringArray(memberGrade);
        dest.writeStringArray(channel);
        dest.writeString(blocked);
        dest.writeString(deleted);
        dest.writeStringArray(welfare);
        dest.writeString(investRuleDesc);
        dest.writeString(productDesc);
        dest.writeString(memberGradeDesc);
        dest.writeString(welfareDesc);
        dest.writeString(channelDesc);
        dest.writeString(statusDesc);
    }
}
