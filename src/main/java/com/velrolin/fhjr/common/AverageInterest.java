/*
 * Computes the total interest of an equal-installment loan. The fixed payment per period comes
 * from the annuity formula. A period-by-period loop then splits each payment into interest on the
 * outstanding balance and principal, and sums only the interest. Every figure is rounded to two
 * decimals at each step.
 */
package com.velrolin.fhjr.common;

import com.velrolin.model.RepayPlanCalcParam;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 计算
 */
public class AverageInterest {

    // 应还金额
    private static double getPayOfAmount(RepayPlanCalcParam params, Integer periodCount) {
        // The per-period rate is the monthly rate scaled by the period length in days; e.g. tax
        // 0.01 with 30-day periods in a 30-day month gives 0.01.
        double tmpChangeRate = (params.getTax() * ((double) params.getPeriodOfDay() / params.getDaysInMonth()));
        double denominator = Math.pow(1 + tmpChangeRate, periodCount) - 1;

        // Annuity payment P·r·(1+r)^n / ((1+r)^n − 1); a zero denominator, as when the rate or the
        // period count is 0, yields a payment of 0 instead of dividing.
        double returnPayOfAmount = denominator != 0
                ? precision((params.getTotalmomey() * tmpChangeRate * Math.pow((1 + tmpChangeRate), periodCount)) / denominator, 2)
                : 0d;
        return returnPayOfAmount;
    }

    private static int getPeriodCount(RepayPlanCalcParam params) {
        int periodCount = 0;
        if (params.getPeriodOfDay() > 0 || params.getPeriodOfDay() % params.getDaysInMonth() == 0) {
            periodCount = (int) Math.floor(params.getDays() / params.getPeriodOfDay());
            // Rounds the count up so a trailing partial period is still counted; e.g. 100 days in
            // 30-day periods gives 3, then 4.
            periodCount = params.getDays() % params.getPeriodOfDay() != 0 ? periodCount + 1 : periodCount;

        }
        return periodCount;
    }

    public static double calc(RepayPlanCalcParam params) {

        int periodCount = getPeriodCount(params);
        double hasRepayed = 0d;
        double interest = 0d, corpus = 0d;
        double totalinterest = 0d;
        double payOfAmount = getPayOfAmount(params, periodCount);
        for (int i = 1; i <= periodCount; i++) {
            interest = precision((params.getTotalmomey() - hasRepayed) * params.getTax() * params.getPeriodOfDay() / params.getDaysInMonth(), 2);
            corpus = precision((payOfAmount - interest), 2);
            hasRepayed += corpus;
            totalinterest += interest;
        }
        return totalinterest;
    }

    public static double precision(double x, int scale) {
        BigDecimal bd1 = BigDecimal.valueOf(x);
        return bd1.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Date dateAdd(Date d, int calendarField, int amount) {
        if (d == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(calendarField, amount);
        return c.getTime();
    }
}
