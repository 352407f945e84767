/*
 * Checks the user centre against the test server: the user's name, level and risk type; a portrait
 * upload through picker, gallery and crop; the level pages; and logging out with the state that
 * remains stored afterwards. Robolectric does not pass activity results on by itself, so the test
 * hands each step's result to the user-info screen with the request code that screen expects. The
 * static helpers openFromFortuneTab and text are shared with the other user-centre tests.
 */
package com.velrolin.fhjr.module.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.common.DiskCacheManager;
import com.velrolin.fhjr.common.widget.HeaderSettingPup;
import com.velrolin.fhjr.module.ActivityCenterTest;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.module.userinfo.webview.PointRuleV2_;
import com.velrolin.fhjr.module.userinfo.webview.userSeverV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre shows the user, uploads a new portrait, opens the level pages and logs out. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends ServerTest {

    /** Starts the app, opens the fortune tab, clicks the given view of it and gives the screen in front. */
    public static Activity openFromFortuneTab(AppRunner runner, int id) {
        // Works only for ids of views on the fortune tab, which launchFortuneTab brings to the
        // front.
        Activity main = runner.launchFortuneTab();
        main.findViewById(id).performClick();
        return runner.settle();
    }

    @Test
    public void userCentreShowsTheUserUploadsAPortraitAndLogsOut() throws Exception {
        app().prefs.save(app().getString(R.string.tour), false);
        logIn("13800000001", "abc12345");
        AppRunner runner = new AppRunner();
        Activity info = openFromFortuneTab(runner, R.id.header_box);
        assertTrue(info instanceof UserInfoV2_);
        assertEquals("zhangsan", text(info, R.id.img_username));
        assertEquals("黑金会员", text(info, R.id.now_level));
        assertEquals("稳健型", text(info, R.id.test));

        // the picker's album choice, the gallery's picture, the crop's bitmap, then the upload
        info.findViewById(R.id.img_edit_head).performClick();
        Activity pup = runner.settle();
        assertTrue(pup instanceof HeaderSettingPup);
        // The picker is found by its 从相册选择 text, and clicking it sets the result that is passed on
        // below.
        ActivityCenterTest.clickable(pup.getWindow().getDecorView(), "从相册选择").performClick();
        // Request code 0 passes the picker's choice to the info screen, which must start a gallery
        // pick in turn.
        shadowOf(info).callOnActivityResult(0, Activity.RESULT_OK, shadowOf(pup).getResultIntent());
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Request code 2 returns the gallery's picture, which must lead on to the crop action.
        shadowOf(info).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("com.android.camera.action.CROP", shadowOf(info).getNextStartedActivityForResult().intent.getAction());
        Bitmap picture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // Request code 3 returns the crop's bitmap under "data", and settling lets the upload
        // finish.
        shadowOf(info).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        runner.settle();
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        ImageView face = (ImageView) info.findViewById(R.id.img_head);
        // The cropped bitmap is 250 pixels wide, but the portrait shown is 450 pixels wide.
        assertEquals(450, ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth());
        // The portrait address that ends up in the disk cache must be served by the server, which
        // read checks whether the address is a path or a full one.
        String portrait = app().diskCache.getUser().user.portrait;
        assertTrue(CustomerServiceTest.read(portrait, null).length() > 0);

        // the level page shows the points, and opens the points rule and the member service
        info.findViewById(R.id.btn_mylevel).performClick();
        Activity level = runner.settle();
        assertTrue(level instanceof MyLevel_);
        // The level page must show the user's 1500 points and the same level as the info screen.
        assertEquals("1500", text(level, R.id.my_point));
        assertEquals("黑金会员", text(level, R.id.now_level));
        level.findViewById(R.id.create_rule).performClick();
        CustomerServiceTest.assertPage(runner.settle(), ApiSettings.WEBVIEW_URL_BASE_WEB + "/memberIntegral.html");
        level.findViewById(R.id.vipsever).performClick();
        CustomerServiceTest.assertPage(runner.settle(), ApiSettings.WEBVIEW_URL_BASE_WEB + "/level.html");
        level.finish();
        runner.settle();

        info.findViewById(R.id.btn_session_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(runner.settle() instanceof Main_);
        // A fresh DiskCacheManager reads what was stored, so the check covers the saved state and
        // not the app's objects in memory; create runs before getUser.
        DiskCacheManager stored = new DiskCacheManager(app());
        stored.create();
        UserLoginExt user = stored.getUser();
        assertFalse(user.user.isLogined);
        // After logout the stored token is an empty string, and the user is marked as not logged
        // in.
        assertEquals("", user.access_token);
    }

    @Test
    public void pointRuleAndMemberServicePagesLoadTheServersPages() throws Exception {
        logIn("13800000001", "abc12345");
        // no screen of the app starts these two pages: the points rule with its "point" flag, the member service
        Intent point = new Intent(app(), PointRuleV2_.class).putExtra("point", "point");
        // The "point" extra under the key "point" is what this screen is started with here, and it
        // must load the points rule page.
        CustomerServiceTest.assertPage(Robolectric.buildActivity(PointRuleV2_.class, point).setup().get(),
                ApiSettings.WEBVIEW_URL_BASE_WEB + "/memberIntegral.html");
        CustomerServiceTest.assertPage(Robolectric.setupActivity(userSeverV2_.class), ApiSettings.WEBVIEW_URL_BASE_WEB + "/level.html");
    }

    public static String text(Activity activity, int id) {
        // Returns a TextView's text as a String for plain equality checks; the id must belong to a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
