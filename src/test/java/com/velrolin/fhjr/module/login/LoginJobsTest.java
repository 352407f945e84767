/*
 * Walks the login, registration, password and gesture-lock journeys through the app's screens,
 * clicking views and typing into fields as a user would. Most tests reach their first screen
 * through toLogin or toSetting, which launch Main with an AppRunner. After each step that opens or
 * closes a screen, the tests call runner.settle to get the activity in front. Gestures are drawn
 * by draw, which turns cell digits into touch events on the gesture view. Results of screens
 * started for a result are handed back by hand with returnResult. LoginRulesTest reuses the static
 * helpers type, hint and draw.
 */
package com.velrolin.fhjr.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.api.REST;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.request.RegisterRequest;
import com.velrolin.event.request.SmsCaptchaRequest;
import com.velrolin.fhjr.common.Alg;
import com.velrolin.fhjr.common.SwitchView;
import com.velrolin.fhjr.common.widget.GestureDialog;
import com.velrolin.fhjr.common.widget.GestureDialog01;
import com.velrolin.fhjr.common.widget.GestureView;
import com.velrolin.fhjr.common.widget.ResetGestureDialog;
import com.velrolin.fhjr.common.widget.ReviseGestureDialog;
import com.velrolin.fhjr.common.widget.ReviseGestureDialog01;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.module.account.OpenAccountV2_;
import com.velrolin.fhjr.module.agreement.webview.RegistAgreementV2_;
import com.velrolin.fhjr.module.resigter.Regist01_;
import com.velrolin.fhjr.module.resigter.Regist02_;
import com.velrolin.fhjr.module.userinfo.GestureSettings_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgotten and changed password, the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTest {

    @Test
    public void logInFromTheFortuneTab() {
        AppRunner runner = new AppRunner();
        Activity login = toLogin(runner);
        login.findViewById(R.id.login).performClick();
        // With both fields empty, the button must only show the toast and stay enabled, so the
        // user can try again.
        assertEquals("请输入用户名和密码！", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login).isEnabled());

        type(login, R.id.mobile, "13800000001");
        type(login, R.id.password, "wrong-password");
        login.findViewById(R.id.login).performClick();
        // A wrong password keeps the login screen in front, and the server's message arrives as a
        // toast.
        assertEquals(login, runner.settle());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "abc12345");
        login.findViewById(R.id.login).performClick();
        Activity main = runner.settle();
        assertTrue(main instanceof Main_);
        // A successful login lands on the third page of the main pager (index 2), and the
        // logged-in header becomes visible there.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.fortune_head_logined).isShown());
        UserLoginExt user = app().diskCache.getUser();
        assertTrue(user.user.isLogined);
        assertEquals("zhangsan", user.user.loginName);
    }

    @Test
    public void registerInTwoStepsAndLandOnMain() {
        AppRunner runner = new AppRunner();
        toLogin(runner).findViewById(R.id.register).performClick();
        Activity step1 = runner.settle();
        runner.destroyFinished(); // the closed login screen, which would take step two's login too

        assertTrue(step1 instanceof Regist01_);
        type(step1, R.id.id, "wangwu06");
        type(step1, R.id.password, "wangwu2016");
        type(step1, R.id.hcode, "H88001");   // one that 邀请好友 shares
        // Typing the H code triggers a lookup. Settling lets the lookup fill in the referrer's
        // mobile and lock that field.
        runner.settle();
        EditText referrer = (EditText) step1.findViewById(R.id.recommend);
        assertEquals("13800000001", referrer.getText().toString());
        assertFalse(referrer.isEnabled());
        step1.findViewById(R.id.btn_h_code).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.ok).performClick();
        assertFalse(help.isShowing());

        step1.findViewById(R.id.registAgreement).performClick();
        Activity agreement = runner.settle();
        assertTrue(agreement instanceof RegistAgreementV2_);
        assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/web/registerNotice.html"));
        // The agreement screen is finished so that step one is in front again before its next
        // button is clicked.
        agreement.finish();

        step1.findViewById(R.id.next_step).performClick();
        Activity step2 = runner.settle();
        assertTrue(step2 instanceof Regist02_);
        type(step2, R.id.mobile, "13800000001");
        step2.findViewById(R.id.sendCaptcha).performClick();
        runner.settle();
        // A mobile that is already registered is refused before any captcha is sent.
        assertEquals("手机号码已被使用", ShadowToast.getTextOfLatestToast());

        type(step2, R.id.mobile, "13712340006");
        step2.findViewById(R.id.sendCaptcha).performClick();
        runner.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        runner.settle();
        TextView send = (TextView) step2.findViewById(R.id.sendCaptcha);
        // After the confirm dialog, the send button turns into a countdown in whole seconds, such
        // as "60秒", and stays disabled while it runs.
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+秒"));
        assertFalse(send.isEnabled());

        type(step2, R.id.captcha, "123456");
        step2.findViewById(R.id.nextStep).performClick();
        runner.settle();
        // Completing step two both registers the user and logs them in, which is checked in the
        // disk cache before the dialog is dismissed.
        assertTrue(app().diskCache.getUser().user.isLogined);
        assertEquals("wangwu06", app().diskCache.getUser().user.loginName);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity open = runner.settle();
        assertTrue(open instanceof OpenAccountV2_);
        open.finish();
        // The account-opening screen is closed with RESULT_CANCELED, delivered to step two with
        // the same intent that started it. Step two then moves on to Main.
        shadowOf(step2).receiveResult(open.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(runner.settle() instanceof Main_);
    }

    @Test
    public void resetAForgottenPassword() {
        // The user is created directly through requests, so that the mobile and login name pair
        // exists on the server.
        newUser("13712340007", "forget07", "forget2016");
        AppRunner runner = new AppRunner();
        toLogin(runner).findViewById(R.id.forget_password).performClick();
        Activity forget = runner.settle();
        assertTrue(forget instanceof ForgetPasswordV2_);
        ImageView captcha = (ImageView) forget.findViewById(R.id.img_check);
        assertNotNull(captcha.getDrawable());

        type(forget, R.id.loginName, "nobody07");
        type(forget, R.id.mobile, "13712340007");
        type(forget, R.id.check_code, "8888");
        forget.findViewById(R.id.commit).performClick();
        runner.settle();
        // The mobile is correct but the login name belongs to no one, so the server reports a
        // mismatch instead of resetting.
        assertEquals("手机号码与登录名不匹配", ShadowToast.getTextOfLatestToast());

        // the same image and answer again: the failed try did not use the captcha up
        type(forget, R.id.loginName, "forget07");
        forget.findViewById(R.id.commit).performClick();
        runner.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(done.getWindow().getDecorView()).contains("重置成功，新密码已发送到手机！"));
        done.findViewById(R.id.btn_ok).performClick();
        assertTrue(runner.settle() instanceof Main_);
        // After the reset the old password must no longer log in, because a new one was sent to
        // the phone.
        assertTrue(new REST().response(new LoginRequest("forget07", "forget2016")).result.hasError());
    }

    @Test
    public void changeThePasswordInTheSettings() {
        newUser("13712340008", "change08", "change2016");
        logIn("13712340008", "change2016");
        AppRunner runner = new AppRunner();
        Activity password = toSetting(runner, R.id.setting_password);
        assertTrue(password instanceof ModifyPassWordV2_);
        type(password, R.id.now_password, "not-my-password");
        type(password, R.id.password, "change2017");
        type(password, R.id.password1, "change2017");
        password.findViewById(R.id.commit).performClick();
        runner.settle();
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());

        type(password, R.id.now_password, "change2016");
        password.findViewById(R.id.commit).performClick();
        runner.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(done.getWindow().getDecorView()).contains("修改成功"));
        done.findViewById(R.id.btn_ok).performClick();
        assertTrue(runner.settle() instanceof Main_);
        // Both directions are checked with direct login requests: the new password works and the
        // old one is refused.
        assertFalse(new REST().response(new LoginRequest("13712340008", "change2017")).result.hasError());
        assertTrue(new REST().response(new LoginRequest("13712340008", "change2016")).result.hasError());
    }

    @Test
    public void setTheGestureAfterLoggingInAndUnlockWithItAtTheNextStart() {
        AppRunner runner = new AppRunner();
        Activity login = toLogin(runner);
        type(login, R.id.mobile, "13800000002");
        type(login, R.id.password, "lisi2016");
        login.findViewById(R.id.login).performClick();
        runner.settle();
        Dialog set = ShadowDialog.getLatestDialog();
        // The first login of a user without a gesture opens the dialog for setting one.
        assertTrue(set instanceof ReviseGestureDialog01 && set.isShowing());
        // Three cells are below the four-cell minimum, so the dialog stays on its first drawing.
        draw(set, "012");
        assertEquals("至少需要选择4个节点", hint(set));
        draw(set, "0124");
        assertEquals("请再次绘制手势密码", hint(set));
        // The confirmation must repeat the first pattern: 0125 differs from 0124 only in its last
        // cell, and it is still refused.
        draw(set, "0125");
        assertEquals("与上次绘制不一致，请重新绘制", hint(set));
        draw(set, "0124");
        runner.settle();
        assertFalse(set.isShowing());

        // A second AppRunner stands for the next start of the app. Because the gesture is now set,
        // Main is covered by the lock dialog.
        assertTrue(new AppRunner().launch() instanceof Main_);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof GestureDialog01 && lock.isShowing());
        draw(lock, "0125");
        // One wrong pattern leaves four of the five tries.
        assertEquals("手势密码错误，还可以输入4次", hint(lock));
        draw(lock, "0124");
        assertFalse(lock.isShowing());
    }

    @Test
    public void turnTheGestureOffAndOnAndChangeIt() throws Exception {
        UserLoginExt user = logIn("13800000002", "lisi2016");
        // The stored gesture is the sha1 of the digit string, the same form the later assertions
        // compare against.
        user.user.gestureCode = Alg.sha1("0124");
        user.user.gestureEable = true;
        user.user.isFromLogin = true;
        app().diskCache.save(user);
        AppRunner runner = new AppRunner();
        Activity settings = toSetting(runner, R.id.setting_gesture);
        assertTrue(settings instanceof GestureSettings_);
        SwitchView lock = (SwitchView) settings.findViewById(R.id.sv1);
        assertTrue(lock.isOpened());

        lock.performClick();
        // Here the gesture check is an Activity, not a Dialog, so settle returns it and the
        // pattern is drawn on its gesture view.
        Activity check = runner.settle();
        assertTrue(check instanceof GestureDialog);
        // Four wrong patterns use up four of the five tries without locking the user out.
        for (int wrong = 0; wrong < 4; wrong++) {
            draw(check.findViewById(R.id.gesture), "0125");
        }
        draw(check.findViewById(R.id.gesture), "0124");   // the last of five tries, and right
        // The check's result only reaches the settings screen through returnResult. Only after
        // that are the switch and the cached user updated.
        returnResult(check, settings);
        assertFalse(app().diskCache.getUser().user.gestureEable);
        // With the gesture off, the container holding the change option is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.container).getVisibility());

        lock.performClick();
        // Switching the lock back on asks for a new pattern, drawn twice to confirm.
        Activity revise = runner.settle();
        assertTrue(revise instanceof ReviseGestureDialog);
        draw(revise.findViewById(R.id.gesture), "3678");
        draw(revise.findViewById(R.id.gesture), "3678");
        assertEquals(settings, runner.settle());
        returnResult(revise, settings);
        assertTrue(app().diskCache.getUser().user.gestureEable);
        assertEquals(Alg.sha1("3678"), app().diskCache.getUser().user.gestureCode);

        settings.findViewById(R.id.btn_close_open).performClick();
        runner.settle();
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(change instanceof ResetGestureDialog);
        // Changing the gesture first asks for the current pattern, then for a new one twice.
        draw(change, "3678");
        assertEquals("请绘制新的手势密码", hint(change));
        draw(change, "2580");
        draw(change, "2580");
        runner.settle();
        assertFalse(change.isShowing());
        assertEquals(Alg.sha1("2580"), app().diskCache.getUser().user.gestureCode);
    }

    // ------------------------------------------------------------ the ways there

        /** Main, the fortune tab and its header, which opens the login screen for a logged-out user. */
    Activity toLogin(AppRunner runner) {
        // The tour preference is saved as false before Main is launched.
        app().prefs.save(app().getString(R.string.tour), false);
        Activity main = runner.launch();
        main.findViewById(R.id.btn_fortune).performClick();
        // The header is clicked while no one is logged in, and opens the login screen.
        main.findViewById(R.id.header_box).performClick();
        Activity login = runner.settle();
        assertTrue(login instanceof Login_);
        return login;
    }

    /** Main, the fortune tab's settings and one of their entries. */
    Activity toSetting(AppRunner runner, int entry) {
        app().prefs.save(app().getString(R.string.tour), false);
        Activity main = runner.launch();
        main.findViewById(R.id.btn_fortune).performClick();
        main.findViewById(R.id.menu_setting).performClick();
        // The settings screen is settled first so its entry can be clicked. The second settle
        // returns the screen that entry opens.
        runner.settle().findViewById(entry).performClick();
        return runner.settle();
    }

    /** Registers a user with the server, as the two register screens do. */
    static void newUser(String mobile, String name, String password) {
        // A captcha is requested first; the register request then passes the code 123456.
        new REST().response(new SmsCaptchaRequest(mobile));
        // Registration must succeed, otherwise the calling test stops here.
        assertFalse(new REST().response(new RegisterRequest(mobile, name, password, "123456", null, null)).result.hasError());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the dialog's hint line, where the gesture views put their feedback.
     */
    static String hint(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.hint)).getText().toString();
    }

    static void draw(Dialog dialog, String code) {
        draw(dialog.findViewById(R.id.gesture), code);
    }

    /** Draws the code's cells (0 to 8, by rows) on the gesture view with one finger. */
    static void draw(View view, String code) {
        // The 3 by 3 grid is taken as a square of the shorter side, centred in the view. For a 300
        // by 360 view, cell is 100, and digit 4 (row 1, column 1) lands at x = 0 + 100 × 1.5 = 150
        // and y = 30 + 100 × 1.5 = 180.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        for (int n = 0; n < code.length(); n++) {
            int i = code.charAt(n) - '0';
            float x = (view.getWidth() - 3 * cell) / 2 + cell * (i % 3 + 0.5f);
            float y = (view.getHeight() - 3 * cell) / 2 + cell * (i / 3 + 0.5f);
            // The first digit sends DOWN and every later one sends MOVE, all with down time 0 and
            // event time n. The events therefore form one continuous stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(0, n, n == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (n == code.length() - 1) {
                // UP is sent at the last cell's point to end the stroke. A one-digit code gets
                // DOWN then UP at the same place.
                view.dispatchTouchEvent(MotionEvent.obtain(0, n, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Hands the result of a screen that has closed to the screen that started it for one. */
    static void returnResult(Activity closed, Activity caller) {
        // A screen that has not called finish fails here rather than passing an empty result.
        assertTrue(closed.isFinishing());
        // Robolectric's receiveResult matches the closed screen's intent against the caller's
        // earlier startActivityForResult to find the request code. It then delivers the closed
        // screen's result code and data.
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }
}
