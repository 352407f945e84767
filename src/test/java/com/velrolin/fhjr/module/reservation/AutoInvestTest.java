/*
 * Exercises automatic investing from the fortune tab: the entry screen, its default and advanced
 * forms, the picker screens, confirmation, the success screen and the list of automatic invests.
 * Before each test a fixed user logs in and a fresh AppRunner is made; after it the runner is
 * closed. Starting settings are written straight to the server with requests wrapped by mine,
 * which attaches the user's token. Results are checked on screen and again through serverSetting.
 * The form helpers pick, pickProducts, amount and rejected fill one field at a time through picker
 * screens and read back the toast when a form refuses.
 */
package com.velrolin.fhjr.module.reservation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.api.REST;
import com.velrolin.event.Request;
import com.velrolin.event.request.AutoBidDetailRequest;
import com.velrolin.event.request.BindAgreementRequest;
import com.velrolin.event.request.CancleAutoBidRequest;
import com.velrolin.event.request.CreateUmpAccountRequest;
import com.velrolin.event.request.UpdateAutoBidRequest;
import com.velrolin.fhjr.module.reservation.webview.AotoInvestRuleV2_;
import com.velrolin.fhjr.module.userinfo.MyInvestDetailV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidConfig;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.UserLoginExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.velrolin.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Automatic investing (来约) from the fortune tab, and the rules its forms check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AutoInvestTest extends ServerTest {

    private AppRunner runner;
    /**
     * Set by logInFirst. One test replaces it with another user, and mine uses whichever user is
     * current.
     */
    private UserLoginExt user;

    @Before
    public void logInFirst() {
        user = logIn("13800000001", "abc12345");
        runner = new AppRunner();
    }

    @After
    public void closeTheApp() {
        // Closing the runner after each test keeps one test's screens from carrying over into the
        // next.
        runner.close();
    }

    @Test
    public void setUpPicksEachChoiceOnItsScreenAndSavesIt() {
        settingOff();
        Activity main = fortuneTab();
        assertEquals("未开启", text(main, R.id.tv_appointment_state));
        View form = blankForm(main);

        // Turning this switch off leaves black-gold loans only and shows the range rows; the later
        // picks depend on that.
        form.findViewById(R.id.sv1).performClick();   // not only black-gold loans: the ranges show
        pick(form, R.id.invest_max_amount_box, R.id.btn_2);
        pick(form, R.id.year_rate, R.id.btn_5);
        pick(form, R.id.project_limit, R.id.btn_3);
        pickProducts(form, 1);
        // The repayment picker needs a button choice and then its right button to confirm.
        pick(form, R.id.repayment_type, R.id.btn_1, R.id.right);
        assertTrue(visibleTexts(form).containsAll(Arrays.asList("20,000.00", "10%起", "3-6个月", "票据宝", "按月付息到期还本")));
        amount(form, "10000");

        // A valid amount opens the confirm screen, which settle returns.
        Activity confirm = runner.settle();
        confirm.findViewById(R.id.aotoRule).performClick();
        Activity rules = runner.settle();
        assertTrue(rules instanceof AotoInvestRuleV2_);
        assertTrue(shadowOf((android.webkit.WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/rule.html"));
        // Going back from the rules page returns to the confirm screen, which is then confirmed.
        rules.findViewById(R.id.btn_action_bar_back).performClick();
        Activity success = confirm(runner.settle());
        assertTrue(success instanceof InvestPrepareSuccess_);
        assertEquals("10000.00", text(success, R.id.amount01));
        assertEquals("0.00", text(success, R.id.amount02));   // nothing of the cancelled setting's invests

        AutoBidConfig saved = serverSetting().autoBidConfig;
        assertTrue(saved.active);
        assertEquals("SENIOR", saved.autoBidOperateType);
        // The entered total is stored as maxTotalAmount, while the 20,000 from the picker is
        // stored as the amount per investment.
        assertEquals(10000, saved.maxTotalAmount);
        assertEquals(20000, saved.singleAmount);
        // Rates are stored in hundredths of a percent: the 10% picked is saved as 1000. The term
        // range 3-6个月 is saved as 3 and 6.
        assertEquals(Arrays.asList(1000, 3, 6), Arrays.asList(saved.range.minRate, saved.range.minDuration, saved.range.maxDuration));
        // Product position 1, shown as 票据宝, is saved as the code IV_PJB.
        assertEquals(Arrays.asList("IV_PJB"), Arrays.asList(saved.product));
        assertEquals("[MonthlyInterest]", saved.repayMethod.toString());
    }

    @Test
    public void theFortuneEntryShowsTheSettingWhichBothFormsLoadChangeAndSaveAndCancelTurnsOff() {
        // The saved setting is active, so the entry goes straight to the success screen, not the
        // blank form.
        saveSetting();
        Activity main = fortuneTab();
        assertEquals("已开启", text(main, R.id.tv_appointment_state));
        main.findViewById(R.id.menu_appointment).performClick();
        Activity success = runner.settle();
        assertEquals("20000.00", text(success, R.id.amount01));
        success.findViewById(R.id.showMyInvestSetBnt).performClick();
        Activity shown = runner.settle();
        List<String> setting = Arrays.asList("20,000.00", "1,000.00", "8.0%起", "1-12个月", "稳盈宝");
        assertTrue(visibleTexts(shown).containsAll(setting));

        shown.findViewById(R.id.invest_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Resetting reopens the form that matches the saved setting, with its values filled in.
        View form = shownForm();   // the advanced one, as saved
        // The same rate is shown as 8.0% on the overview but as 8% on the form.
        assertTrue(visibleTexts(form).containsAll(Arrays.asList("20,000.00", "1,000.00", "8%起", "1-12个月", "稳盈宝")));
        runner.front().findViewById(R.id.tab_default_setting).performClick();
        form = shownForm();
        pickProducts(form, 0, 1);
        // the default form takes the widest term and the lowest rate of the products picked
        assertTrue(visibleTexts(form).containsAll(Arrays.asList("7%起", "1-12个月", "稳盈宝\n票据宝")));
        amount(form, "6000");
        success = confirm(runner.settle());
        assertEquals("6000.00", text(success, R.id.amount01));
        AutoBidConfig saved = serverSetting().autoBidConfig;
        assertEquals("GENERAL", saved.autoBidOperateType);
        // The 7% lowest rate is saved as 700 and the term as 1 to 12 months. The type changes to
        // GENERAL because the default form was used.
        assertEquals(Arrays.asList(6000, 700, 1, 12), Arrays.asList(saved.maxTotalAmount, saved.range.minRate, saved.range.minDuration, saved.range.maxDuration));

        success.findViewById(R.id.cancelInvestPrepare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Cancelling returns to the setting entry screen, and the server then marks the setting
        // inactive.
        assertTrue(runner.settle() instanceof InvestSettingV2_);
        assertFalse(serverSetting().autoBidConfig.active);
    }

    @Test
    public void autoInvestsListOpensAnInvestWithItsRepayments() {
        saveSetting();
        Activity main = fortuneTab();
        main.findViewById(R.id.menu_appointment).performClick();
        runner.settle().findViewById(R.id.textView4).performClick();
        Activity list = runner.settle();
        assertTrue(list instanceof MyInvestAuto_);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // only the two invests that the setting made, not the user's own two
        assertEquals(2, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("稳盈宝", "20,000.00", "持有中", "10,000.00", "已结清")));

        rows.performItemClick(rows.getChildAt(1), 1, 1);   // the first row, under the list's header
        Activity detail = runner.settle();
        assertTrue(detail instanceof MyInvestDetailV2_);
        // 10% for 6 months, interest monthly, settled 75 days ago: two instalments paid, four due
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("333.34", "20,666.68")));
    }

    @Test
    public void aUserWhoNeverSetItGetsTheEntryAndTheDefaultForm() {
        user = logIn("13800000002", "lisi2016");
        // The second user gets an account and an agreement through direct requests, made with
        // their token, before the tab is opened.
        new REST().response(mine(new CreateUmpAccountRequest("李四", "110101199202021234")));
        new REST().response(mine(new BindAgreementRequest("ZTBB0G00", "")));
        View form = blankForm(fortuneTab());
        assertNull(form.findViewById(R.id.sv1));   // the default form, not the advanced one
    }

    @Test
    public void aSettingOfNeitherFormOpensEitherTabFirst() {
        // The setting is saved with an empty operate type and then cancelled, so it belongs to
        // neither form.
        new REST().response(mine(new UpdateAutoBidRequest(user.user.id, "1000", "20000", "0", "8", "1", "12",
                "MonthlyInterest", "IV_WYB", "", false, false)));
        new REST().response(mine(new CancleAutoBidRequest(user.user.id)));
        fortuneTab().findViewById(R.id.menu_appointment).performClick();
        Activity entry = runner.settle();
        // Each pass opens the set screen, picks one tab and checks which form shows. It then
        // finishes that screen and resumes the entry for the next tab.
        for (int tab : new int[]{R.id.tab_adanvance_setting, R.id.tab_default_setting}) {
            entry.findViewById(R.id.investSet).performClick();
            runner.settle().findViewById(tab).performClick();
            // Only the advanced form has the sv1 switch, so a missing switch means the default
            // form is shown.
            assertEquals(tab == R.id.tab_default_setting, shownForm().findViewById(R.id.sv1) == null);
            runner.front().finish();
            runner.resumeFront();
        }
    }

    @Test
    public void theFormsCheckTheAmountAgainstTheBalanceAndAskForEachRange() {
        settingOff();
        View form = blankForm(fortuneTab());
        // a black-gold member starts with black-gold loans only, from 100,000
        assertEquals(View.GONE, form.findViewById(R.id.dis_show).getVisibility());
        // The black-gold minimum of 100,000 is checked first, while the switch is still on.
        assertEquals("总金额不能低于100000元！", rejected(form, "50000"));

        form.findViewById(R.id.sv1).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.dis_show).getVisibility());
        // The rules are checked in a fixed order, one message per click: empty, below 2,000, not a
        // multiple of 1,000, over the balance, then each empty range in turn.
        assertEquals("总金额不能为空", rejected(form, ""));
        assertEquals("总金额不能低于2000元", rejected(form, "1000"));
        assertEquals("总金额必须为1000的整数倍！", rejected(form, "2500"));
        // 26,000 is a multiple of 1,000 and above 2,000, but it exceeds the 25,000 available.
        assertEquals("账户余额不足，请充值以达到金额", rejected(form, "26000"));   // 25,000 available
        assertTrue(visibleTexts(form).contains("无限制"));   // the most per investment: no limit at first
        assertEquals("年化利率不能为空", rejected(form, "25000"));
        pick(form, R.id.year_rate, R.id.btn_1);
        assertEquals("项目期限不能为空", rejected(form, "25000"));
        pick(form, R.id.project_limit, R.id.btn_6);
        assertEquals("产品类型不能为空", rejected(form, "25000"));
        pickProducts(form, 0);
        assertEquals("还款方式不能为空", rejected(form, "25000"));
        // Each pick replaces its row's prompt with the chosen value, and the most per investment
        // keeps its no-limit default.
        assertTrue(visibleTexts(form).containsAll(Arrays.asList("无限制", "6%起", "12个月以上")));
        pick(form, R.id.project_limit, R.id.btn_1);
        // Picking the first term button changes that row to 全部.
        assertTrue(visibleTexts(form).contains("全部"));
    }

    private Activity fortuneTab() {
        // The tour preference is saved as false before launch. Clicking the fortune tab and
        // settling returns the activity then in front.
        app().prefs.save(app().getString(R.string.tour), false);
        Activity main = runner.launch();
        main.findViewById(R.id.btn_fortune).performClick();
        return runner.settle();
    }

    /** The form that the setting screen shows: the default or the advanced one. */
    private View shownForm() {
        // The form is the first fragment that is not hidden, since the setting screen keeps both
        // forms and hides one. With none shown, the AssertionError below fails the test.
        for (Fragment form : ((InvestSetting) runner.settle()).getSupportFragmentManager().getFragments()) {
            if (!form.isHidden()) {
                return form.getView();
            }
        }
        throw new AssertionError("no form shown");
    }

    /** From the fortune tab with no setting on: the entry screen, then its form, blank. */
    private View blankForm(Activity main) {
        main.findViewById(R.id.menu_appointment).performClick();
        Activity entry = runner.settle();
        // The entry screen only opens here when no active setting exists; an active one opens the
        // success screen instead.
        assertTrue(entry instanceof InvestSettingV2_);
        entry.findViewById(R.id.investSet).performClick();
        return shownForm();
    }

    /** Opens a picker from a row of the form, clicks its buttons, and brings the choice back. */
    private void pick(View form, int row, int... buttons) {
        form.findViewById(row).performClick();
        Activity picker = runner.settle();
        // Buttons are clicked in the order given. For example, btn_1 then right picks a repayment
        // type and confirms it.
        for (int button : buttons) {
            picker.findViewById(button).performClick();
        }
        // The picker's result is passed back to the form's screen through the runner, since it is
        // not delivered on its own.
        runner.returnResult(picker);
    }

    private void pickProducts(View form, int... positions) {
        form.findViewById(R.id.product_type).performClick();
        Activity picker = runner.settle();
        ListView products = (ListView) picker.findViewById(R.id.lv);
        for (int position : positions) {
            // The click is made with a null view and an id equal to the position. Clicking a
            // position twice would toggle it off.
            products.performItemClick(null, position, position);
        }
        picker.findViewById(R.id.right).performClick();
        runner.returnResult(picker);
    }

    private void amount(View form, String amount) {
        ((EditText) form.findViewById(R.id.invest_amount)).setText(amount);
        form.findViewById(R.id.next_step).performClick();
    }

    private String rejected(View form, String amount) {
        amount(form, amount);
        // No activity may have been started, meaning the confirm screen did not open. The latest
        // toast then holds the form's reason.
        assertNull(shadowOf(app()).peekNextStartedActivity());   // no confirm screen
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms on the confirm screen with the login password; gives the success screen. */
    private Activity confirm(Activity confirm) {
        assertTrue(confirm instanceof InvestPrepareConfirmV2_);
        ((EditText) confirm.findViewById(R.id.password)).setText("abc12345");
        confirm.findViewById(R.id.commit).performClick();
        runner.settle();
        // After the commit, the OK of the dialog that appears is clicked. The screen settled after
        // that is returned as the success screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return runner.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void saveSetting() {
        // An active advanced setting for the current user, with the product code IV_WYB and two
        // repayment methods. The form later shows it as 20,000.00, 1,000.00, 8% and 1-12个月.
        new REST().response(mine(new UpdateAutoBidRequest(user.user.id, "1000", "20000", "0", "8", "1", "12",
                "MonthlyInterest,BulletRepayment", "IV_WYB", "SENIOR", false, false)));
    }

    /** An advanced setting, turned off. */
    private void settingOff() {
        saveSetting();
        // Saving and then cancelling leaves an advanced setting on the server that is switched
        // off, which the entry shows as not active.
        new REST().response(mine(new CancleAutoBidRequest(user.user.id)));
    }

    private AutoBidDetail serverSetting() {
        // Reads the setting straight from the server, so the checks do not depend on what the
        // screens show.
        return (AutoBidDetail) new REST().response(mine(new AutoBidDetailRequest(user.user.id))).result.data;
    }

    /** The request, sent with the logged-in user's token. */
    private <T extends Request> T mine(T request) {
        // Returns the same request, so it can be passed inline to REST().response.
        request.ext(user);
        return request;
    }
}
