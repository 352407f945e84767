/*
 * Takes a known user through investing in a loan from its detail page: typing an amount, picking a
 * coupon on the selection screen, confirming, and checking what the server recorded. Before and
 * after values of the loan's balance and the user's available fund come straight from the server
 * through loan() and available(user). The second test types amounts into the confirm screen one
 * after another and checks the toast or dialog each raises. Each amount is set, then settled,
 * before the confirm button is clicked.
 */
package com.velrolin.fhjr.module.invest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velrolin.AppRunner;
import com.velrolin.api.REST;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.LoanRequest;
import com.velrolin.event.request.MyInvestsRequest;
import com.velrolin.fhjr.module.investpaper.SelectInvestPaperActivity;
import com.velrolin.fhjr.module.userinfo.RepayPlan_;
import com.velrolin.hhjk.R;
import com.velrolin.model.Invest;
import com.velrolin.model.Invests;
import com.velrolin.model.Loan;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Investing from a loan's detail with a coupon, and the checks of the amount. */
public class InvestFlowTest extends InvestTest {

    @Test
    public void userInvestsWithACouponAndTheServerTakesItFromTheLoanAndTheBalance() {
        UserLoginExt user = logIn("13800000001", "abc12345");
        // Both values are read before investing so the checks below subtract from whatever the
        // server held.
        double left = loan("L2004").balance, available = available(user);

        AppRunner runner = new AppRunner();
        detail(runner, 0, "L2004").findViewById(R.id.btn_invest).performClick();
        Activity confirm = runner.settle();
        assertTrue(confirm instanceof InvestConfirmStyleV2_);
        ((EditText) confirm.findViewById(R.id.etAmount)).setText("6000");
        runner.settle();
        assertTrue(AppRunner.visibleTexts(confirm).contains("预计收益(元)：120.4元"));

        confirm.findViewById(R.id.invest_paper_conunt).performClick();
        Activity select = runner.settle();
        assertTrue(select instanceof SelectInvestPaperActivity);
        // Clicking the coupon's text finishes the selection screen with a result. Robolectric does
        // not deliver that result by itself, so it is passed to confirm by hand with select's
        // request intent, code and data.
        assertTrue(click(select.getWindow().getDecorView(), "50元投资红包"));
        ShadowActivity picked = shadowOf(select);
        shadowOf(confirm).receiveResult(select.getIntent(), picked.getResultCode(), picked.getResultIntent());
        assertTrue(AppRunner.visibleTexts(confirm).contains("已抵扣50.00元"));

        // Confirm raises a dialog whose OK button sends the investment.
        confirm.findViewById(R.id.confirmInvest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity success = runner.settle();
        assertTrue(success instanceof InvestSuccess_);
        assertTrue(AppRunner.visibleTexts(success).contains("成功投资6000.00元"));

        // The loan loses the full 6000 while the balance drops only by 5950, since the 50 coupon
        // covers the rest.
        assertEquals(left - 6000, loan("L2004").balance, 0.001);
        assertEquals(available - 5950, available(user), 0.001);
        // The first record the server lists for this user must be the investment just made.
        Invest invest = ((Invests) new REST().response((MyInvestsRequest) new MyInvestsRequest(0, 20, 0).ext(user)).result.data).results.get(0);
        assertEquals("L2004", invest.loanId);
        assertEquals(6000, invest.amount, 0);
        // waitAmount is 6000 plus the 120.40 expected profit; the plan must show three rows.
        Intent plan = new Intent(success, RepayPlan_.class).putExtra("invest", invest).putExtra("repayAmount", "0")
                .putExtra("waitAmount", "6120.40");
        success.startActivity(plan);
        Activity repayPlan = runner.settle();
        assertEquals(3, ((ListView) repayPlan.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void amountIsCheckedAgainstTheMinimumTheStepTheAmountLeftAndTheBalance() {
        logIn("13800000001", "abc12345");
        AppRunner runner = new AppRunner();
        detail(runner, 0, "L2005").findViewById(R.id.btn_invest).performClick();
        Activity confirm = runner.settle();
        EditText amount = (EditText) confirm.findViewById(R.id.etAmount);
        // Each pair is an amount and the toast it must raise for L2005: none, below the minimum,
        // off the step, more than the amount left.
        String[][] checks = {{"", "请输入投资金额"}, {"50", "单次投标金额不能少于起投金额"}, {"150", "不符合投资规则"},
                {"600", "投标金额不能大于可投金额"}};
        for (String[] check : checks) {
            amount.setText(check[0]);
            runner.settle();
            confirm.findViewById(R.id.confirmInvest).performClick();
            assertEquals(check[0], check[1], ShadowToast.getTextOfLatestToast());
        }
        // 30000 raises the balance dialog rather than a toast.
        amount.setText("30000");
        runner.settle();
        confirm.findViewById(R.id.confirmInvest).performClick();
        assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("帐户余额不足请充值"));

        // 500 passes every check and reaches the confirmation question.
        amount.setText("500");
        runner.settle();
        confirm.findViewById(R.id.confirmInvest).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(ask.getWindow().getDecorView()).contains("您确定要投资吗？"));
    }

    private static Loan loan(String id) {
        return (Loan) new REST().response(new LoanRequest(id)).result.data;
    }

    /**
     * Fails the test at once if the server returned no fund data, rather than later on a null.
     */
    private static double available(UserLoginExt user) {
        UserFund fund = (UserFund) new REST().response((FundRequest) new FundRequest().ext(user)).result.data;
        assertNotNull(fund);
        return fund.availableAmount.doubleValue();
    }
}
