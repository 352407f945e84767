/*
 * Walks from Main's home menu into the activity centre and checks its list against the server's
 * two activities. The invitation entry must open a web page at its item's loadUrl, which
 * CustomerServiceTest.assertPage checks. The member entry must open the investment list. clickable
 * finds a menu entry by its visible text, searching depth first.
 */
package com.velrolin.fhjr.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.fhjr.module.invest.ActivitiesInvestListNew;
import com.velrolin.fhjr.module.userinfo.CustomerServiceTest;
import com.velrolin.hhjk.R;
import com.velrolin.model.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home menu's activity centre lists the server's activities and opens each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityCenterTest extends ServerTest {

    @Test
    public void activityCentreListsTheServersActivitiesAndOpensThem() throws Exception {
        // Saving the tour flag as false makes launch land on Main instead of the tour.
        app().prefs.save(app().getString(R.string.tour), false);
        AppRunner runner = new AppRunner();
        Activity main = runner.launch();
        // The search is limited to the menu container, so the same text elsewhere on the screen
        // cannot match.
        clickable(main.findViewById(R.id.menus_container), "活动中心").performClick();
        Activity centre = runner.settle();
        assertTrue(centre instanceof ActivityCenterV2);

        ListView list = (ListView) centre.findViewById(R.id.lv_activities);
        // getCount includes footer rows, so they are subtracted to count only the activities.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
        Menu invite = (Menu) list.getItemAtPosition(1);
        assertEquals("邀友赢大礼", invite.title);
        // The row's position also serves as its id in this call.
        list.performItemClick(list.getChildAt(1), 1, 1);
        CustomerServiceTest.assertPage(runner.settle(), invite.item.loadUrl);

        assertEquals("黑金会员专享", ((Menu) list.getItemAtPosition(0)).title);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(runner.settle() instanceof ActivitiesInvestListNew);
    }

    /** The innermost view with a click listener that shows this text. */
    public static View clickable(View view, String text) {
        // Children are tried before the view itself, so the innermost matching view is returned
        // even when a parent also matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view qualifies only if it has a click listener and its visible texts contain this
        // exact string; null tells the caller to try the next sibling or the parent.
        return view.hasOnClickListeners() && AppRunner.visibleTexts(view).contains(text) ? view : null;
    }
}
