/*
 * Checks the fortune tab's record screens against the test server's data for one seeded user, by
 * launching the app and tapping its menus. The first tests cover invests, trade records, coupons,
 * magic beans and sharing; the later ones cover filters, paging without repeats, and the empty
 * views of a new user. The helper open logs in, launches and stores the AppRunner in the shared
 * field, which filter and pageToTheEnd use afterwards, so open must run first in each test. The
 * helpers items and tap work on list rows without headers and footers, and page finds a fragment
 * of the coupons and beans pager by its tag.
 */
package com.velrolin.fhjr.module.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.api.REST;
import com.velrolin.event.request.MagicBeanRequest;
import com.velrolin.event.request.RegisterRequest;
import com.velrolin.event.request.SmsCaptchaRequest;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.common.widget.MyMagicBeanDialog;
import com.velrolin.fhjr.common.widget.ShareDialog;
import com.velrolin.fhjr.module.invest.LoanDetailV2_;
import com.velrolin.fhjr.module.investpaper.MyInvestPaperList;
import com.velrolin.fhjr.module.investpaper.frag.MyInvestPaperFrag;
import com.velrolin.fhjr.module.investpaper.frag.MyMagicBeanFrag;
import com.velrolin.hhjk.R;
import com.velrolin.model.FundRecord;
import com.velrolin.model.Invest;
import com.velrolin.model.InvestPaper;
import com.velrolin.model.MagicBean;
import com.velrolin.model.MyMagicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My invests, trade records, coupons and magic beans, and share-the-app from the fortune tab, then the status, paging and empty rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FortuneRecordsTest extends ServerTest {

    /**
     * Set by open and used by every helper that settles, so it belongs to the current test only.
     */
    private AppRunner runner;

    /** Logs in, launches, goes to the fortune tab and taps one of its menus. */
    private Activity open(String mobile, String password, int menu) {
        app().prefs.save(app().getString(R.string.tour), false);
        logIn(mobile, password);
        runner = new AppRunner();
        Activity main = runner.launchFortuneTab();
        main.findViewById(menu).performClick();
        // settle returns the screen that ends up in front after the tap.
        return runner.settle();
    }

    /** Opens the screen's filter panel and taps one choice. */
    private void filter(Activity screen, int choice) {
        // Each step settles before the next tap, so the panel is open before a choice is clicked
        // and the list has reloaded before the caller reads it.
        screen.findViewById(R.id.my_invest_select).performClick();
        runner.settle();
        screen.findViewById(choice).performClick();
        runner.settle();
    }

    private static ListView list(View screen, int id) {
        // The EndLoadListView wraps the ListView that holds the rows; the helpers here all work on
        // the inner one.
        return ((EndLoadListView) screen.findViewById(id)).getRefreshableView();
    }

    private static ListView list(Activity screen) {
        // Finds the list through the decor view, so this overload and the fragment one use the
        // same lookup by id.
        return list(screen.getWindow().getDecorView(), R.id.pull_refresh_list);
    }

    /** The rows' items, headers and footers left out. */
    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        // The loop skips leading headers and trailing footers: with 1 header, 3 items and 1
        // footer, getCount is 5 and i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    private static void tap(ListView list, Object item) {
        // The item must be in the list; the index among items is moved back to a list position by
        // adding the header count.
        int position = items(list).indexOf(item) + list.getHeaderViewsCount();
        // getChildAt counts only laid-out rows, starting from the first visible one, so the tapped
        // row must be on screen; the tall screen set in @Config leaves room for more rows.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Asks the list for its next pages until it has no more. */
    private void pageToTheEnd(Activity screen, int listId) {
        // Asks exactly five times and settles after each ask, so each page has arrived before the
        // next is requested, and any further asks must add nothing.
        for (int i = 0; i < 5; i++) {
            ((EndLoadListView) screen.findViewById(listId)).onLastItemVisible();
            runner.settle();
        }
    }

    /** The fragment of the coupons and beans screen's page. */
    private static Fragment page(Activity papers, int page) {
        // The tag follows FragmentPagerAdapter's form, "android:switcher:" then the pager id then
        // the page position; it finds a page only once the pager has created it.
        return ((FragmentActivity) papers).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
    }

    private static MyInvestPaperFrag coupons(Activity papers) {
        return (MyInvestPaperFrag) page(papers, 0);
    }

    @Test
    public void myInvestsListByStatusAndOneOpensItsRepaymentsAndContract() {
        Activity invests = open("13800000001", "abc12345", R.id.menu_my_invest);
        assertTrue(invests instanceof MyInvest_);
        // The list must show each invest's product, status and amount; the list's text is put in
        // the failure message.
        List<String> texts = AppRunner.visibleTexts(list(invests));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("稳盈宝", "持有中", "20,000.00", "票据宝", "已结清", "10,000.00")));

        ListView list = list(invests);
        Invest settled = null;
        for (Object item : items(list)) {
            // The invest with id I3001 is picked by its id, so the test does not depend on where
            // its row sits in the list.
            if ("I3001".equals(((Invest) item).id)) settled = (Invest) item;
        }
        tap(list, settled);
        Activity detail = runner.settle();
        assertTrue(detail instanceof MyInvestDetailV2_);
        texts = AppRunner.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("持有中", "20,000.00", "稳盈宝-2016060101", "10.0%", "6个月")));

        detail.findViewById(R.id.view_repay_plan).performClick();
        Activity plan = runner.settle();
        assertTrue(plan instanceof RepayPlan_);
        // The six-month invest shown on the detail screen has six rows in its repayment plan.
        assertEquals(6, ((ListView) plan.findViewById(R.id.list)).getCount());
        plan.finish();
        runner.settle();
        detail.findViewById(R.id.view_contract).performClick();
        Activity contract = runner.settle();
        assertTrue(contract instanceof MuPDFActivity);
        // The contract opens in the PDF viewer, and the viewer's text must include the invest's
        // id.
        assertTrue(AppRunner.visibleTexts(contract).contains("I3001"));
    }

    @Test
    public void tradeRecordsListTheFundRecordsByType() {
        Activity records = open("13800000001", "abc12345", R.id.menu_trade_record);
        assertTrue(records instanceof MyTradeRecord_);
        List<String> texts = AppRunner.visibleTexts(list(records));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("充值", "+80,000.00", "资金转入", "D201510010001",
                "提现", "-5,000.00", "资金转出", "投资", "冻结")));

        // The withdrawal choice must leave only withdrawal rows: the 5,000.00 withdrawal stays,
        // and deposits and invests are gone.
        filter(records, R.id.invest_txjl);
        texts = AppRunner.visibleTexts(list(records));
        assertTrue(texts.toString(), texts.contains("-5,000.00") && texts.contains("提现"));
        assertFalse(texts.toString(), texts.contains("充值") || texts.contains("投资"));
    }

    @Test
    public void couponsListUnusedUsedAndExpiredAndMagicBeansShowBalanceAndRecords() {
        Activity papers = open("13800000001", "abc12345", R.id.menu_invest_paper);
        assertTrue(papers instanceof MyInvestPaperList);
        View couponList = coupons(papers).getView();
        List<String> texts = AppRunner.visibleTexts(couponList);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("50元投资红包", "20元投资红包", "30元投资红包",
                "使用项目:", "稳盈宝-2016060101")));

        // only a used coupon opens the loan it was used on
        ListView list = list(couponList, R.id.pullToRefreshListView);
        for (Object item : items(list)) {
            // Tapping the c1002 coupon must leave the coupons screen in front.
            if ("c1002".equals(((InvestPaper) item).investCoupon.id)) tap(list, item);
        }
        assertEquals(papers, runner.settle());
        for (Object item : items(list)) {
            if ("c1003".equals(((InvestPaper) item).investCoupon.id)) tap(list, item);
        }
        Activity loan = runner.settle();
        assertTrue(loan instanceof LoanDetailV2_);
        assertEquals("L1901", loan.getIntent().getStringExtra("loanid"));
        loan.finish();
        runner.settle();

        papers.findViewById(R.id.tab_used).performClick();
        runner.settle();
        // The bean balance is fetched from the server with its own request, so the expected number
        // follows the server and is not written into the test.
        MagicBean bean = (MagicBean) new REST().response(new MagicBeanRequest()).result.data;
        // Page 1 exists only after the used tab has been tapped and the screen has settled.
        View beans = page(papers, 1).getView();
        texts = AppRunner.visibleTexts(beans);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(String.valueOf(bean.magicBeanCurrentAmount),
                "投资奖励", "+100粒", "标的投资消耗", "-40粒")));
        // The information icon must open the magic bean dialog and show it.
        beans.findViewById(R.id.ll_ic_information).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyMagicBeanDialog && dialog.isShowing());
    }

    @Test
    public void shareTheAppOpensTheShareDialogAndHandsOnTheAppsLink() {
        Activity share = open("13800000001", "abc12345", R.id.menu_share_app);
        assertTrue(share instanceof ShareApp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.shareto_weixin).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        // The share may come wrapped in a chooser; in that case the real send intent is the
        // chooser's EXTRA_INTENT.
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text must end with the app's link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.lexiang.example/app"));
    }

    @Test
    public void filtersKeepToTheirStatusesAndTypes() {
        MyInvest invests = (MyInvest) open("13800000001", "abc12345", R.id.menu_my_invest);
        // Each of the first three choices matches the label at the same index; the fourth choice,
        // all, has no label of its own and must show every label.
        int[] choices = {R.id.invest_cyz, R.id.invest_jxz, R.id.invest_yjq, R.id.invest_all};
        String[] labels = {"持有中", "进行中", "已结清"};
        for (int i = 0; i < choices.length; i++) {
            filter(invests, choices[i]);
            List<String> texts = AppRunner.visibleTexts(list(invests));
            for (int j = 0; j < labels.length; j++) {
                // A label is expected when its index equals the choice's index or the choice is
                // all: for i = 1, only 进行中 must appear, and for i = 3 all three must.
                assertEquals(labels[j] + " after " + i + ": " + texts, i == j || i == 3, texts.contains(labels[j]));
            }
        }
    }

    @Test
    public void pagesFollowOnWithoutRepeats() {
        MyInvest invests = (MyInvest) open("13800000001", "abc12345", R.id.menu_my_invest);
        // A page size of 2 splits the three invests over at least two pages, so the paging is
        // actually used.
        invests.pageSize = 2;
        filter(invests, R.id.invest_all);
        pageToTheEnd(invests, R.id.pull_refresh_list);
        List<String> ids = new ArrayList<>();
        for (Object item : items(list(invests))) ids.add(((Invest) item).id);
        // The ids have no repeats exactly when the set of them is as large as the list.
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("I3001", "I3002", "I3003")));
        invests.finish();
        runner.settle();

        // With the invests screen finished, the front screen is the fortune tab again, so its next
        // menu can be tapped.
        runner.front().findViewById(R.id.menu_trade_record).performClick();
        MyTradeRecord records = (MyTradeRecord) runner.settle();
        // Four per page with at least six records means the records take two pages or more.
        records.pageSize = 4;
        filter(records, R.id.invest_szmx);
        pageToTheEnd(records, R.id.pull_refresh_list);
        List<String> orders = new ArrayList<>();
        for (Object item : items(list(records))) orders.add(((FundRecord) item).orderNumber);
        assertEquals(orders.toString(), new HashSet<>(orders).size(), orders.size());
        assertTrue(orders.toString(), orders.size() >= 6 && orders.contains("D201510010001"));
        records.finish();
        runner.settle();

        // coupons and bean records page from 0 too: the page after the first adds no repeats
        runner.front().findViewById(R.id.menu_invest_paper).performClick();
        Activity papers = runner.settle();
        // A pull-up asks for the coupons' next page, the same way pageToTheEnd does on the other
        // lists.
        coupons(papers).onPullUpToRefresh(null);
        runner.settle();
        List<String> seen = new ArrayList<>();
        for (Object item : items(list(coupons(papers).getView(), R.id.pullToRefreshListView))) {
            seen.add(((InvestPaper) item).investCoupon.id);
        }
        MyMagicBeanFrag beans = (MyMagicBeanFrag) page(papers, 1);
        beans.onPullUpToRefresh(null);
        runner.settle();
        for (Object item : items(list(beans.getView(), R.id.pullToRefreshListView))) {
            // Bean records carry no id here, so the note joined with the time serves as the key
            // for the repeat check.
            seen.add(((MyMagicBean) item).note + ((MyMagicBean) item).timeRecorded);
        }
        assertEquals(seen.toString(), new HashSet<>(seen).size(), seen.size());
        // Coupon ids and bean keys share one list, and the check needs at least five entries in it
        // all told.
        assertTrue(seen.toString(), seen.contains("c1001") && seen.contains("c1003") && seen.size() >= 5);
    }

    @Test
    public void aUserWithoutRecordsSeesTheEmptyViews() {
        // Builds an 11-digit number starting with 139 from the clock: if nanoTime % 100000000 is
        // 42, adding 100000000 gives 100000042, dropping its leading 1 leaves "00000042", and the
        // number is "13900000042".
        String mobile = "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
        // A captcha is requested for the new number before the register request, which passes
        // 123456 as its captcha.
        new REST().response(new SmsCaptchaRequest(mobile));
        new REST().response(new RegisterRequest(mobile, "u" + mobile, "pass1234", "123456", "", ""));

        Activity invests = open(mobile, "pass1234", R.id.menu_my_invest);
        // A user with no records must see the empty-invests text in place of rows.
        assertTrue(AppRunner.visibleTexts(invests).contains("您还没有投资"));
        invests.finish();
        runner.settle();
        runner.front().findViewById(R.id.menu_trade_record).performClick();
        assertTrue(AppRunner.visibleTexts(runner.settle()).contains("您还没有交易记录"));
    }
}
