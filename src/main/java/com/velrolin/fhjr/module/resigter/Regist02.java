/*
 * Runs the second registration step, binding a mobile number to the account entered in step one.
 * Send-captcha checks the number, then the CheckMobileResponse shows a confirm dialog. clickedOk
 * posts SmsCaptchaRequest, and its response starts a 60-second resend countdown. Next-step posts
 * RegisterRequest. A register response without a recognised error posts LoginRequest with the
 * step-one credentials. The login response merges the returned user, saves it and shows a success
 * dialog. The shared field mobile_ carries the number from the click handlers to those responses,
 * and onActivityResult finishes the remaining flow and posts RegistToMainEvent.
 */
package com.velrolin.fhjr.module.resigter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolin.event.Response;
import com.velrolin.event.request.CheckMobileRequest;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.request.RegisterRequest;
import com.velrolin.event.request.SmsCaptchaRequest;
import com.velrolin.event.response.CheckMobileResponse;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.event.response.RegisterResponse;
import com.velrolin.event.response.SmsCaptchaResponse;
import com.velrolin.fhjr.App;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.event.RegistToMainEvent;
import com.velrolin.fhjr.module.Main;
import com.velrolin.fhjr.util.CheckCode;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.velrolin.model.ApiResultExt;
import com.velrolin.model.Menus;
import com.velrolin.model.RegistResult;
import com.velrolin.model.User;
import com.velrolin.model.UserLoginExt;
import com.velrolin.model.enums.RegistErrorType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 注册02
 */
@EActivity(R.layout.v2_user_regist_step_2)
public class Regist02 extends Base {

    @ViewById
    EditText mobile, captcha;
    @ViewById
    TextView sendCaptcha, agreement;
    @ViewById
    Button nextStep;

    /**
     * Filled in init from Regist01's extras and later sent unchanged in RegisterRequest and
     * LoginRequest.
     */
    String password, userName, hcode, referral;

    @AfterViews
    void init() {
        resetActionbar("绑定手机号");
        Intent intent = getIntent();
        // Each of the four extras must be present, because calling toString on a missing one
        // throws.
        password = intent.getExtras().get("password").toString();
        hcode = intent.getExtras().get("hcode").toString();
        userName = intent.getExtras().get("id").toString();
        referral = intent.getExtras().get("Referral").toString();
    }

    @Click
    void nextStep() {
        // Saved so the response handlers can use the number after the click; only emptiness is
        // checked here, not the format.
        mobile_ = mobile.getText().toString();
        if (TextUtils.isEmpty(mobile_)) toast("请填写手机号码");
        else {
            String captcha_ = captcha.getText().toString();
            if (TextUtils.isEmpty(captcha_)) toast("请填写手机短信验证码");
            else {
                // The dialog is closed by the error paths in handleRegisterError or handleError,
                // or by the login response.
                showLoadingDialog(R.string.loading);
                EventBus.getDefault().post(new RegisterRequest(mobile_, userName, password, captcha_, hcode, referral));
            }
        }
    }

    private String mobile_;

    /**
     * Parses the data as a RegistResult, and a parse exception is only printed. It returns false
     * only when the first error message equals the name of a RegistErrorType constant; a null
     * result, an empty error list or an unknown message all return true.
     */
    protected boolean handleRegisterError(Response response) {
        ApiResult result = response.result;
        ApiResultExt apiResult = new ApiResultExt();
        try {
            if (result.data != null)
                apiResult.result = result.getData(RegistResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RegistResult rr = (RegistResult) apiResult.result;
        if (rr != null && rr.error.size() > 0)
            for (RegistErrorType type : RegistErrorType.values()) {
                if (type.name().equals(rr.error.get(0).message)) {
                    hideLoadingDialog();
                    toast(type.getKey());
                    return false;
                }
            }
        return true;
    }

    public void onEventMainThread(RegisterResponse response) {
        if (handleRegisterError(response)) {
            UserLoginExt user = user();
            user.user = new User();
            user.user.mobile = mobile_;
            // These placeholder values exist only until the login response copies the server's
            // user over them; the login name is "fhjr" followed by the mobile number.
            user.user.loginName = "fhjr"+mobile_;
            EventBus.getDefault().post(new LoginRequest(userName, password));
        }
    }

    @Override
    protected boolean handleError(Response response) {
        boolean handled = true;
        ApiResult result = response.result;
        if (result.hasError()) {
            hideLoadingDialog();
            toast(getErrorHint(result));
            handled = false;
        }
        return handled;
    }


    public void onEventMainThread(LoginResponse response) {
        if (handleError(response)) {
            hideLoadingDialog();

            UserLoginExt userLoginExt = user();
            // The local settings are read before copy() replaces the user, so they can be restored
            // afterwards.
            boolean reviseGesture = userLoginExt.user.reviseGesture;
            boolean isTrack = userLoginExt.user.isGestureTrack;
            boolean isGestureEnable = userLoginExt.user.gestureEable;
            String gestureCode =  userLoginExt.user.gestureCode;

            String userId = userLoginExt.user.id;
            Menus menus = userLoginExt.user.menus;
            Menus activities = userLoginExt.user.activities;

            userLoginExt.copy((UserLoginExt) response.result.data);
            //如果是同一账号登陆
            if (!TextUtils.isEmpty(userId) && userId.equals(userLoginExt.user.id)) {
                //沿用旧账号的手势密码设置
                userLoginExt.user.reviseGesture = reviseGesture;
                userLoginExt.user.gestureCode = gestureCode;
                userLoginExt.user.isGestureTrack = isTrack;
                userLoginExt.user.gestureEable = isGestureEnable;
            } else {
                //如果切换账号则需要重新设置
                userLoginExt.user.reviseGesture = true;
            }
            userLoginExt.user.isFromLogin = true;
            // Menus and activities are always restored from before the copy, whichever account
            // logged in.
            userLoginExt.user.menus = menus;
            userLoginExt.user.activities = activities;
            //注册成功
            userLoginExt.user.isLogined = true;
            //保存登录
            saveUser();
            //提示注册成功
            showRegistSuccessDlg();

        }

    }

    public void onEventMainThread(SmsCaptchaResponse response) {
        // A failed check resets the text color and reports the number as in use. A success starts
        // a 60000 ms countdown that ticks every 1000 ms, so with 45500 ms left the label reads
        // "45秒".
        if (!handleError(response, sendCaptcha)) {
            sendCaptcha.setTextColor(Color.WHITE);
            toast("手机号码已被使用");
        } else {
            toast(R.string.sms_captcha_sended);
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCaptcha.setTextColor(Color.WHITE);
                    sendCaptcha.setBackgroundDrawable(getResources().getDrawable(R.drawable.v2_bg_btn_retangle_a9a9a9_a9a9a9));
                    sendCaptcha.setText(String.format("%1$d秒", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    sendCaptcha.setBackgroundDrawable(getResources().getDrawable(R.drawable.v2_bg_btn_retangle_ff881b_ff881b));
                    sendCaptcha.setEnabled(true);
                    sendCaptcha.setClickable(true);
                    sendCaptcha.setText(R.string.resend);
                    sendCaptcha.setTextColor(Color.WHITE);
                }
            };
            // Keeps the button disabled for the whole countdown; onFinish re-enables it and
            // restores the resend label and background.
            sendCaptcha.setEnabled(false);
            timer.start();
        }
    }

    /**
     * Gives pressed feedback only while the button is enabled: grey text on press, white
     * otherwise. It returns false so the click is still delivered.
     */
    View.OnTouchListener sendCaptchaOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && Regist02.this.sendCaptcha.isEnabled()) {
                Regist02.this.sendCaptcha.setTextColor(0xFFE0E0E0);
            } else if (Regist02.this.sendCaptcha.isEnabled()) {
                Regist02.this.sendCaptcha.setTextColor(Color.WHITE);
            }
            return false;
        }
    };
    /**
     * Cancelled in onDestroy so that ticks stop updating the views once the activity is gone.
     */
    CountDownTimer timer;

    @Click
    void sendCaptcha() {
        mobile_ = mobile.getText().toString();
        if (TextUtils.isEmpty(mobile_)) toast("手机号不能为空");
        else {
            if (!TextUtils.isEmpty(mobile.getText().toString())) {
                // Only a number that CheckCode.isMobile accepts reaches the server check.
                if (!CheckCode.isMobile(mobile.getText().toString())) toast("请输入正确手机号");
                else {
                    EventBus.getDefault().post(new CheckMobileRequest(mobile.getText().toString()));
                }

            }
        }

    }


    public void onEventMainThread(CheckMobileResponse response) {
        // Without data this toast ends handling, unless the server refused a number in use.
        // Otherwise the success flag decides between the "in use" toast and the confirmation
        // dialog, whose OK leads to clickedOk.
        boolean used = response.result.hasError() && RegistErrorType.MOBILE_USED.name().equals(response.result.error.get(0).message);
        if (response.result.data == null && !used) {
            toast("哦~出错了，请稍后再试");
            return;
        }
        if (!response.result.success) toast("手机号码已被使用");
        else {
            showCaptchaConfirmDlg(mobile_);
        }
    }

    @Override
    protected void clickedOk() {//发送短信验证码
        sendCaptcha.setTextColor(Color.WHITE);
        // The touch listener is attached here, so the pressed-color feedback starts after the
        // first confirmed send.
        sendCaptcha.setOnTouchListener(sendCaptchaOnTouchListener);
        // Disabled before the request, so the button cannot trigger a duplicate SMS before the
        // countdown starts.
        sendCaptcha.setEnabled(false);
        sendCaptcha.setClickable(false);
        EventBus.getDefault().post(new SmsCaptchaRequest(mobile_));
        hideCaptchaConfirmDlg();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result closes every tracked activity except Main and Regist02 instances,
        // then this one closes itself after posting the event.
        for(Activity activity:App.getInstance().mActivitys){
            if (!(activity instanceof Main)&&!(activity instanceof Regist02)) {
                activity.finish();
            }
        }
        EventBus.getDefault().post(new RegistToMainEvent());
        finish();
    }
}
