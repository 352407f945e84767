/*
 * Full-screen, 70%-opaque unlock dialog that hashes each drawn pattern with Alg.sha1 and compares
 * it with the gestureCode stored on the cached user from app.diskCache. A match calls onDismiss,
 * which reports onSkip(false) and closes the dialog. Five consecutive misses wipe the token and
 * stored code, save in the background and force a trip to the Login_ screen. The forgot and
 * change-account buttons ask for confirmation, clear login state and go through goLogin, which
 * saves, starts Login_ on a cleared task and then calls onDismiss. The four-argument constructor
 * is the one that supplies app, which onCreate and every callback read.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.fhjr.App;
import com.velrolin.fhjr.common.Alg;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * 手势弹出框
 *
 */
public class GestureDialog01 extends Dialog implements GestureView.OnCodeChangedListener,
        View.OnClickListener {

    private Context context;
    private App app;

    GestureView gesture;//手势密码控件
    private TextView hint; //提示文字
    ImageLoader imageLoader;
    CommonHintDialog dialog;//提示框
    /**
     * Consecutive wrong patterns since the last match or the last setHintTxt; the fifth miss
     * triggers the lockout.
     */
    int tick = 0; //手势密码错误次数
    /**
     * When true, a key press reports onSkip(true) and closes the dialog; when false, key presses
     * are swallowed.
     */
    boolean cancelable = false;

    /**
     * Receives onSkip(true) when the user backs out and onSkip(false) whenever onDismiss closes
     * the dialog.
     */
    private SkipListener listener;

    public GestureDialog01(Context context) {
        super(context);
        this.context = context;
    }

    public GestureDialog01(Context context, SkipListener listener, App app, Boolean cancelable) {
        super(context, R.style.hintDialog);
        this.context = context;
        this.app = app;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_gesture_dialog);

        gesture = (GestureView) findViewById(R.id.gesture);
        // Passes the user's isGestureTrack flag to the pattern view before that view starts
        // reporting codes to gestureCode.
        gesture.resetStatus(app.diskCache.getUser().user.isGestureTrack);
        gesture.setOnCodeChangedListener(this);

        // The whole window, drawn pattern included, fills the screen at 70% opacity.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        findViewById(R.id.fogotGesture).setOnClickListener(this);
        findViewById(R.id.changeAccount).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ImageView header = (ImageView) findViewById(R.id.header_image);
        hint = (TextView) findViewById(R.id.hint);
        imageLoader = ImageLoader.getInstance();
        // With no portrait URL the placeholder image is shown; otherwise the image loader fetches
        // the URL into header, with callbacks that do nothing.
        if(TextUtils.isEmpty(app.diskCache.getUser().user.portrait)){
            header.setImageResource(R.drawable.not_logined);
        }else {
            imageLoader.displayImage(app.diskCache.getUser().user.portrait,header,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        // The back button gets a click listener above but is hidden here, so leaving without a
        // pattern goes through onKeyDown or the two text buttons.
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        TextView mobile = (TextView) findViewById(R.id.mobile);
        String str = app.diskCache.getUser().user.loginName;
        mobile.setText(str);
    }

    @Override
    public void gestureCode(String code) {

        try {
            // Stored codes are compared as SHA-1 hashes; if hashing throws, the raw pattern string
            // is compared instead.
            code = Alg.sha1(code);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        UserLoginExt ext = app.diskCache.getUser();
        // Without a cached user or a stored code there is nothing to check against, so the attempt
        // is ignored and tick does not advance.
        if (ext == null || ext.user == null || ext.user.gestureCode == null) {
            return;
        }
        // 判断当前获取的手势密码和保存的手势密码是否相同。

        if (ext.user.gestureCode.contentEquals(code) == true) {

            // A match restarts the miss count before the dialog closes.
            tick = 0;
            onDismiss();

        } else {

            // tick still holds the misses before this one, so tick + 1 is the current count. The
            // first four misses go to the else branch; the fifth (tick 4) enters here.
            if ((tick + 1) > 4) {

                // Lockout marks the gesture for revision and clears the token and stored code. The
                // save runs off the main thread, so the disk write may finish after the prompt
                // appears.
                ext.user.reviseGesture = true;
                ext.access_token = null;
                ext.user.gestureCode = null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        app.diskCache.save(app.diskCache.getUser());
                    }
                }).start();
                // This prompt can't be cancelled. Its OK button opens Login_ as a fresh task and
                // calls onDismiss, which finds gestureCode null and turns gesture unlock off.
                // Every button then closes the prompt.
                dialog = new CommonHintDialog(context, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                Intent intent = new Intent(context, Login_.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                                onDismiss();
                                break;
                        }
                        dialog.dismiss();
                    }
                }, "", "确定", "您已经连续5次输错手势，\n手势解锁已关闭，请重新登录！");
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // Shows the tries left: after the first miss (tick 0) it passes 5 - 1 = 4, and
                // after the fourth miss it passes 1.
                hint.setText(context.getString(R.string.gesture_code_error_input_times, 5 - (tick + 1)));
            }
            // The count goes up after the branch, so the lockout test above sees the value from
            // before this miss.
            tick++;
        }

    }

    /**
     * Puts back the draw prompt and restarts the miss count at zero, which gives another full five
     * tries.
     */
    public void setHintTxt() {
        hint.setText(context.getString(R.string.draw_gesture));
        tick = 0;
    }

    /**
     * Returns true for every key, so nothing reaches the default Dialog handling. Only when
     * cancelable is set does a key report onSkip(true) and close the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击back
        if (cancelable) {
            listener.onSkip(true);
            dismiss();
        }
        return true;
    }

    //手势密码为空时关闭手势解锁并保存，然后关闭dialog
    public void onDismiss() {
        // A null or empty stored code means unlock has been cleared: lockout sets it to null and
        // the forgot-pattern path sets it to empty. In that case gestureEable is turned off and
        // saved in the background before the dialog closes.
        if(TextUtils.isEmpty(app.diskCache.getUser().user.gestureCode)){
            app.diskCache.getUser().user.gestureEable = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    app.diskCache.save(app.diskCache.getUser());
                }
            }).start();
        }
        // Reached after a correct pattern and after every route to Login_, and it always reports
        // false.
        listener.onSkip(false);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forgot pattern: OK clears the token, the login flag and the stored code before
            // goLogin. The onDismiss call inside goLogin therefore also turns gesture unlock off.
            case R.id.fogotGesture:
                // 忘记手势密码
                dialog = new CommonHintDialog(context, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                dialog.dismiss();
                                app.diskCache.getUser().user.reviseGesture = true;
                                app.diskCache.getUser().access_token = "";
                                app.diskCache.getUser().user.isLogined = false;
                                app.diskCache.getUser().user.gestureCode = "";
                                goLogin();
                                break;

                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "取消", "确定", "是否重新设置手势密码？");
                dialog.show();
                break;
            // Change account clears the token and the login flag but keeps the stored code, so
            // gesture unlock stays on after goLogin.
            case R.id.changeAccount:
                dialog = new CommonHintDialog(context, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                dialog.dismiss();
                                app.diskCache.getUser().user.reviseGesture = true;
                                app.diskCache.getUser().access_token = "";
                                app.diskCache.getUser().user.isLogined = false;
                                goLogin();
                                break;

                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "取消", "确定", "退出当前账号并使用其他账号登录");
                dialog.show();
                break;

        }
    }

    /**
     * 跳转到登录界面
     */
    public void goLogin(){
        // Saves the user, as the caller changed it, on a background thread. It then starts Login_
        // with NEW_TASK, which a non-Activity context requires, and CLEAR_TASK, which drops the
        // back stack. Finally it closes through onDismiss.
        new Thread(new Runnable() {
            @Override
            public void run() {
                app.diskCache.save(app.diskCache.getUser());
            }
        }).start();
        Intent intent = new Intent(context, Login_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        onDismiss();
    }

    /**
     * Tells the caller how the dialog closed: true when backed out through onKeyDown, false from
     * onDismiss.
     */
    public interface SkipListener {
        void onSkip(Boolean state);
    }

}
