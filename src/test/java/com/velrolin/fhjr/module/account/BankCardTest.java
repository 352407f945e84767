/*
 * Follows card binding and agreement signing from account management to the payment page. Each
 * operation ends in payThrough. It checks that the Payment_ screen posted a form for the expected
 * service to the gateway URL, makes the page reach its return address, and expects the screen to
 * finish. After binding, the card list shows the masked number and the server records the bank.
 * Each agreement sign or cancel flips that row's status. The second test cancels an agreement on
 * the server first, so recharge asks for it and goes through the payment page before the recharge
 * screen opens.
 */
package com.velrolin.fhjr.module.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.velrolin.AppRunner;
import com.velrolin.api.REST;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.UnBindAgreementRequest;
import com.velrolin.fhjr.module.agreement.Agreement_;
import com.velrolin.fhjr.module.agreement.webview.FastInvestV2_;
import com.velrolin.fhjr.module.agreement.webview.FastRepayV2_;
import com.velrolin.fhjr.module.agreement.webview.Payment_;
import com.velrolin.fhjr.module.bank.AddBankCardV2_;
import com.velrolin.fhjr.module.bank.BankListV2_;
import com.velrolin.fhjr.module.bank.CashBankV2_;
import com.velrolin.fhjr.module.recharge.RechargeV2;
import com.velrolin.hhjk.R;
import com.velrolin.model.FundAccount;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Binding a bank card and signing and cancelling the agreements through the payment page. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends PaymentTestBase {

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The payment page got the server's form; the page then reaches its return address. */
    private static void payThrough(Activity payment, String service) throws Exception {
        assertTrue(payment instanceof Payment_);
        // posted gives the web view as a PostingWebView holding the URL and form body that were
        // posted.
        PostingWebView page = posted(payment.findViewById(R.id.webView));
        assertEquals("https://pay.soopay.net/spay/pay/payservice.do", page.url);
        // The trailing & stops a shorter service name from matching a longer one:
        // service=ptp_mer_bind& does not match a form starting service=ptp_mer_bind_card&.
        assertTrue(page.form, page.form.startsWith("service=" + service + "&"));
        page.pageReturns();
        assertTrue(payment.isFinishing());
    }

    @Test
    public void aCardIsBoundAndTheAgreementsSignedAndCancelledThroughThePaymentPage() throws Exception {
        UserLoginExt user = newUser(true, false);
        AppRunner runner = new AppRunner();
        Activity main = runner.launchFortuneTab();
        main.findViewById(R.id.menu_account).performClick();
        Activity management = runner.settle();
        management.findViewById(R.id.casher).performClick();
        Activity cards = runner.settle();
        assertTrue(cards instanceof CashBankV2_);
        cards.findViewById(R.id.add_bank_card).performClick();
        Activity add = runner.settle();
        assertTrue(add instanceof AddBankCardV2_);
        add.findViewById(R.id.bank_name).performClick();
        Activity banks = runner.settle();
        assertTrue(banks instanceof BankListV2_);
        banks.findViewById(R.id.bcm).performClick();
        // Picking a bank closes the list, so the add screen is front again with the bank filled
        // in.
        assertEquals(add, runner.resumeFront());
        assertEquals("交通银行", text(add, R.id.bank_name));
        ((TextView) add.findViewById(R.id.card_no)).setText("6222600012345678");
        add.findViewById(R.id.next).performClick();
        payThrough(runner.settle(), "ptp_mer_bind_card");
        assertEquals(cards, runner.resumeFront());
        // The list shows only the first and last four digits of 6222600012345678, with the middle
        // two groups starred.
        assertEquals("6222 **** **** 5678", text(cards, R.id.account_no));
        // The server stores the chosen bank as BOCOM, read back from the user's first fund
        // account.
        assertEquals("BOCOM", ((List<FundAccount>) new REST().response((FundAccountRequest) new FundAccountRequest().ext(user)).result.data).get(0).account.bank);
        cards.finish();
        runner.resumeFront();

        management.findViewById(R.id.aggrement).performClick();
        Activity agreement = runner.settle();
        assertTrue(agreement instanceof Agreement_);
        // Each row pairs an agreement's entry with its status text, and both go through the same
        // sign-then-cancel cycle.
        int[][] rows = {{R.id.fast_invest, R.id.fast_invest_status}, {R.id.fast_repay, R.id.fast_repay_status}};
        for (int[] row : rows) {
            assertEquals("未签订", text(agreement, row[1]));
            // Signing first and cancelling second means the status reads signed after one pass and
            // unsigned after the next, ending as it began.
            for (String service : new String[]{"ptp_mer_bind_agreement", "ptp_mer_unbind_agreement"}) {
                agreement.findViewById(row[0]).performClick();
                Activity terms = runner.settle();
                // Either terms screen is accepted, since the loop does not track which row it is
                // on.
                assertTrue(terms instanceof FastInvestV2_ || terms instanceof FastRepayV2_);
                terms.findViewById(R.id.next).performClick();
                payThrough(runner.settle(), service);
                assertEquals(agreement, runner.resumeFront());
                assertEquals(service.contains("unbind") ? "未签订" : "已签订", text(agreement, row[1]));
            }
        }
    }

    @Test
    public void rechargeWithoutTheQuickPayAgreementSignsItThroughThePaymentPageFirst() throws Exception {
        UserLoginExt user = newUser(true, true);
        // The agreement is cancelled on the server before launch, so recharge finds it missing.
        new REST().response((UnBindAgreementRequest) new UnBindAgreementRequest("ZKJP0700", "").ext(user));
        AppRunner runner = new AppRunner();
        Activity main = runner.launchFortuneTab();
        main.findViewById(R.id.tv_recharge).performClick();
        runner.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(dialog.getWindow().getDecorView()).contains("您还未开通快捷支付，请开通"));
        dialog.findViewById(R.id.btn_ok).performClick();
        payThrough(runner.settle(), "ptp_mer_bind_agreement");
        // After the payment page the front is Main again, and a second recharge click now opens
        // the recharge screen directly.
        assertEquals(main, runner.resumeFront());
        main.findViewById(R.id.tv_recharge).performClick();
        assertTrue(runner.settle() instanceof RechargeV2);
    }
}
