/*
 * Launches with the tour already marked as seen. It checks that Main opens on the first of three
 * tabs and that the home tab is filled from the server: at least two banner pages, a menu with two
 * expected entries, and a non-empty product list.
 */
package com.velrolin.fhjr.module;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.hhjk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Main opens with its three tabs, and the home tab shows the server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainHomeTest extends ServerTest {

    @Test
    public void homeTabShowsTheServersBannersMenusAndProducts() {
        app().prefs.save(app().getString(R.string.tour), false);
        Activity main = new AppRunner().launch();
        assertTrue(main instanceof Main_);
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals(0, tabs.getCurrentItem());

        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_head_pic);
        // The banner frame's visibility is checked apart from the pager's page count.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl).getVisibility());
        assertTrue(banners.getAdapter().getCount() >= 2);

        List<String> menus = AppRunner.visibleTexts(main.findViewById(R.id.menus_container));
        // The menu texts are the failure message, so a failing run shows what the menu actually
        // held.
        assertTrue(menus.toString(), menus.contains("新手指引") && menus.contains("邀请好友"));

        ListView products = (ListView) main.findViewById(R.id.activities);
        assertTrue(products.getAdapter().getCount() > 0);
    }
}
