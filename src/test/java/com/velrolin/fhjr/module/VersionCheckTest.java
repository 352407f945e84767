/*
 * Publishes versions on the server through a plain HTTP call and checks how the app reacts, from
 * the about screen and at launch. Before any release, the about check reports the version as
 * current with a toast. After a newer release, an offer dialog appears with a cancel button, and
 * its update button starts a view intent whose URL serves a file. At launch, a release whose
 * lowest version is above the installed one shows a dialog that cannot be dismissed. A third case
 * shows that versions are compared part by part.
 */
package com.velrolin.fhjr.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.fhjr.module.userinfo.AboutV2_;
import com.velrolin.fhjr.module.userinfo.CustomerServiceTest;
import com.velrolin.fhjr.module.userinfo.UserCentreTest;
import com.velrolin.hhjk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** At start and from about, a newer version on the server is offered, the same one is current. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends ServerTest {

    /** Publishes a version on the server, as the platform's release does. */
    private static void release(String newVersion, String lowVersion) throws Exception {
        // The query carries the newest and the lowest supported version; the reply is not used.
        CustomerServiceTest.read("/app/version/release?newversion=" + newVersion + "&lowversion=" + lowVersion, null);
    }

    @Test
    public void theSameVersionIsCurrentAndANewerOneIsOffered() throws Exception {
        app().prefs.save(app().getString(R.string.tour), false);
        AppRunner runner = new AppRunner();
        Activity setting = UserCentreTest.openFromFortuneTab(runner, R.id.menu_setting);
        // Launch with no release must not have raised a version dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        setting.findViewById(R.id.setting_about).performClick();
        Activity about = runner.settle();
        assertTrue(about instanceof AboutV2_);
        about.findViewById(R.id.btn_version).performClick();
        // settle lets the version check finish before the toast is read.
        runner.settle();
        assertEquals("当前版本已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 3.0.1 is above the installed version but 2.0.0 is below it, so the update is offered,
        // not forced.
        release("3.0.1", "2.0.0");
        about.findViewById(R.id.btn_version).performClick();
        runner.settle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本 3.0.1", shadow(offer).getTitle().toString());
        // The cancel button shows because the installed version is not below the lowest one.
        assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 立即更新: the system downloads the file
        // Running the main looper lets work posted by the click happen before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The intent's URL is fetched to show that it serves a non-empty file.
        assertTrue(CustomerServiceTest.read(download.getDataString(), null).length() > 0);
    }

    @Test
    public void atStartAVersionBelowTheLowestMustUpdate() throws Exception {
        app().prefs.save(app().getString(R.string.tour), false);
        // The lowest version 3.1.0 is above the installed one, so the update is forced at launch.
        release("3.2.0", "3.1.0");
        new AppRunner().launch();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(forced.isShowing());
        assertEquals("发现新版本 3.2.0", shadow(forced).getTitle().toString());
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // With no cancel button and cancelable off, neither a button nor the back key dismisses
        // the dialog.
        assertFalse(shadow(forced).isCancelable());
    }

    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        app().prefs.save(app().getString(R.string.tour), false);
        // Compared part by part, 3.1 against 3.0.0 gives 3 = 3 and then 1 > 0, so 3.1 is newer; as
        // the lowest version too, it forces the update.
        release("3.1", "3.1");   // newer than the installed 3.0.0, though "31" is less than "300"
        new AppRunner().launch();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 3.1", shadow(forced).getTitle().toString());
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    /**
     * The shadow gives access to the title and cancelable flag, which AlertDialog has no public
     * getters for.
     */
    private static ShadowAlertDialog shadow(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }
}
