/*
 * Handles account login and routes the user onward by the integer "from" extra the screen was
 * launched with. Submitting checks the network and both fields, disables the button and posts a
 * login request over EventBus. The response handler merges the returned account into the stored
 * user, keeping local gesture settings only when the same account logs in again. It then saves the
 * user and opens the next screen. The back key and the action-bar left button share one rule: with
 * a from value of 6 they restart the main screen instead of simply going back.
 */
package com.velrolin.fhjr.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.ExtEditText;
import com.velrolin.fhjr.module.Main;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.module.resigter.Regist01_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.preference.ActivityWebPerference;
import com.velrolin.hhjk.R;
import com.velrolin.model.Menus;
import com.velrolin.model.UserLoginExt;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_login)
public class Login extends Base implements ExtEditText.DrawableClickListener {

    /**
     * from promotion fragment
     */
    public static final int FROM_FRAGMENT_PROMOTIONFRAGV2 = 1001;
    /**
     * from activity
     */
    public static final int FROM_ACTIVITY_MAIN = 1002;
    /**
     * Launch origin that, after login, reopens the main screen with this value as its flag.
     */
    public static final int FROM_FRAGMENT_FORTUNE = 1003;
    public static final String FROM = "from";
    @ViewById
    EditText password;
    @ViewById
    EditText mobile;
    @ViewById
    TextView register;
    @ViewById
    Button login;
    @ViewById
    TextView agreement;
    @ViewById
    ImageButton bnt_show_password;

    /**
     * Launch origin read from the FROM extra; it is -1 when the extra is absent, which sends a
     * successful login to the default branch.
     */
    private int mFrom;
    /**
     * True while the password is shown in plain text; flipped on each tap of the eye button.
     */
    boolean isShow = false;
    /**
     * Target page handed to the web screen when the launch origin is 7.
     */
    String url;

    @AfterViews
    void init() {
        resetActionbar("来投账户登录");
        mFrom = this.getIntent().getIntExtra(FROM, -1);
        url = this.getIntent().getStringExtra("url");

        // Prefills the stored login name and moves focus to the password, so a returning user only
        // types the password.
        if (!TextUtils.isEmpty(user().user.loginName)) {
            mobile.setText(user().user.loginName);

            mobile.clearFocus();
            password.requestFocus();
        }
    }

    @Override
    protected void clickedLeft() {
        if (mFrom == 6) {//批注：从主页面进入
            Intent intent = new Intent(this, Main_.class);
            intent.putExtra("isLogined", true);
            intent.putExtra("flag", 6);
            startActivityAndClear(intent);
        } else {
            super.clickedLeft();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts true, so a back press handled by the origin-6 branch is reported as consumed;
        // every other key keeps the superclass result.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && mFrom == 6) {
            Intent intent = new Intent(this, Main_.class);
            intent.putExtra("isLogined", true);
            intent.putExtra("flag", 6);
            startActivityAndClear(intent);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Click(R.id.bnt_show_password)
    void showPassword() {
        isShow = !isShow;
        if (isShow) {
            bnt_show_password.setBackgroundResource(R.drawable.btn_eye_s);
            // After the input type changes, the caret is put at the end of the text so typing
            // continues after the existing characters; the other branch does the same.
            password.setInputType(0x90);
            Editable etable = password.getText();
            Selection.setSelection(etable, etable.length());
        } else {
            bnt_show_password.setBackgroundResource(R.drawable.btn_eye_n);
            password.setInputType(0x81);
            Editable etable = password.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    @Click
    void login() {
        if (!isCheckNet()) {
            toast("网络异常，请检查您的网络设置");
            return;
        }

        String mobile_ = mobile.getText().toString();
        String password_ = password.getText().toString();
        if (TextUtils.isEmpty(mobile_) || TextUtils.isEmpty(password_)) {
            toast("请输入用户名和密码！");
            return;
        }
        showLoadingDialog(R.string.logining);
        // The button stays disabled while the request is pending, which blocks a second submit; it
        // is passed to handleLoginError on the response path.
        login.setEnabled(false);
        EventBus.getDefault().post(new LoginRequest(mobile_, password_));
    }

    /**
     * 登录
     */
    public void onEventMainThread(LoginResponse response) {
        if (handleLoginError(response, login)) {
            // user() is read before copy overwrites it, so the previous account's id, gesture
            // state and menus are captured first.
            UserLoginExt userLoginExt = user();

            boolean reviseGesture = userLoginExt.user.reviseGesture;
            boolean isTrack = userLoginExt.user.isGestureTrack;
            boolean isGestureEnable = userLoginExt.user.gestureEable;
            String gestureCode = userLoginExt.user.gestureCode;
            String userId = userLoginExt.user.id;
            Menus menus = userLoginExt.user.menus;
            Menus membershipMenus = userLoginExt.user.activities;

            userLoginExt.copy(response.result.data);
            // A first login or a different account forces reviseGesture on, so one user's gesture
            // never carries over to another; when the stored id, say "42", matches the new id, the
            // earlier gesture code, tracking and enabled flags are put back.
            if (TextUtils.isEmpty(userId) || !userId.equals(userLoginExt.user.id)) {
                userLoginExt.user.reviseGesture = true;
            } else {
                userLoginExt.user.reviseGesture = reviseGesture;
                userLoginExt.user.gestureCode = gestureCode;
                userLoginExt.user.isGestureTrack = isTrack;
                userLoginExt.user.gestureEable = isGestureEnable;
            }
            userLoginExt.user.isFromLogin = true;
            // Menus and activities are always restored from the values captured before copy,
            // whatever the response held.
            userLoginExt.user.menus = menus;
            userLoginExt.user.activities = membershipMenus;
            userLoginExt.user.isLogined = true;
            saveUser();
            // Example: a launch with FROM 1001 reaches the second case and reopens Main_ with flag
            // 1001 and a cleared stack, while FROM 1002 returns RESULT_OK to the caller and
            // finishes.
            switch (mFrom) {
                case 6:
                    Intent intent = new Intent(this, Main_.class);
                    intent.putExtra("isLogined", true);
                    intent.putExtra("flag", 6);
                    startActivityAndClear(intent);
                    break;
                case Login.FROM_FRAGMENT_PROMOTIONFRAGV2:
                    Intent intentV2 = new Intent(this, Main_.class);
                    intentV2.putExtra("flag", FROM_FRAGMENT_PROMOTIONFRAGV2);
                    startActivityAndClear(intentV2);
                    break;
                case Login.FROM_ACTIVITY_MAIN:
                    Intent intent2 = new Intent(this, Main.class);
                    intent2.putExtra(FROM, FROM_ACTIVITY_MAIN);
                    this.setResult(Activity.RESULT_OK, intent2);
                    this.finish();
                    break;
                case FROM_FRAGMENT_FORTUNE:
                    Intent intent3 = new Intent(this, Main_.class);
                    intent3.putExtra("flag",FROM_FRAGMENT_FORTUNE);
                    startActivityAndClear(intent3);
                    break;
                case 7:
                    Intent intent4 = new Intent(this, MenusDetailV2_.class);
                    intent4.putExtra("url", url);
                    intent4.putExtra("title", "里约大冒险");
                    // The web-activity preference is set before the web screen starts, and this
                    // screen then finishes so it is not left under it.
                    ActivityWebPerference.putActivityWeb(true);
                    startActivity(intent4);
                    finish();
                    break;
                // Covers -1 and any unlisted origin: the main screen opens with isLogined set.
                default:
                    Intent intent0 = new Intent(this, Main_.class);
                    intent0.putExtra("isLogined", true);
                    startActivityAndClear(intent0);
                    break;
            }

        }
    }

    @Click
    void register() {
        Intent intent = new Intent(this, Regist01_.class);
        startActivity(intent);
        // Finishing removes login from the back stack, so leaving registration does not return
        // here; forget_password does the same.
        finish();
    }

    @Click
    void forget_password() {
        Intent intent = new Intent(this, ForgetPasswordV2_.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v, DrawablePosition target) {
        // Only a tap on the right-hand drawable clears a field, and only the field that was
        // tapped.
        if (target == DrawablePosition.RIGHT) {
            switch (v.getId()) {
                case R.id.mobile:
                    mobile.setText("");
                    break;
                case R.id.password:
                    password.setText("");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
