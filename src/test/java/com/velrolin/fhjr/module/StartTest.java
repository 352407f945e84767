/*
 * Covers both start paths, which depend on the tour flag in prefs. With no flag saved, launch
 * lands on the five-page tour, whose go button leads to Main and saves the flag. With the flag
 * saved as false, launch goes straight to Main. If the cached user has the gesture enabled, Main
 * then shows the gesture dialog.
 */
package com.velrolin.fhjr.module;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.fhjr.common.widget.GestureDialog01;
import com.velrolin.fhjr.module.splash.TourStyle0_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first start shows the tour, a later one goes past it to Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void firstStartShowsTheTourAndItsLastPageLeadsToMain() {
        AppRunner runner = new AppRunner();
        Activity tour = runner.launch();
        assertTrue(tour instanceof TourStyle0_);
        ViewPager pages = (ViewPager) tour.findViewById(R.id.viewPager);
        assertEquals(5, pages.getAdapter().getCount());
        View go = tour.findViewById(R.id.go);
        // The go button stays hidden until the last page.
        assertEquals(View.GONE, go.getVisibility());

        // Pages are numbered from zero, so 4 is the fifth and last of five.
        pages.setCurrentItem(4);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(runner.settle() instanceof Main_);
        // Reading with a default of true shows that false was actually stored, not merely absent.
        assertFalse(app().prefs.getBoolean(app().getString(R.string.tour), true));
    }

    @Test
    public void laterStartGoesToMainAndAsksALoggedInUserForTheGesture() {
        app().prefs.save(app().getString(R.string.tour), false);
        UserLoginExt user = logIn("13800000001", "abc12345");
        // The gesture settings are changed on the logged-in user and saved to the disk cache
        // before launch, so the app finds them at start.
        user.user.gestureEable = true;
        user.user.gestureCode = "code";
        app().diskCache.save(user);

        assertTrue(new AppRunner().launch() instanceof Main_);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GestureDialog01 && dialog.isShowing());
    }
}
