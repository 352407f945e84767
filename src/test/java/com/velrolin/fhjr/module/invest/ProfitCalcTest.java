/*
 * Checks a loan's profit calculator screen against LoanCalculator, then the calculators' rules
 * with fixed inputs and hand-worked numbers. Rates are passed in hundredths of a percent, so 1200
 * stands for 12% a year and 1000 for 10%. Each repayment method is checked for its total interest,
 * its rows and how it rounds cents. The older AverageInterest and AverageLoan calculators take
 * their inputs as a RepayPlanCalcParam parsed from JSON by param().
 */
package com.velrolin.fhjr.module.invest;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.velrolin.AppRunner;
import com.velrolin.fhjr.common.AverageInterest;
import com.velrolin.fhjr.common.AverageLoan;
import com.velrolin.fhjr.common.LoanCalculator;
import com.velrolin.fhjr.model.LoanDetail;
import com.velrolin.hhjk.R;
import com.velrolin.model.Duration;
import com.velrolin.model.RepayPlanCalcParam;
import com.velrolin.model.enums.RepaymentMethod;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profit calculator of a loan, and the rules of the repayment calculators. */
public class ProfitCalcTest extends InvestTest {

    @Test
    public void profitCalculatorRefusesNoAmountAndWorksOutTheInterest() {
        AppRunner runner = new AppRunner();
        Activity detail = detail(runner, 0, "L2004");
        detail.findViewById(R.id.calc).performClick();
        Activity calc = runner.settle();
        assertTrue(calc instanceof ProfitCalc_);
        // L2004's rate, bonus and term as the calculator screen shows them.
        assertTrue(String.join(" ", AppRunner.visibleTexts(calc)).contains("11 +1% 3 个月"));

        // With no amount typed, calculating only raises a toast.
        calc.findViewById(R.id.calculate).performClick();
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());

        ((EditText) calc.findViewById(R.id.invest_amount_value)).setText("10000");
        calc.findViewById(R.id.calculate).performClick();
        runner.settle();
        // L2004 repays in equal instalments over 3 months at 11% + 1%.
        LoanDetail plan = LoanCalculator.analyze(10000, new Duration(0, 3, 0), 1200, RepaymentMethod.EqualInstallment, new Date());
        // The screen's figure must equal the calculator's: 10000 at 1% a month pays 100.00, 67.00
        // and 33.67 interest.
        assertEquals("200.67", plan.interest.toPlainString());
        assertEquals("200.67", ((TextView) calc.findViewById(R.id.invest_profit_value)).getText().toString());
    }

    @Test
    public void calculatorsRepayByTheirMethodsAndRoundCents() {
        Date start = new Date(1454198400000L); // 2016-01-31 UTC
        // 1000 at 10% for 7 days gives 1000 × 0.10 × 7 / 365 = 1.918, so 1.92. It is paid with the
        // whole principal in one row due seven days after the start.
        LoanDetail bullet = LoanCalculator.analyze(1000, new Duration(0, 0, 7), 1000, RepaymentMethod.BulletRepayment, start);
        assertEquals(1.92, bullet.interest.doubleValue(), 0);
        assertEquals(1, bullet.repayments.size());
        assertEquals(1000, bullet.repayments.get(0).amountPrincipal, 0);
        assertEquals(start.getTime() + 7 * 24 * 3600 * 1000L, bullet.repayments.get(0).dueDate);

        // Monthly interest keeps the principal for the last of the six rows.
        LoanDetail monthly = LoanCalculator.analyze(10000, new Duration(0, 6, 0), 1000, RepaymentMethod.MonthlyInterest, start);
        assertEquals(499.98, monthly.interest.doubleValue(), 0); // 83.33 a month, rounded before adding up
        assertEquals(6, monthly.repayments.size());
        assertEquals(0, monthly.repayments.get(4).amountPrincipal, 0);
        assertEquals(10000, monthly.repayments.get(5).amountPrincipal, 0);

        LoanDetail installments = LoanCalculator.analyze(10000, new Duration(0, 3, 0), 1200, RepaymentMethod.EqualInstallment, start);
        assertEquals(200.67, installments.interest.doubleValue(), 0);
        // The first instalment is 3400.22: 100.00 interest at 1% of 10000 and 3300.22 principal.
        // The principals of all rows must add up to exactly 10000.
        assertEquals(100.00, installments.repayments.get(0).amountTotalInterest, 0);
        assertEquals(3300.22, installments.repayments.get(0).amountPrincipal, 1e-9);
        double principal = 0;
        for (com.velrolin.model.Repayment r : installments.repayments) principal += r.amountPrincipal;
        assertEquals(10000, principal, 1e-9);

        LoanDetail principalFirst = LoanCalculator.analyze(1000, new Duration(0, 3, 0), 1200, RepaymentMethod.EqualPrincipal, start);
        assertEquals(20.00, principalFirst.interest.doubleValue(), 0); // 10.00 + 6.67 + 3.33
        // The last row takes the leftover cent: 333.33 + 333.33 + 333.34 = 1000.
        assertEquals(333.34, principalFirst.repayments.get(2).amountPrincipal, 1e-9);

        // For wealth management repayment, analyze returns null.
        assertNull(LoanCalculator.analyze(1000, new Duration(0, 3, 0), 1200, RepaymentMethod.WealthManagementRepayment, start));
        assertEquals(new BigDecimal("0.12"), LoanCalculator.quickInterest(125, 10, new Duration(1, 0, 0))); // 0.125, half to even

        // The older calculators round each period half up.
        assertEquals(79.42, AverageInterest.calc(param("{totalmomey:1200,tax:0.01,days:360,periodOfDay:30,daysInMonth:30}")), 1e-9);
        // The same amount over 100 days instead of 360.
        assertEquals(30.14, AverageInterest.calc(param("{totalmomey:1200,tax:0.01,days:100,periodOfDay:30,daysInMonth:30}")), 1e-9);
        // 29, 31 and 30 days from Jan 31 to Feb 29, Mar 31 and Apr 30: 0.97 + 0.69 + 0.33.
        assertEquals(1.99, AverageLoan.calc(param("{totalmomey:100,batchAmount:100,tax:0.01,days:90,periodOfDay:30,daysInMonth:30,"
                + "beginPayDate:'2016-01-31',dayPartOfPayDate:31}")), 1e-9);
    }

    /**
     * The date format lets beginPayDate parse, and Gson's fromJson reads the unquoted keys and
     * single quotes of these strings.
     */
    private static RepayPlanCalcParam param(String json) {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(json, RepayPlanCalcParam.class);
    }
}
