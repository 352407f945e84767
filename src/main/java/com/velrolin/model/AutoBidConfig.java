/*
 * Serializable holder for a user's auto-bid settings. The copy constructor builds a detached copy:
 * null strings become "", the repayment list and product array are recreated with the same
 * elements, and range goes through AutoBidRange's copy constructor. After copying, adding to or
 * removing from the copy's list or array leaves the source's unchanged.
 */
package com.velrolin.model;

import com.velrolin.model.enums.AutoBidActivateType;
import com.velrolin.model.enums.RepaymentMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoBidConfig implements Serializable {

    public static final long serialVersionUID = 748196638023402432L;

    public String  productSubCategorysDetail;
    public AutoBidActivateType autoBidActivateType;
    public String userId;

    public String autoBidOperateType;
    public boolean active; //自动投标是否已激活

    public boolean enable; //自动投标开关
    public String priv;

    public String appointmentTime;   //预约日期

    public int singleAmount;//最低投标金额

    public int reservedAmount; //账户保留金额

    public String repaymentMethodNamesDetail; //还款方式显示名称拼接

    public int maxTotalAmount; //累计投标金额上限

    public int haveInvestAmount; //自动投标已经投资金额

    public List<RepaymentMethod> repayMethod;//接受的还款方式

    public AutoBidRange range;//接收标的范围

    public boolean mortgaged;//包容无抵押标

    public String lastBidTime; //最近一次投标时间

    public String activedTime;//最后一次激活时间

    public String[] product;//产品种类

    public boolean  isBorrower;

    public boolean   investNoLimit;

    public boolean  blackGoldOnly ;

    public AutoBidConfig(AutoBidConfig copy) {
        // A null userId becomes "", so the copy's strings are never null; for example null gives
        // "" and "u1" gives "u1".
        userId = new String(copy.userId == null ? "" : copy.userId);
        // The Boolean and Integer wrappers are unboxed at once, so these lines copy the primitive
        // values directly.
        enable = new Boolean(copy.enable);
        active = new Boolean((copy.active));
        singleAmount = new Integer(copy.singleAmount);
        reservedAmount = new Integer(copy.reservedAmount);
        maxTotalAmount = new Integer(copy.maxTotalAmount);
        haveInvestAmount = new Integer(copy.haveInvestAmount);
        // A new list is always made; a null source list gives an empty list, and the elements
        // themselves are shared.
        repayMethod = new ArrayList<>();

        if (copy.repayMethod != null) {
            for (RepaymentMethod repaymentMethod : copy.repayMethod) {
                this.repayMethod.add(repaymentMethod);
            }
        }
        // copy.range is passed straight to AutoBidRange's copy constructor.
        range = new AutoBidRange(copy.range);
        mortgaged = new Boolean(copy.mortgaged);
        activedTime = new String(copy.activedTime == null ? "" : copy.activedTime);
        lastBidTime = new String(copy.lastBidTime == null ? "" : copy.lastBidTime);
        appointmentTime = new String(copy.appointmentTime == null ? "" : copy.appointmentTime);

        // Copied by reference, so a null type stays null, unlike the string fields.
        autoBidActivateType=copy.autoBidActivateType;
        priv = new String(copy.priv == null ? "" : copy.priv);
        // A new array of the same length holding the same elements; a null source gives a
        // zero-length array.
        if (copy.product != null) {
            product = new String[copy.product.length];
            for (int i = 0; i < copy.product.length; i++) {
                product[i] = copy.product[i];
            }
        } else {
            product = new String[0];
        }

        isBorrower = new Boolean(copy.isBorrower);
        investNoLimit =  new Boolean(copy.investNoLimit);
        blackGoldOnly =  new Boolean(copy.blackGoldOnly);
        // Same null-to-"" rule as the other strings.
        autoBidOperateType = new String(copy.autoBidOperateType == null ? ""
                : copy.autoBidOperateType);
        productSubCategorysDetail = new String(copy.productSubCategorysDetail == null ? "" : copy.productSubCategorysDetail);
        repaymentMethodNamesDetail=new String(copy.repaymentMethodNamesDetail == null ? "" : copy.repaymentMethodNamesDetail);
    }

}
