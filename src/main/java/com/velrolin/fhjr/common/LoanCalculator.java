/*
 * Builds repayment schedules and interest totals for a loan under four repayment methods, and also
 * offers a quick interest figure and date arithmetic. analyze turns the integer rate into yearly,
 * monthly and daily fractions and picks a branch by repayment method. Each branch fills a
 * LoanDetail with Repayment entries, dated by chaining offset one month at a time from asOfDate,
 * except bullet repayment, which has one entry dated asOfDate plus the whole duration.
 * quickInterest repeats the bullet-repayment interest formula without building a schedule. Money
 * is rounded to two places with NumberConstant.ROUNDING_MODE.
 */
package com.velrolin.fhjr.common;

import com.velrolin.fhjr.model.LoanDetail;
import com.velrolin.model.Duration;
import com.velrolin.model.Repayment;
import com.velrolin.model.enums.RepaymentMethod;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.Date;

/**
 * helper class for calculating loan's repayment detail.
 *
 */
public final class LoanCalculator {

    /**
     * Zero at scale 2, used as the remaining principal once a loan is fully repaid and as the
     * starting value of interest sums.
     */
    private static final BigDecimal ZERO = (new BigDecimal(0)).setScale(2);

    /**
     * One at scale 2; adding the monthly rate to it gives the compounding factor in the
     * equal-installment branch.
     */
    private static final BigDecimal ONE = (new BigDecimal(1)).setScale(2);

    private static final BigDecimal monthsPerYear = new BigDecimal(12);

    private static final BigDecimal daysPerYear = new BigDecimal(365);

    private static final BigDecimal rateScale = new BigDecimal(10000);

    /**
     * Sixteen significant digits for intermediate divisions, so fractions such as 0.12 / 365 keep
     * their precision until money is rounded to cents.
     */
    private static final MathContext mc = new MathContext(16, NumberConstant.ROUNDING_MODE);

    public static LoanDetail analyze(int amount, Duration duration, int
            rate, RepaymentMethod method, Date asOfDate) {
        // Converts the int amount with BigDecimal.valueOf and delegates to the BigDecimal
        // overload.
        return analyze(BigDecimal.valueOf(amount), duration, rate, method, asOfDate);
    }

    /**
     * 计算用户的还款详细。利率以万分之一为单位，一年按365天计。
     *
     * @return 根据还款方法的不同，返回不同的利息金额及每期还款计划；不支持的还款方法返回null
     */
    public static LoanDetail analyze(BigDecimal amount, Duration duration,
            int rate, RepaymentMethod method, Date asOfDate) {
        // Stays null when the method matches none of the branches below.
        LoanDetail result = null;
        BigDecimal principal = amount;
        // With rate 1200, rateYear is 0.12, rateMonth 0.01 and rateDay 0.12 / 365, about
        // 0.000328767.
        final BigDecimal rateYear = (new BigDecimal(rate)).divide(rateScale, mc);
        final BigDecimal rateMonth = rateYear.divide(monthsPerYear, mc);
        final BigDecimal rateDay = rateYear.divide(daysPerYear, mc);
        Repayment loanRp;
        Date dueDate = asOfDate;
        switch (method) {
            case BulletRepayment:
                // Simple, uncompounded interest summed over whole years, extra months and extra
                // days: 10000 at rate 1200 for 1 year and 6 months gives 1200 + 600 = 1800.00.
                BigDecimal interest = principal.multiply(rateYear).
                        multiply(new BigDecimal(duration.years));
                interest = interest.add(principal.multiply(rateMonth).
                        multiply(new BigDecimal(duration.months)));
                interest = interest.add(principal.multiply(rateDay).
                        multiply(new BigDecimal(duration.days)));
                // Rounded only once, after the three parts are summed, so each part does not lose
                // cents separately.
                interest = interest.setScale(2, NumberConstant.ROUNDING_MODE);

                result = new LoanDetail(principal, interest, duration,
                        RepaymentMethod.BulletRepayment);
                // A single repayment returns principal and all interest together, and nothing is
                // owed after it.
                loanRp = new Repayment(principal, interest, ZERO, offset(asOfDate, duration));
                result.repayments.add(loanRp);
                break;
            case MonthlyInterest:
                // The monthly interest is rounded first and then multiplied, so the total is an
                // exact multiple of it: 10000 at rate 1200 pays 100.00 each month.
                BigDecimal amortizedInterest = principal.multiply(rateMonth).
                        setScale(2, NumberConstant.ROUNDING_MODE);
                interest = amortizedInterest.multiply(new
                        BigDecimal(duration.getTotalMonth()));
                result = new LoanDetail(principal, interest, duration,
                        RepaymentMethod.MonthlyInterest);
                for (int i = 0; i < duration.getTotalMonths(); i++) {
                    // Each due date is one month after the previous one, not after asOfDate, so a
                    // day clamped in a short month carries into later months.
                    dueDate = offset(dueDate, new Duration(0, 1, 0));
                    if (i < duration.getTotalMonths() - 1) {
                        // The full principal goes in the third argument because none of it is
                        // repaid before the last period.
                        loanRp = new Repayment(ZERO, amortizedInterest, principal, dueDate);
                    } else { //the last repayment returns the principal
                        loanRp = new Repayment(principal, amortizedInterest, ZERO, dueDate);
                    }
                    result.repayments.add(loanRp);
                }
                break;
            case EqualInstallment:
                // Days in the duration are ignored here: 1 year and 3 months gives 15 periods.
                final int tenure = duration.years * 12 + duration.months;
                // powers[i] holds (1 + monthly rate)^i for i from 0 to tenure, shared by the
                // installment formula and every period below.
                BigDecimal[] powers = new BigDecimal[tenure + 1];
                for (int i = 0; i <= tenure; i++) {
                    powers[i] = rateMonth.add(ONE).pow(i);
                }
                final BigDecimal baseInterest = principal.multiply(rateMonth);
                // Annuity payment principal × r × (1+r)^n / ((1+r)^n − 1): for 10000, r 0.01 and n
                // 2 it is 102.01 / 0.0201 ≈ 5075.124, rounded to 5075.12.
                BigDecimal installment = baseInterest.multiply(powers[tenure]).
                        divide(powers[tenure].subtract(ONE), mc);
                installment = installment.setScale(2, NumberConstant.ROUNDING_MODE);
                interest = ZERO;
                result = new LoanDetail(principal, interest, duration, RepaymentMethod.EqualInstallment);
                BigDecimal outstandingPrincipal = principal;
                for (int i = 0; i < tenure; i++) {
                    dueDate = offset(dueDate, new Duration(0, 1, 0));
                    // Interest for period i+1 is r times the balance left after i payments, which
                    // reduces to (principal × r − installment)(1+r)^i + installment; in the
                    // example period 0 gives 100.00 and period 1 gives 50.25.
                    amortizedInterest = baseInterest.subtract(installment, mc).
                            multiply(powers[i]).add(installment, mc).
                            setScale(2, NumberConstant.ROUNDING_MODE);
                    BigDecimal amortizedPrincipal = installment.subtract(amortizedInterest);
                    outstandingPrincipal = outstandingPrincipal.subtract(amortizedPrincipal);
                    if (i == tenure - 1) { //the last repayment also takes the remaining principal
                        // In the example the balance after both payments is 0.01 from rounding, so
                        // the last principal becomes 5024.87 + 0.01 = 5024.88 and the balance ends
                        // at zero.
                        loanRp = new Repayment(amortizedPrincipal.add(outstandingPrincipal),
                                amortizedInterest, ZERO, dueDate);
                    } else {
                        loanRp = new Repayment(amortizedPrincipal, amortizedInterest,
                                outstandingPrincipal, dueDate);
                    }
                    result.repayments.add(loanRp);
                    interest = interest.add(amortizedInterest);
                }
                // Replaces the zero given to the constructor, since the total is known only after
                // every period is rounded.
                result.interest = interest;
                break;
            case EqualPrincipal:
                final int total = duration.years * 12 + duration.months;

                // Every period repays the same rounded share: 10000 over 3 months gives 3333.33.
                final BigDecimal amortizedPrincipal = principal.divide(new BigDecimal(total), mc)
                        .setScale(2, NumberConstant.ROUNDING_MODE);
                BigDecimal[] interests = new BigDecimal[total];
                BigDecimal[] outstandingPrincipals = new BigDecimal[total];
                outstandingPrincipal = principal;
                interest = ZERO;
                // First pass: interest on the balance before each payment, and the balance after
                // it; at rate 1200 this gives 100.00, 66.67 and 33.33, a total of 200.00, with
                // 0.01 left after the third share.
                for (int i = 0; i < total; i++) {
                    //calculate the interest
                    interests[i] = outstandingPrincipal.multiply(rateMonth, mc)
                            .setScale(2, NumberConstant.ROUNDING_MODE);
                    //accumulate the total interest
                    interest = interest.add(interests[i]);
                    //update outstandingPrincipals
                    outstandingPrincipal = outstandingPrincipal.subtract(amortizedPrincipal);
                    outstandingPrincipals[i] = outstandingPrincipal;
                }
                //assemble the result
                result = new LoanDetail(principal, interest, duration, RepaymentMethod.EqualPrincipal);
                // Second pass builds the dated repayments from the stored arrays, because the
                // LoanDetail takes the total interest at construction.
                for (int i = 0; i < total; i++) {
                    dueDate = offset(dueDate, new Duration(0, 1, 0));
                    if (i == total - 1) { //the last repayment also takes the remaining principal
                        // The stored final balance, 0.01 in the example, is added to the last
                        // share, giving 3333.34 and a balance of zero.
                        loanRp = new Repayment(amortizedPrincipal.add(outstandingPrincipals[i]),
                                interests[i], ZERO, dueDate);
                    } else {
                        loanRp = new Repayment(amortizedPrincipal, interests[i],
                                outstandingPrincipals[i], dueDate);
                    }
                    result.repayments.add(loanRp);
                }
                break;
            // Any other method leaves result null.
            default:
                break;
        }
        return result;
    }

    /**
     * 快速计算利息
     *
     * @param amount
     * @param rate
     * @param duration
     */
    public static BigDecimal quickInterest(int amount, int rate, Duration duration) {
        return quickInterest(new BigDecimal(amount), rate, duration);
    }

    /**
     * 快速计算利息
     *
     * @param amount
     * @param rate
     * @param duration
     */
    public static BigDecimal quickInterest(BigDecimal amount, int rate, Duration duration) {
        // Same formula and single rounding as the bullet branch of analyze, so both return the
        // same interest for the same inputs.
        final BigDecimal rateYear = (new BigDecimal(rate)).divide(rateScale, mc);
        final BigDecimal rateMonth = rateYear.divide(monthsPerYear, mc);
        final BigDecimal rateDay = rateYear.divide(daysPerYear, mc);
        BigDecimal interest = amount.multiply(rateYear).
                multiply(new BigDecimal(duration.years));
        interest = interest.add(amount.multiply(rateMonth).
                multiply(new BigDecimal(duration.months)));
        interest = interest.add(amount.multiply(rateDay).
                multiply(new BigDecimal(duration.days)));
        return interest.setScale(2, NumberConstant.ROUNDING_MODE);
    }

    /**
     * Adds the given duration to the date.
     *
     * @param asOfDate
     * @param duration
     * @return
     */
    public static Date offset(Date asOfDate, Duration duration) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(asOfDate);
        // Days, then months, then years are added in that order; Calendar clamps to the end of a
        // shorter month, so day 31 plus one month lands on the last day of a 30-day month.
        calendar.add(Calendar.DAY_OF_MONTH, duration.days);
        calendar.add(Calendar.MONTH, duration.months);
        calendar.add(Calendar.YEAR, duration.years);
        return calendar.getTime();
    }

}
