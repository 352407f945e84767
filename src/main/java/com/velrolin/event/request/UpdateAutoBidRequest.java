/*
 * Builds the request that saves a user's auto-bid settings to a path keyed by user id, adding
 * parameters through the inherited chained add calls. The constructor sends one of two parameter
 * sets. With blackGoldOnly set, it sends a short set. Otherwise it sends a fuller set with rate,
 * duration, repayment and product filters. Numeric strings are parsed here, so non-numeric input
 * throws NumberFormatException from the constructor.
 */
package com.velrolin.event.request;

import android.text.TextUtils;

import java.math.BigDecimal;

import com.velrolin.event.ApiRequest;

/**
 * 自动投资Request
 */
public class UpdateAutoBidRequest extends ApiRequest
{
    /**
     * Amounts are parsed as whole integers, so "100.50", an empty string or null throws. The
     * remaining amount, the lower rate and the durations are parsed only outside the black-gold
     * branch.
     */
    public UpdateAutoBidRequest(String userId, String autoBidChargeAmount, String autoBidAmount, String autoBidRemainAmount
            , String annualRateFrom, String durationFromMonth, String durationToMonth, String repaymentMethods, String productlist, String autoBidOperateType, boolean investNoLimit, boolean blackGoldOnly)
    {
        super(String.format("/user/%1$s/updateAutobidConfig", userId));

        // 选择不限额时金额传0
        if (investNoLimit)
        {
            // Reassigning before Integer.valueOf means any caller value, even a non-numeric one,
            // is ignored and parses cleanly as 0.
            autoBidChargeAmount = "0";
        }

        // 如果是黑金，不要传repaymentMethods 和productlist
        if (blackGoldOnly)
        {
            // Besides repayment and product, this branch also omits the remaining amount, the
            // lower rate and the durations. annualRateTo is 2400 in both branches.
            add("userId", userId)
                    .add("isActive", true)
                    .add("autoBidAmount", Integer.valueOf(autoBidChargeAmount))
                    .add("maxTotalAmount", Integer.valueOf(autoBidAmount))
                    .add("investNoLimit", investNoLimit)
                    .add("blackGoldOnly", blackGoldOnly)
                    .add("annualRateTo", 2400)
                    .add("autoBidOperateType", autoBidOperateType)
                    .add("mortgaged", false);
        } else
        {

            // Turns a list's text form such as "[1, 2]" into "1,2". A null or empty value skips
            // this and is sent as is.
            if (!TextUtils.isEmpty(repaymentMethods))
            {
                if (repaymentMethods.contains("["))
                {
                    // replaceAll takes a regular expression, so the bracket must be escaped; a
                    // bare "[" would throw PatternSyntaxException.
                    repaymentMethods = repaymentMethods.replaceAll("\\[", "");
                }
                if (repaymentMethods.contains("]"))
                {
                    repaymentMethods = repaymentMethods.replaceAll("\\]", "");
                }
                if (repaymentMethods.contains(" "))
                {
                    repaymentMethods = repaymentMethods.replaceAll(" ", "");
                }
            }

            // annualRateFrom is scaled by 100 and truncated: "12.5" gives 1250 and "12.345" gives
            // 1234. On this scale the fixed upper bound 2400 matches an input of "24".
            add("userId", userId)
                    .add("isActive", true)
                    .add("autoBidAmount", Integer.valueOf(autoBidChargeAmount))
                    .add("investNoLimit", investNoLimit)
                    .add("blackGoldOnly", blackGoldOnly)
                    .add("maxTotalAmount", Integer.valueOf(autoBidAmount))
                    .add("autoBidRemainAmount", Integer.parseInt(autoBidRemainAmount))
                    .add("annualRateFrom", BigDecimal.valueOf(Double.parseDouble(annualRateFrom)).movePointRight(2).intValue())
                    .add("annualRateTo", 2400)
                    .add("durationFrom", Integer.parseInt(durationFromMonth))
                    .add("durationTo", Integer.parseInt(durationToMonth))
                    .add("mortgaged", false)
                    .add("repaymentMethod", repaymentMethods)
                    .add("autoBidOperateType", autoBidOperateType)
                    .add("product", productlist);
        }
    }
}
