/*
 * Drives the customer service, complaint and about screens the way a user would, through AppRunner
 * and taps, and then checks the results against the live test server behind ServerTest. The first
 * test walks the hot line call, the two help pages and a complaint in order on one screen. The
 * second builds the complaint screen alone to check the two refusal toasts. The third goes from
 * settings to about and then to the tour. The static helpers assertPage and read are shared with
 * the other user-centre tests, so that they check a web page's address and also fetch what the
 * server answers there.
 */
package com.velrolin.fhjr.module.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.module.splash.TourStyle0_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service opens its entries, a complaint is sent and kept, about shows the version. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends ServerTest {

    @Test
    public void customerServiceOpensItsEntriesAndSendsAComplaint() throws Exception {
        // The stored tour flag is set to false before AppRunner launches the app, as in every test
        // here that goes through the fortune tab.
        app().prefs.save(app().getString(R.string.tour), false);
        UserLoginExt user = logIn("13800000001", "abc12345");
        AppRunner runner = new AppRunner();
        Activity customer = UserCentreTest.openFromFortuneTab(runner, R.id.menu_customer_feedback);
        assertTrue(customer instanceof CustomerV2);

        customer.findViewById(R.id.hot_line).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // Confirming the call dialog starts a permission request before any call is placed.
        call.findViewById(R.id.btn_ok).performClick();
        // the call waits for the user to grant the permission it asks for
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app()).getNextStartedActivity().getAction());
        // The request must ask for CALL_PHONE as its first permission.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(customer).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric grants nothing by itself, so the grant is handed straight to the screen's
        // callback, and the call intent must follow from it.
        customer.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // peek rather than get leaves the call intent queued, and settle then deals with it.
        assertEquals(Intent.ACTION_CALL, shadowOf(app()).peekNextStartedActivity().getAction());
        runner.settle();

        customer.findViewById(R.id.notice).performClick();
        // Each help entry must open a web page at its fixed address under the web base, and
        // assertPage also checks that the server serves that address.
        assertPage(runner.settle(), ApiSettings.WEBVIEW_URL_BASE_WEB + "/noviceGuideLines.html");
        customer.findViewById(R.id.gesture_settings).performClick();
        assertPage(runner.settle(), ApiSettings.WEBVIEW_URL_BASE + "/commonQues/");

        customer.findViewById(R.id.complaint).performClick();
        Activity complaint = runner.settle();
        assertTrue(complaint instanceof ComplaintV2_);
        EditText text = (EditText) complaint.findViewById(R.id.complant_value);
        text.setText("希望增加更多短期产品");
        // The counter shows 240 minus the text's length: this text has ten characters, so it shows
        // 230.
        assertEquals("230", UserCentreTest.text(complaint, R.id.text_length));
        complaint.findViewById(R.id.commit).performClick();
        runner.settle();
        // Confirming the dialog that appears after the send must close the complaint screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(complaint.isFinishing());
        // The complaint is looked up in the user's own feedback list on the server, using the
        // token from logIn, so the check covers what was stored and not only what the screen
        // showed.
        assertTrue(read("/api/feedback/list/MYSELF", user.access_token).contains("希望增加更多短期产品"));
    }

    @Test
    public void complaintRefusesAnEmptyOrTooLongText() {
        logIn("13800000001", "abc12345");
        ComplaintV2_ complaint = Robolectric.setupActivity(ComplaintV2_.class);
        EditText text = (EditText) complaint.findViewById(R.id.complant_value);
        // Text made only of spaces counts as empty and must raise the empty-text toast.
        text.setText("   ");
        complaint.findViewById(R.id.commit).performClick();
        assertEquals("请输入要反馈的信息", ShadowToast.getTextOfLatestToast());
        // A string of 241 NUL characters with each one replaced by 意 gives one character over the
        // 240 limit; the counter stops at 0 and does not go negative.
        text.setText(new String(new char[241]).replace('\0', '意'));
        assertEquals("0", UserCentreTest.text(complaint, R.id.text_length));
        complaint.findViewById(R.id.commit).performClick();
        assertEquals("输入文字数量大于240", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTourAgain() throws Exception {
        app().prefs.save(app().getString(R.string.tour), false);
        AppRunner runner = new AppRunner();
        Activity setting = UserCentreTest.openFromFortuneTab(runner, R.id.menu_setting);
        assertTrue(setting instanceof Setting);
        setting.findViewById(R.id.setting_about).performClick();
        Activity about = runner.settle();
        assertTrue(about instanceof AboutV2_);
        // The label is the text 版本号 followed directly by the version, with no space between them.
        assertEquals("版本号3.0.0", UserCentreTest.text(about, R.id.version_number));
        about.findViewById(R.id.btn_welcome).performClick();
        assertTrue(runner.settle() instanceof TourStyle0_);
    }

    /** The activity is a web page that loads this address, and the server answers it. */
    public static void assertPage(Activity page, String url) throws Exception {
        // Only the WebView's last loaded address is compared, so the page must have loaded exactly
        // this address and nothing after it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(read(url, null).length() > 0);
        // Finishing the page keeps it from staying above the caller's screen, which the caller
        // taps next.
        page.finish();
    }

    /** What the server answers to a GET of this address (a path under the server), with the token if given. */
    public static String read(String url, String token) throws Exception {
        // An address that starts with "/" is taken as a path on ApiSettings.HOST, while a full
        // address is used as it is; for example, "/api/feedback/list/MYSELF" becomes HOST plus
        // that path.
        HttpURLConnection http = (HttpURLConnection) new URL(url.startsWith("/") ? ApiSettings.HOST + url : url).openConnection();
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        // A status other than 200 fails the test here, before any body is read.
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            // The body is read whole and decoded as UTF-8, which keeps the Chinese text intact for
            // contains checks.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
