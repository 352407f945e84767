/*
 * Checks the invest tab's loan and wealth lists, and the activity lists opened from the home
 * menus, by the loan ids their adapters hold. The first test loads the first page, scrolls to the
 * end to load the next, and refreshes back to the first page. The second opens an activity list
 * from a home menu entry. It then builds Menu objects by hand to open the same screen with a
 * category that has nothing, and with no parameters at all.
 */
package com.velrolin.fhjr.module.invest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.velrolin.AppRunner;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.hhjk.R;
import com.velrolin.model.Menu;
import com.velrolin.model.MenuItem;
import com.velrolin.model.MenuLocalItem;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invest tab lists loans and wealth products by category, pages and refreshes; activity lists and their empty view. */
public class ProductListTest extends InvestTest {

    @Test
    public void investTabListsEachCategoryAndLoadsTheNextPageAndRefreshes() {
        AppRunner runner = new AppRunner();
        ViewPager pages = investTab(runner);
        EndLoadListView pull = page(pages, 0);
        ListView loans = pull.getRefreshableView();
        List<String> first = ids(loans);
        // Ten loans on the first page, in the server's order; the single wealth product is on page
        // 1.
        assertEquals(Arrays.asList("L2001", "L2002", "L2004", "L2005", "L1901", "L1801", "L1701", "L1702", "L1703", "L1704"), first);
        assertEquals(Collections.singletonList("L2003"), ids(page(pages, 1).getRefreshableView()));

        // Reaching the last row loads the next page, whose two loans follow the first ten.
        loans.smoothScrollToPosition(loans.getCount() - 1);
        runner.settle();
        assertEquals(Arrays.asList("L1705", "L1706"), ids(loans).subList(10, ids(loans).size()));

        // A refresh reloads from the first page, so the list is again the first ten only.
        pull.setRefreshing(true);
        runner.settle();
        assertEquals(first, ids(loans));
    }

    @Test
    public void activityListShowsItsCategoryOrItsEmptyView() {
        AppRunner runner = new AppRunner();
        app().prefs.save(app().getString(R.string.tour), false);
        Activity main = runner.launch();
        // The home menu entry opens an activity list holding only L2002.
        assertTrue(click(main.findViewById(R.id.menus_container), "新手专享"));
        Activity list = runner.settle();
        assertTrue(list instanceof ActivitiesInvestListNew);
        EndLoadListView loans = (EndLoadListView) list.findViewById(R.id.pullToRefreshListView);
        assertEquals(Collections.singletonList("L2002"), ids(loans.getRefreshableView()));

        // A menu built by hand with the INVEST type and a category that has no loans, so the list
        // must show its empty text.
        Menu menu = new Menu();
        menu.title = "钻石专享";
        menu.item = new MenuItem();
        menu.item.localItem = new MenuLocalItem();
        menu.item.localItem.type = "INVEST";
        menu.item.localItem.paras = new HashMap<>();
        menu.item.localItem.paras.put("category", "WELFARE_DIAMOND");
        list.startActivity(new Intent(list, ActivitiesInvestListNew_.class).putExtra("paras", menu));
        Activity empty = runner.settle();
        assertTrue(AppRunner.visibleTexts(empty).contains("敬请期待..."));

        menu.item.localItem.paras = null;   // no status or category given: the defaults
        empty.startActivity(new Intent(empty, ActivitiesInvestListNew_.class).putExtra("paras", menu));
        Activity scheduled = runner.settle();
        // A new list activity must open, distinct from the empty one.
        assertTrue(scheduled != empty && scheduled instanceof ActivitiesInvestListNew);
    }
}
