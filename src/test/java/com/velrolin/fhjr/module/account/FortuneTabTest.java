/*
 * Checks the fortune tab for a logged-in user and for the paths that block an action. The
 * logged-in header's figures are compared with fund and profit values fetched straight from the
 * server and formatted by money. The profit label opens an explanation dialog, and each of eleven
 * entries must open exactly its screen and return to Main. The second test shows that withdrawing
 * without a card offers to bind one. After the cached user is marked logged out and the tab
 * refreshes, recharge and cash are hidden and an entry leads to login.
 */
package com.velrolin.fhjr.module.account;

import android.app.Activity;
import android.app.Dialog;

import com.velrolin.AppRunner;
import com.velrolin.api.REST;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.ProfitRequest;
import com.velrolin.fhjr.common.widget.MyProfitDialog;
import com.velrolin.fhjr.common.widget.MyRefreshScrollView;
import com.velrolin.fhjr.module.investpaper.MyInvestPaperList;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.bank.AddBankCardV2_;
import com.velrolin.fhjr.module.recharge.RechargeV2;
import com.velrolin.fhjr.module.userinfo.CustomerV2;
import com.velrolin.fhjr.module.userinfo.MyAssets;
import com.velrolin.fhjr.module.userinfo.MyInvest_;
import com.velrolin.fhjr.module.userinfo.MyTradeRecord_;
import com.velrolin.fhjr.module.userinfo.PublicationList;
import com.velrolin.fhjr.module.userinfo.Setting;
import com.velrolin.fhjr.module.userinfo.ShareApp;
import com.velrolin.fhjr.module.userinfo.UserInfoV2_;
import com.velrolin.fhjr.module.withdraw.WithdrawV2;
import com.velrolin.hhjk.R;
import com.velrolin.model.InvestStatistics;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fortune tab. */
@RunWith(RobolectricTestRunner.class)
public class FortuneTabTest extends PaymentTestBase {

    @Test
    public void loggedInUserSeesTheFiguresAndEachEntryOpensItsScreen() {
        app().prefs.save(app().getString(R.string.tour), false);
        UserLoginExt user = logIn("13800000001", "abc12345");
        UserFund fund = (UserFund) new REST().response((FundRequest) new FundRequest().ext(user)).result.data;
        InvestStatistics profit = (InvestStatistics) new REST().response((ProfitRequest) new ProfitRequest().ext(user)).result.data;
        AppRunner runner = new AppRunner();
        Activity main = runner.launchFortuneTab();

        List<String> figures = AppRunner.visibleTexts(main.findViewById(R.id.fortune_head_logined));
        // Total assets is the sum of principal, interest, available and frozen amounts; for
        // example 1000 + 50 + 200 + 0 must show as money(1250.0). The whole list is the failure
        // message, so a shifted index is easy to spot.
        assertEquals(figures.toString(), money(fund.outstandingPrincipal + fund.outstandingInterest
                + fund.availableAmount.doubleValue() + fund.frozenAmount), figures.get(1));
        // Indexes 3, 7 and 9 hold the available balance, current income and earned interest, so
        // the test depends on the header's view order.
        assertEquals(money(fund.availableAmount.doubleValue()), figures.get(3));
        assertEquals(money(profit.currentIncome.doubleValue()), figures.get(7));
        assertEquals(money(profit.investInterestAmount.doubleValue()), figures.get(9));

        main.findViewById(R.id.profit_label_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyProfitDialog && AppRunner.visibleTexts(dialog.getWindow().getDecorView()).contains("收益说明"));
        // The dialog is closed before the entries are clicked, so it does not sit over Main.
        dialog.findViewById(R.id.btn_ok).performClick();

        // A LinkedHashMap keeps insertion order, so the entries are clicked in a fixed sequence.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.header_box, UserInfoV2_.class);
        entries.put(R.id.message_box, PublicationList.class);
        entries.put(R.id.all_assets, MyAssets.class);
        entries.put(R.id.tv_recharge, RechargeV2.class);
        entries.put(R.id.tv_cash, WithdrawV2.class);
        entries.put(R.id.menu_my_invest, MyInvest_.class);
        entries.put(R.id.menu_trade_record, MyTradeRecord_.class);
        entries.put(R.id.menu_invest_paper, MyInvestPaperList.class);
        entries.put(R.id.menu_customer_feedback, CustomerV2.class);
        entries.put(R.id.menu_share_app, ShareApp.class);
        entries.put(R.id.menu_setting, Setting.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            main.findViewById(entry.getKey()).performClick();
            Activity opened = runner.settle();
            // The class must be equal, not just a subclass, so a generated subclass would fail
            // unless it is listed.
            assertEquals(entry.getValue(), opened.getClass());
            // Each screen is finished and Main must be front again before the next click, so every
            // entry starts from the same state.
            opened.finish();
            assertEquals(main, runner.resumeFront());
        }
    }

    @Test
    public void withoutACardWithdrawLeadsToBindingOneAndALoggedOutUserToLogIn() {
        UserLoginExt user = newUser(true, false);
        AppRunner runner = new AppRunner();
        Activity main = runner.launchFortuneTab();

        main.findViewById(R.id.tv_cash).performClick();
        runner.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(dialog.getWindow().getDecorView()).contains("您尚未绑定银行卡，请先绑定"));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming the dialog leads to adding a card; finishing that screen and resuming brings
        // Main back for the logged-out check.
        assertTrue(runner.settle() instanceof AddBankCardV2_);
        runner.front().finish();
        runner.resumeFront();

        // Only the disk cache changes here; Main is not relaunched.
        user.user.isLogined = false;
        app().diskCache.save(user);
        ((MyRefreshScrollView) main.findViewById(R.id.pull_scroll)).setRefreshing(true);   // a pull shows the guest's head
        // Neither recharge nor cash may be shown once the guest's head is in place.
        assertFalse(main.findViewById(R.id.tv_recharge).isShown() || main.findViewById(R.id.tv_cash).isShown());
        main.findViewById(R.id.menu_my_invest).performClick();
        // An entry that needs a login now opens the login screen instead of its own.
        assertTrue(runner.settle() instanceof Login_);
    }
}
