/*
 * Computes the total interest of an equal-principal plan, where interest accrues on the unpaid
 * balance for the actual days between consecutive pay dates. calc walks the periods in order,
 * asking getPlanPayDate for each due date and getDaysOfPeriod for the days since the previous one.
 * The running repaid sum carries state from one period to the next, so the loop must run in order.
 */
package com.velrolin.fhjr.common;

import com.velrolin.model.RepayPlanCalcParam;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 计算 等额本金 利息
 */
public class AverageLoan {

    /**
     * Every period but the last repays an equal slice, and the last repays whatever remains, which
     * absorbs rounding; e.g. 100 over 3 periods gives 33.33, 33.33, then 33.34.
     */
    private static double getPrincipal(RepayPlanCalcParam param, final int periodCount, final int currIndex, double hasRepayed) {
        return periodCount == currIndex ? param.getBatchAmount() - hasRepayed : param.getBatchAmount() / periodCount;
    }

    // 获取还款日期
    private static Date getPlanPayDate(RepayPlanCalcParam params, final Integer period) {
        Date returnPayDate;
        // Periods that are whole months step by calendar months and then pin the pay day; other
        // periods step by plain days.
        if (params.getPeriodOfDay() % params.getDaysInMonth() == 0) {
            // 按月计算
            returnPayDate = dateAdd(params.getBeginPayDate(), Calendar.MONTH, period * (params.getPeriodOfDay() / params.getDaysInMonth()));
            Calendar c = Calendar.getInstance();
            c.setTime(returnPayDate);
            // Clamps the pay day to the month's length; e.g. a pay day of 31 falls on the 30th in
            // a 30-day month.
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            int lastMonthlyDay = c.get(Calendar.DATE);

            if (lastMonthlyDay >= params.getDayPartOfPayDate()) {
                c.set(Calendar.DATE, params.getDayPartOfPayDate());
                returnPayDate = c.getTime();
            } else {
                // 设置为当月最后一天
                c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                returnPayDate = c.getTime();
            }
        } else {
            // 按日期计算
            if (params.getDays() % params.getPeriodOfDay() != 0 && getPeriodCount(params) == period) {
                Date beginDate = dateAdd(params.getBeginPayDate(), Calendar.DATE, (period - 1) * params.getPeriodOfDay());
                returnPayDate = dateAdd(beginDate, Calendar.DATE, params.getDays() % params.getPeriodOfDay());
            } else {
                returnPayDate = dateAdd(params.getBeginPayDate(), Calendar.DATE, period * params.getPeriodOfDay());
            }
        }
        return returnPayDate;
    }


    private static int getDaysOfPeriod(Date lastDate, Date currDate) {
        // Both dates are truncated to midnight, so only calendar days count, whatever time of day
        // is stored.
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTime(lastDate);
        lastCalendar.set(Calendar.HOUR_OF_DAY, 0);
        lastCalendar.set(Calendar.MINUTE, 0);
        lastCalendar.set(Calendar.SECOND, 0);
        lastCalendar.set(Calendar.MILLISECOND, 0);

        Calendar currCalendar = Calendar.getInstance();
        currCalendar.setTime(currDate);
        currCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currCalendar.set(Calendar.MINUTE, 0);
        currCalendar.set(Calendar.SECOND, 0);
        currCalendar.set(Calendar.MILLISECOND, 0);

        // A day is 86,400,000 ms, and the division rounds to the nearest whole day.
        return (int) Math.round(((currCalendar.getTime().getTime() - lastCalendar.getTime().getTime())) / (24 * 3600 * 1000d));
    }

    private static int getPeriodCount(RepayPlanCalcParam params) {
        int periodCount = 0;
        // A period length of 0 or less gives no periods, and calc then returns 0.
        if (params.getPeriodOfDay() > 0) {
            periodCount = (int) Math.floor(params.getDays() / params.getPeriodOfDay());
            periodCount = params.getDays() % params.getPeriodOfDay() != 0 ? periodCount + 1 : periodCount;

        }
        return periodCount;
    }

    public static double calc(RepayPlanCalcParam params) {
        int periodCount = getPeriodCount(params);
        double hasRepayed = 0d, totalinterest = 0d;
        if (periodCount <= 0) {
            return 0;
        }
        Date lastDate = params.getBeginPayDate();

        for (int i = 1; i <= periodCount; i++) {
            Date currDate = getPlanPayDate(params, i);
            int payDays = getDaysOfPeriod(lastDate, currDate);
            // Interest is charged on totalmomey less the principal repaid so far, for the days
            // actually elapsed divided by the month length; the principal slices come from
            // batchAmount.
            double interest = precision((params.getTotalmomey() - hasRepayed) * params.getTax()
                    * payDays / params.getDaysInMonth(), 2);
            double corpus = precision(getPrincipal(params, periodCount, i, hasRepayed), 2);
            hasRepayed += corpus;
            totalinterest += interest;
            // Each period's days are measured from the previous due date, so this update must
            // follow the interest step.
            lastDate = currDate;
        }
        return totalinterest;
    }

    public static double precision(double x, int scale) {
        // new BigDecimal(x) keeps the exact binary value of the double, so 2.675 rounds to 2.67
        // here but to 2.68 with the valueOf form in AverageInterest.
        BigDecimal bd1 = new BigDecimal(x);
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
