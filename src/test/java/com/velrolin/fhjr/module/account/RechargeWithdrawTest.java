/*
 * Drives the fortune tab's recharge and withdraw screens end to end against the test server. Each
 * test gets a fresh user with an account, a bound card and an optional starting balance. A flow
 * opens a screen from the tab, types an amount key by key and commits. It then checks the form the
 * payment web view posted and fires the page's return through the app's bridge. Balances are read
 * back from the server with available() and compared with the amounts typed. runner and main are
 * set only by onTheFortuneTab, so every test calls it before open, settle or resumeFront.
 */
package com.velrolin.fhjr.module.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.AppRunner;
import com.velrolin.api.REST;
import com.velrolin.event.request.RechargeRequest;
import com.velrolin.fhjr.module.recharge.RechargeV2;
import com.velrolin.fhjr.module.recharge.webview.RechargeWebViewV2;
import com.velrolin.fhjr.module.withdraw.WithdrawAuditRecordActivity;
import com.velrolin.fhjr.module.withdraw.WithdrawV2;
import com.velrolin.fhjr.module.withdraw.webview.WithDrawPostV2_;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recharge; withdraw and the audited withdrawals; the amounts the two screens refuse. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawTest extends PaymentTestBase {

    private AppRunner runner;
    private Activity main;

    /** A user with an account and a card and this much money, on the fortune tab. */
    private void onTheFortuneTab(double money) {
        // newUser(true, true) opens the account and binds the card before the app starts, so the
        // screen can show the bound bank from the start.
        UserLoginExt user = newUser(true, true);
        // The balance goes in through the server's recharge request rather than the screens, so a
        // test starts with exactly this much available. Zero skips it, as the first test does.
        if (money > 0) {
            new REST().response((RechargeRequest) new RechargeRequest(String.valueOf(money), "").ext(user));
        }
        runner = new AppRunner();
        main = runner.launchFortuneTab();
    }

    /**
     * Clicks an entry on the main screen and returns whatever activity is in front once the runner
     * has settled.
     */
    private Activity open(int entry) {
        main.findViewById(entry).performClick();
        return runner.settle();
    }

    /** Deletes the amount typed and types this one key by key at the end, where the amount field keeps the cursor. */
    private static EditText enter(Activity screen, String amount) {
        // The field is cleared only when its text differs from its hint. Appending key by key lets
        // the field's own filtering see each key, so 12.345 ends as 12.34.
        EditText field = (EditText) screen.findViewById(R.id.et_withdraw_amount);
        if (!field.getText().toString().equals(field.getHint().toString())) {
            field.getText().clear();
        }
        for (char key : amount.toCharArray()) {
            field.getText().append(key);
        }
        return field;
    }

    /**
     * Commits right after typing, without settling, so the toast or dialog a refused amount raises
     * can be read at once.
     */
    private static void type(Activity screen, String amount) {
        enter(screen, amount);
        screen.findViewById(R.id.btn_commit).performClick();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppRunner.visibleTexts(dialog.getWindow().getDecorView()).toString();
    }

    /** The web view got the server's form; the page then reaches its return address. */
    private static void payThrough(Activity page, String service, String cents) throws Exception {
        PostingWebView web = posted(page.findViewById(R.id.webView));
        assertEquals("https://pay.soopay.net/spay/pay/payservice.do", web.url);
        assertTrue(web.form, web.form.startsWith("service=" + service + "&") && web.form.contains("&amount=" + cents + "&"));
        web.pageReturns();
    }

    @Test
    public void aRechargeGoesThroughThePaymentPageAndRaisesTheBalance() throws Exception {
        new Instrumentation().setInTouchMode(true);   // as on a phone, where nothing has focus at first
        onTheFortuneTab(0);
        // Read before the screen opens, so the checks below depend only on the 100.5 added.
        double before = available();
        Activity recharge = open(R.id.tv_recharge);
        assertTrue(recharge instanceof RechargeV2);
        assertTrue(AppRunner.visibleTexts(recharge).contains("中国建设银行"));
        EditText field = (EditText) recharge.findViewById(R.id.et_withdraw_amount);
        // A down and an up at (1, 1) with the same times make one tap on the field.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(field.isFocused());   // a tap on the hint focuses the field for typing
        type(recharge, "100.5");
        Activity page = runner.settle();
        assertTrue(page instanceof RechargeWebViewV2);
        payThrough(page, "mer_recharge_person", "10050");
        assertEquals(main, runner.resumeFront());
        // The balance is checked on the server and then as the tab shows it, with grouping and two
        // decimals, the same format as money().
        assertEquals(before + 100.5, available(), 0.001);
        assertEquals(String.format("%1$,.2f", before + 100.5), ((TextView) main.findViewById(R.id.aviable_amount)).getText().toString());
    }

    @Test
    public void aWithdrawalGoesThroughTheWithdrawPageAndALargeOneContinuesAfterItsAudit() throws Exception {
        // 60000 covers both withdrawals: 100 leaves 59900, and 50000 more leaves 9900.
        onTheFortuneTab(60000);
        Activity withdraw = open(R.id.tv_cash);
        assertTrue(withdraw instanceof WithdrawV2);
        type(withdraw, "100");
        Activity page = runner.settle();
        assertTrue(page instanceof WithDrawPostV2_);
        // 100 typed is posted as 10000 cents.
        payThrough(page, "cust_withdrawals", "10000");
        assertEquals(main, runner.resumeFront());
        assertEquals(59900, available(), 0.001);

        withdraw = open(R.id.tv_cash);
        // 50000 does not reach the payment page at once but raises a dialog naming the audit. Its
        // cancel button opens the audit records.
        type(withdraw, "50000");
        runner.settle();
        assertTrue(dialogText().contains("审核"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        Activity records = runner.settle();
        assertTrue(records instanceof WithdrawAuditRecordActivity);
        ListView list = ((EndLoadListView) records.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("50,000.00"));
        // Clicks every shown continue button in the rows; the dialog checked next comes from that
        // click.
        for (int i = 0; i < list.getChildCount(); i++) {
            View goOn = list.getChildAt(i).findViewById(R.id.btn_commit);
            if (goOn != null && goOn.isShown()) {
                goOn.performClick();
            }
        }
        assertTrue(dialogText().contains("是否继续提现"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        page = runner.settle();
        assertTrue(page instanceof WithDrawPostV2_);
        // The audited 50000 is posted as 5000000 cents.
        payThrough(page, "cust_withdrawals", "5000000");
        runner.resumeFront();
        assertEquals(9900, available(), 0.001);
    }

    @Test
    public void amountsTheScreensCannotTakeAreRefused() {
        // 1000 available, so 1000.01 below is one cent over the balance.
        onTheFortuneTab(1000);
        Activity recharge = open(R.id.tv_recharge);
        assertEquals("12.34", enter(recharge, "12.345").getText().toString());
        // Each pair is an amount and the toast it must raise. 60000 after them raises a limit
        // dialog instead.
        String[][] refused = {{"", "充值金额不能为空"}, {"0.5", "输入金额有误"}};
        for (String[] amount : refused) {
            type(recharge, amount[0]);
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }
        type(recharge, "60000");
        assertTrue(dialogText().contains("充值金额超过单次充值限额，请调整金额"));
        // Finishing recharge puts main in front again for the withdraw entry.
        recharge.finish();
        runner.resumeFront();

        Activity withdraw = open(R.id.tv_cash);
        refused = new String[][]{{"", "请输入提现金额"}, {"0", "输入金额有误"}, {"1000.01", "您的可用余额不足"}};
        for (String[] amount : refused) {
            type(withdraw, amount[0]);
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }
        // No refused amount opened a page: withdraw stays in front and the balance is untouched.
        assertEquals(withdraw, runner.settle());
        assertEquals(1000, available(), 0.001);
    }
}
