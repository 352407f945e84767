/*
 * Plays an animated splash logo, then leaves for the tour or the main screen. Three logo images
 * fade in one after another (1000 ms, then 200 ms, then 200 ms). Each animation's end listener
 * hides its image and starts the next one. After the last fade, a TimeCount countdown of 800 ms
 * reveals the logo-word bitmap from left to right. It does this by showing ever wider crops of the
 * bitmap. When the countdown finishes, the full bitmap is shown and goNext picks the next activity
 * from a stored preference. onDestroy cancels the countdown and detaches the last listener, so a
 * destroyed splash starts no new timer.
 */
package com.velrolin.fhjr.module.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.hhjk.R;
import com.velrolin.model.Menus;
import com.velrolin.model.UserFund;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_splash)
public class InitMenus extends Base {

    /**
     * Of these flags, only isAnimation is written here; it turns true when the text reveal ends.
     */
    boolean isMenusLoaded = false, isFundLoaded = false,
            isActivitiesLoaded = false, isLoaded = false, isAnimation = false;
    int fundResult;
    int count = 0;
    boolean isLogined;
    Menus menus, activities;
    UserFund userFund;
    TimeCount time;

    ImageView logo, logoText;
    Bitmap sourceBitmap;

    @AfterViews
    void init() {
        // TextUtils.isEmpty is true for null too, so this leaves a non-null empty token for later
        // reads.
        if (TextUtils.isEmpty(user().access_token)) user().access_token = "";
        logo_start = (ImageView) findViewById(R.id.logo_img_start);
        logo_middle = (ImageView) findViewById(R.id.logo_img_middle);
        logo_final = (ImageView) findViewById(R.id.logo_img_final);

        logoText = (ImageView) findViewById(R.id.logo_text);
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_word);
        anim_start = new AlphaAnimation(0.0f, 1.0f);
        anim_middle = new AlphaAnimation(0.8f, 1.0f);
        anim_final = new AlphaAnimation(0.8f, 1.0f);
        anim_start.setInterpolator(new LinearInterpolator());
        anim_middle.setInterpolator(new LinearInterpolator());
        anim_final.setInterpolator(new LinearInterpolator());
        // The text view keeps the full word's width while it shows the narrower crops made during
        // the reveal.
        logoText.getLayoutParams().width = sourceBitmap.getWidth();
        anim_start.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Each stage swaps visibility before starting the next fade, so only one logo
                // image is on screen at a time.
                logo_start.setVisibility(View.GONE);
                logo_middle.setVisibility(View.VISIBLE);
                anim_middle.setDuration(200);
                logo_middle.startAnimation(anim_middle);

            }
        });
        anim_middle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                logo_middle.setVisibility(View.GONE);
                logo_final.setVisibility(View.VISIBLE);
                anim_final.setDuration(200);
                logo_final.startAnimation(anim_final);
            }
        });
        anim_final.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Cancels any earlier countdown, so at most one reveal timer runs and goNext is
                // reached once per finished timer.
                if (time != null) {
                    time.cancel();
                    time = null;
                }
                // 800 ms in 40 ms steps gives about twenty ticks, each widening the crop by
                // roughly one twentieth.
                time = new TimeCount(800, 40);//构造CountDownTimer对象
                time.start();
            }
        });
        anim_start.setDuration(1000);
        logo_start.startAnimation(anim_start);
    }

    class TimeCount extends CountDownTimer {

        /**
         * CountDownTimer does not expose its total length, so it is kept here for onTick's
         * progress ratio.
         */
        long millisInFuture;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onFinish() {
            isAnimation = true;
            // Sets the uncropped bitmap, because the last tick may stop short of progress 1.
            logoText.setImageBitmap(sourceBitmap);
            goNext();
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the fraction of time elapsed. For example, with 600 ms left of 800, it
            // is 1 - 0.75 = 0.25, so a quarter of the width is shown.
            progress = 1 - ((double) millisUntilFinished / (double) millisInFuture);
            // The ends are skipped: 0 would give a zero-width crop, and the full image is set by
            // onFinish.
            if (progress > 0 && progress < 1) {
                Bitmap bitmap = cropLeftPart(sourceBitmap, progress);
                if (bitmap != null) {
                    logoText.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Written only by onTick and read on the next line there; it is shared rather than local.
     */
    double progress = 0.000;

    private ImageView logo_start, logo_middle, logo_final;

    private AlphaAnimation anim_start, anim_middle, anim_final;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean showTour() {
        // The preference key is a string resource and defaults to true, so the tour shows until
        // TourStyle0 stores false.
        return app().prefs.getBoolean(getString(R.string.tour), true);
    }

    public void goNext() {
        final Intent intent;
        if (showTour()) {
            // Intents name the underscore-suffixed classes that AndroidAnnotations generates from
            // @EActivity types.
            intent = new Intent(this, TourStyle0_.class);
        } else {
            intent = new Intent(this, Main_.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching this listener stops a late end-of-fade callback from creating a new timer
        // after destruction.
        if (anim_final != null) anim_final.setAnimationListener(null);
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the left part of bmp at full height. Its width is bmp's width times fraction, which
     * is used as a fraction from 0 to 1. For example, 400 px at 0.25 gives 100 px.
     */
    public Bitmap cropLeftPart(Bitmap bmp, double fraction) {
        // The width is truncated toward zero. For example, 400 px at 0.001 gives 0, which takes
        // the null branch below.
        int bmpWidth = (int) (bmp.getWidth() * fraction);
        int bmpHeight = bmp.getHeight();
        if (bmp != null && bmp.getWidth() > 0 && bmpWidth > 0) {
            return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
