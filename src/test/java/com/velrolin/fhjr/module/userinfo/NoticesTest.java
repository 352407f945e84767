/*
 * Checks the notice box opened from the fortune tab: it has two pager pages, newest and repayment,
 * and each holds a pull-to-refresh list of notices served by the test server. For each list the
 * test counts the rows, refreshes, and checks that the refresh finished and left the same count.
 * It then opens the first notice of each list through openFirst and reads the HTML that the detail
 * screen loaded. The helper rows counts notices without header or footer rows.
 */
package com.velrolin.fhjr.module.userinfo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.userinfo.webview.PublicationDetail_;
import com.velrolin.hhjk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newest and the repayment notices list, refresh, and open their detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends ServerTest {

    @Test
    public void noticesListRefreshAndOpenTheirDetail() {
        app().prefs.save(app().getString(R.string.tour), false);
        logIn("13800000001", "abc12345");
        AppRunner runner = new AppRunner();
        Activity notices = UserCentreTest.openFromFortuneTab(runner, R.id.message_box);
        assertTrue(notices instanceof PublicationList);
        ViewPager pages = (ViewPager) notices.findViewById(R.id.viewPager);

        // Each pager child holds its own list under the same id, so the list is found inside the
        // page's view.
        EndLoadListView newest = (EndLoadListView) pages.getChildAt(0).findViewById(R.id.pullToRefreshListView);
        List<String> texts = AppRunner.visibleTexts(newest);
        assertTrue(texts.toString(), texts.contains("关于系统升级的公告") && texts.contains("中秋节放假安排"));
        assertEquals(2, rows(newest));
        // Refreshing must end the refreshing state and must keep the count at 2, so a refresh
        // replaces the rows rather than adding to them.
        newest.setRefreshing(true);
        runner.settle();
        assertFalse(newest.isRefreshing());
        assertEquals(2, rows(newest));

        // The repayment page's list is looked up only after its tab is tapped and the screen has
        // settled.
        notices.findViewById(R.id.tab_repayment).performClick();
        runner.settle();
        EndLoadListView repayments = (EndLoadListView) pages.getChildAt(1).findViewById(R.id.pullToRefreshListView);
        assertEquals(2, rows(repayments));
        repayments.setRefreshing(true);
        runner.settle();
        assertFalse(repayments.isRefreshing());
        assertEquals(2, rows(repayments));

        assertTrue(openFirst(runner, newest).contains("为提升服务质量"));
        String detail = openFirst(runner, repayments);
        // The repayment notice's detail must name the product and the amount.
        assertTrue(detail.contains("票据宝-2016020101") && detail.contains("102250.00"));
    }

    /** Clicks the list's first notice and gives the page that the detail screen shows. */
    private static String openFirst(AppRunner runner, EndLoadListView notices) {
        ListView list = notices.getRefreshableView();
        // Position 1 is taken as the first notice, which assumes one header row before it.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity detail = runner.settle();
        assertTrue(detail instanceof PublicationDetail_);
        detail.finish();
        // The detail is finished first and its WebView read afterwards; it gives the HTML loaded
        // as data, not an address.
        return shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static int rows(EndLoadListView list) {
        ListView view = list.getRefreshableView();
        // Rows minus headers and footers: 2 notices in a list with 1 header and 1 footer give a
        // count of 4 and a result of 2.
        return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }
}
