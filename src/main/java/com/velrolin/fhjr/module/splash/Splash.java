/*
 * Routes straight on without waiting for input. It posts message 5 to the inherited handler when
 * the tour preference is true or unset, and message 7 otherwise. init disables Umeng debug mode
 * and caches the user record in ext. The three check methods read ext, classifying the user by
 * whether the access token and the stored mobile or gesture code are empty.
 */
package com.velrolin.fhjr.module.splash;

import android.os.Bundle;
import android.text.TextUtils;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.v2_splash)
public class Splash extends Base {

    boolean isLogined = false;
    UserLoginExt ext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        MobclickAgent.setDebugMode(false);
        // ext must be set before any check method runs, since each one reads ext and ext.user.
        ext = user();
        goNext();
    }

    /**
     * Back is swallowed, so the user cannot leave while the splash is routing.
     */
    @Override
    public void onBackPressed() {
    }

    public boolean showTour() {
        return app().prefs.getBoolean(getString(R.string.tour), true);
    }

    public boolean toLogin() {
        return TextUtils.isEmpty(ext.access_token) && TextUtils.isEmpty(ext.user.mobile);
    }

    public boolean toLoginWithUser() {
        return TextUtils.isEmpty(ext.access_token) && !TextUtils.isEmpty(ext.user.mobile);
    }

    public boolean toReviseGesture() {
        return !TextUtils.isEmpty(ext.access_token) && TextUtils.isEmpty(ext.user.gestureCode);
    }

    public void goNext() {
        if (showTour()) {
            handler.sendEmptyMessage(5);
        } else {
            handler.sendEmptyMessage(7);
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
