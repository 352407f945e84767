/*
 * Combines one InvestCoupon and its CouponRule with description strings and carries them through a
 * Parcel. writeToParcel nests both objects with writeParcelable before writing the strings. The
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.velrolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class InvestPaper implements Parcelable {
    public InvestCoupon investCoupon; // 优惠券
    public CouponRule couponRule;      // 优惠券规则
    public String investRuleDesc;    // 使用规则描述
    public String productDesc;       // 适用产品描述
    public String memberGradeDesc;   // 会员等级描述
    public String welfareDesc;       // 福利类型描述
    public String channelDesc;       // 渠道描述
    public String statusDesc;        // 状态描述

    public String ruleDesc;             // 规则描述

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name and then calls that object's own
        // writeToParcel; when the field is null, it writes a null marker instead.
        dest.writeParcelable(investCoupon, flags);
        dest.writeParcelable(couponRule, flags);
        dest.writeString(investRuleDesc);
        dest.writeString(productDesc);
        dest.writeString(memberGradeDesc);
        dest.writeString(welfareDesc);
        dest.writeString(channelDesc);
        dest.writeString(statusDesc);
        dest.writeString(ruleDesc);
    }

    public static final Creator<InvestPaper> CREATOR = new Creator<InvestPaper>() {
        @Override
        public InvestPaper createFromParcel(Parcel in) {
            return new InvestPaper(in);
        }

        @Override
        public InvestPaper[] newArray(int size) {
            return new InvestPaper[size];
        }
    };

    public InvestPaper(Parcel in){
        // The class loader lets readParcelable resolve the stored class name and find that class's
        // CREATOR. This nested read must come first, because it was written first.
        investCoupon = in.readParcelable(InvestCoupon.class.getClassLoader());
        couponRule = in.readParcelable(CouponRule.class.getClassLoader());
        investRuleDesc = in.readString();
        productDesc = in.readString();
        memberGradeDesc = in.readString();
        welfareDesc = in.readString();
        channelDesc = in.readString();
        statusDesc = in.readString();
        ruleDesc = in.readString();
    }
}
