/*
 * Exercises the account screens reached from the fortune tab. The first test fetches fund and
 * profit figures straight from the server with REST. It expects the same figures, formatted by
 * money, on the assets screen, then the holder's name, account number and phone on the account
 * detail. The second starts from a user without a payment account. Recharge raises a dialog
 * leading to the open-account form, which refuses three bad inputs with toasts and shows the
 * deposit notice. It then opens the account with a fresh identity number, after which account
 * management shows the payment account bound and no bank card.
 */
package com.velrolin.fhjr.module.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velrolin.AppRunner;
import com.velrolin.api.REST;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.ProfitRequest;
import com.velrolin.fhjr.module.account.webview.AccountNoticeV2_;
import com.velrolin.fhjr.module.userinfo.MyAssets;
import com.velrolin.fhjr.module.userinfo.UserInfoV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.InvestStatistics;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Assets and account detail; opening the payment account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends PaymentTestBase {

    @Test
    public void assetsAndAccountDetailShowTheServersFigures() {
        app().prefs.save(app().getString(R.string.tour), false);
        UserLoginExt user = logIn("13800000001", "abc12345");
        // The expected figures come from the same server state the screens load, fetched before
        // launch.
        UserFund fund = (UserFund) new REST().response((FundRequest) new FundRequest().ext(user)).result.data;
        InvestStatistics profit = (InvestStatistics) new REST().response((ProfitRequest) new ProfitRequest().ext(user)).result.data;
        AppRunner runner = new AppRunner();
        Activity main = runner.launchFortuneTab();

        main.findViewById(R.id.all_assets).performClick();
        Activity assets = runner.settle();
        assertTrue(assets instanceof MyAssets);
        // The list must match exactly and in this order: principal, interest, available, frozen,
        // then earned interest.
        assertEquals(Arrays.asList(money(fund.outstandingPrincipal), money(fund.outstandingInterest),
                money(fund.availableAmount.doubleValue()), money(fund.frozenAmount), money(profit.investInterestAmount.doubleValue())),
                AppRunner.visibleTexts((View) assets.findViewById(R.id.progress).getParent()));
        View chart = assets.findViewById(R.id.progress);
        // Drawing the chart runs its drawing code; the size is at least 1 by 1 because
        // createBitmap rejects zero, which a view not yet laid out could report.
        chart.draw(new Canvas(Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888)));
        // Finishing the assets screen and resuming the front returns to Main before the header is
        // clicked.
        assets.finish();
        runner.resumeFront();

        main.findViewById(R.id.header_box).performClick();
        Activity info = runner.settle();
        assertTrue(info instanceof UserInfoV2_);
        info.findViewById(R.id.account_management).performClick();
        Activity detail = runner.settle();
        assertTrue(detail instanceof AccountDetailV2_);
        // Name, payment account number and phone must appear in this order.
        assertEquals(Arrays.asList("张三", "UMP20150301001", "13800000001"),
                AppRunner.visibleTexts((View) detail.findViewById(R.id.account_id).getParent()));
    }

    @Test
    public void aNewUserOpensThePaymentAccountFromTheRechargeEntry() {
        newUser(false, false);
        AppRunner runner = new AppRunner();
        Activity main = runner.launchFortuneTab();
        main.findViewById(R.id.tv_recharge).performClick();
        runner.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts are read from its own decor view, since the dialog is not in the
        // activity's view tree.
        assertTrue(AppRunner.visibleTexts(dialog.getWindow().getDecorView()).contains("您还未开通托管账户,请先开通"));
        dialog.findViewById(R.id.btn_ok).performClick();
        Activity open = runner.settle();
        assertTrue(open instanceof OpenAccountV2_);

        TextView name = (TextView) open.findViewById(R.id.user_name);
        TextView id = (TextView) open.findViewById(R.id.identity_number);
        // Each row holds a name, an identity number and the toast that must follow: an empty name,
        // a Latin name, and a number of only 17 digits.
        String[][] refused = {{"", "", "请填写真实姓名"}, {"Li", "", "姓名格式错误，应为2-25位中文汉字"},
                {"李四", "11010119900101123", "请输入 18 位身份证号码"}};
        for (String[] input : refused) {
            name.setText(input[0]);
            id.setText(input[1]);
            open.findViewById(R.id.open_account).performClick();
            // The latest toast is read after each click, so each row checks its own message.
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }

        open.findViewById(R.id.aotoRule).performClick();
        Activity notice = runner.settle();
        assertTrue(notice instanceof AccountNoticeV2_);
        // The shadow records the last URL passed to loadUrl, so the page need not render.
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/web/deposit.html"));
        notice.finish();
        runner.resumeFront();

        // Twelve fixed digits plus six from nanoTime modulo a million, zero-padded, make 18 and
        // differ between runs. For example, a time ending in 4321 gives 110101198001004321. The
        // name from the last refused row stays in its field.
        id.setText(String.format("110101198001%06d", System.nanoTime() % 1000000));
        open.findViewById(R.id.open_account).performClick();
        runner.settle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(dialog.getWindow().getDecorView()).contains("支付密码将会以短信形式发送到您的手机"));
        // Cancelling the password notice still leads on to the success screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        Activity success = runner.settle();
        assertTrue(success instanceof OpenSuccessV2_);
        success.finish();
        runner.resumeFront();

        main.findViewById(R.id.menu_account).performClick();
        Activity management = runner.settle();
        // With the payment account opened but no card added, the statuses read bound and unbound.
        assertEquals("已绑定", ((TextView) management.findViewById(R.id.payment_account_status)).getText().toString());
        assertEquals("未绑定", ((TextView) management.findViewById(R.id.bank_card_status)).getText().toString());
    }
}
