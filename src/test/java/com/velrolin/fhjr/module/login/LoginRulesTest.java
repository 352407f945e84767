/*
 * Checks the refusals beneath the login screens, as counterparts to the successful journeys in
 * LoginJobsTest. One test spends all five gesture tries and expects the app to log the user out
 * and send them to login. The other opens each form directly with an Intent from Main and clicks
 * its button after each field change, expecting the next rule's toast. Both use LoginJobsTest's
 * type, draw and hint, and the local refused helper to compare toasts.
 */
package com.velrolin.fhjr.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.fhjr.common.Alg;
import com.velrolin.fhjr.common.widget.GestureDialog01;
import com.velrolin.fhjr.module.resigter.Regist01_;
import com.velrolin.fhjr.module.resigter.Regist02_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velrolin.fhjr.module.login.LoginJobsTest.draw;
import static com.velrolin.fhjr.module.login.LoginJobsTest.hint;
import static com.velrolin.fhjr.module.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under logging in, registering and the passwords: the gesture's tries, the fields' checks and the captchas. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends ServerTest {

    @Test
    public void wrongGesturesCountDownTheTriesAndTheLastOneSendsToLogIn() throws Exception {
        UserLoginExt user = logIn("13800000002", "lisi2016");
        // The gesture is saved into the cached user as a sha1 hash, so the next launch shows the
        // lock dialog.
        user.user.gestureCode = Alg.sha1("0124");
        user.user.gestureEable = true;
        app().diskCache.save(user);
        app().prefs.save(app().getString(R.string.tour), false);
        AppRunner runner = new AppRunner();
        runner.launch();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof GestureDialog01);
        // Each of the first four wrong patterns lowers the count in the hint by one: 4, 3, 2, then
        // 1.
        for (int left = 4; left > 0; left--) {
            draw(lock, "4210");
            assertEquals("手势密码错误，还可以输入" + left + "次", hint(lock));
        }
        // The fifth wrong pattern clears both the stored gesture and the access token, which logs
        // the user out.
        draw(lock, "4210");
        assertNull(app().diskCache.getUser().user.gestureCode);
        assertNull(app().diskCache.getUser().access_token);
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(told.getWindow().getDecorView()).contains("您已经连续5次输错手势，\n手势解锁已关闭，请重新登录！"));
        // Dismissing the notice dialog must bring up the login screen.
        told.findViewById(R.id.btn_ok).performClick();
        assertTrue(runner.settle() instanceof Login_);
    }

    @Test
    public void fieldsThatBreakTheirRulesAndWrongCaptchasAreRefused() {
        app().prefs.save(app().getString(R.string.tour), false);
        AppRunner runner = new AppRunner();
        Activity main = runner.launch();

        // Each form is started straight from Main with an Intent, so no login or earlier step is
        // needed to reach it.
        main.startActivity(new Intent(main, Regist01_.class));
        Activity step1 = runner.settle();
        // The checks run in field order. Each line fixes the previous fault and expects the next
        // rule's message.
        refused(step1, R.id.next_step, "用户名不能为空");
        type(step1, R.id.id, "ab");
        // Two characters is below the four-character minimum in the message.
        refused(step1, R.id.next_step, "用户名必须为4至25位中英文字符、数字或下划线");
        // An eleven-digit mobile is refused as a user name, even though its length is within
        // range.
        type(step1, R.id.id, "13712345678");
        refused(step1, R.id.next_step, "用户名不能是手机号");
        type(step1, R.id.id, "zhaoliu");
        type(step1, R.id.password, "abc 12");
        // The password has six characters but contains a space, so the rule on blank characters
        // refuses it.
        refused(step1, R.id.next_step, "请填写至少 6 位密码，不能包含空字符");
        type(step1, R.id.password, "abc123");
        type(step1, R.id.hcode, "ZZZ999");
        runner.settle();
        assertEquals("H码无效", ShadowToast.getTextOfLatestToast());
        // After the server reports an invalid H code, the next step is blocked with its own
        // message.
        refused(step1, R.id.next_step, "请输入有效邀请码");
        step1.findViewById(R.id.selected_commit).performClick();
        // Clicking selected_commit disables next_step, and the test checks that.
        assertFalse(step1.findViewById(R.id.next_step).isEnabled());

        // Step two gets the first step's values as extras, with an empty referral.
        main.startActivity(new Intent(main, Regist02_.class).putExtra("id", "zhaoliu").putExtra("password", "abc123")
                .putExtra("hcode", "H66001").putExtra("Referral", ""));
        Activity step2 = runner.settle();
        refused(step2, R.id.sendCaptcha, "手机号不能为空");
        type(step2, R.id.mobile, "1371234");
        refused(step2, R.id.sendCaptcha, "请输入正确手机号");
        // The mobile is cleared again, because nextStep checks the field with a different message
        // than sendCaptcha.
        type(step2, R.id.mobile, "");
        refused(step2, R.id.nextStep, "请填写手机号码");
        type(step2, R.id.mobile, "13712340009");
        refused(step2, R.id.nextStep, "请填写手机短信验证码");
        type(step2, R.id.captcha, "000000");
        step2.findViewById(R.id.nextStep).performClick();
        runner.settle();
        // A well-formed captcha that the server never sent is refused after the request, not by
        // the field rules.
        assertEquals("验证码无效或已过期，请尝试重新发送", ShadowToast.getTextOfLatestToast());

        main.startActivity(new Intent(main, ModifyPassWordV2_.class));
        Activity password = runner.settle();
        refused(password, R.id.commit, "请输入原密码");
        type(password, R.id.now_password, "abc12345");
        refused(password, R.id.commit, "请输入新密码");
        type(password, R.id.password, "abc12");
        // Five characters is one short of the six-character minimum.
        refused(password, R.id.commit, "密码必须至少 6 位，不能包含空字符");
        type(password, R.id.password, "abc123");
        refused(password, R.id.commit, "请输入重复密码");
        type(password, R.id.password1, "abc124");
        // The repeated password must match the new one exactly: abc124 differs in its last
        // character.
        refused(password, R.id.commit, "两次密码不一致");

        main.startActivity(new Intent(main, ForgetPasswordV2_.class));
        Activity forget = runner.settle();
        refused(forget, R.id.commit, "用户名不能为空");
        type(forget, R.id.loginName, "13800000001");
        refused(forget, R.id.commit, "用户名不能是手机号");
        type(forget, R.id.loginName, "zhangsan");
        refused(forget, R.id.commit, "请输入手机号");
        type(forget, R.id.mobile, "1380000");
        refused(forget, R.id.commit, "请输入正确手机号");
        type(forget, R.id.mobile, "13800000001");
        type(forget, R.id.check_code, "1234");
        forget.findViewById(R.id.commit).performClick();
        runner.settle();
        // Every field passes its rules, so only the image captcha answer is left to be refused.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the button and expects the screen's message. */
    private static void refused(Activity activity, int button, String message) {
        // Reads the latest toast, so the click has to raise its own toast for the comparison to
        // mean anything.
        activity.findViewById(button).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
