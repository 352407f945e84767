/*
 * Shows a full-screen dialog that first checks the user's current gesture against the stored hash,
 * then has the user draw a new gesture twice before saving it. GestureView reports each finished
 * drawing to gestureCode. gestureCode handles verification until isChecked turns true, and after
 * that it hands drawings to resetGesture. tick counts verification attempts, and resetTick records
 * whether a first new drawing is waiting in code. Five wrong verification attempts clear the
 * access token and the gesture, save that, open the login screen and close the dialog.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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
 * 重置手势密码：先验证原手势密码，再绘制新的手势密码。
 * 连续输错5次则清空手势密码，用户重新登录
 */
public class ResetGestureDialog extends Dialog implements GestureView.OnCodeChangedListener,
        View.OnClickListener {
    private Context context;
    private App app;
    GestureView gesture;
    TextView hint;
    private SkipListener listener;
    /*图片下载*/
    ImageLoader imageLoader;

    public ResetGestureDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Supplies the App that onCreate and the gesture handlers read the cached user through.
     */
    public ResetGestureDialog(Context context, SkipListener listener,App app) {
        super(context, R.style.hintDialog);
        this.context = context;
        this.app = app;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_revise_gesture);

        gesture = (GestureView) findViewById(R.id.gesture);
        gesture.setOnCodeChangedListener(this);

        // Stretches the dialog window over the whole screen and makes it 70% opaque.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度


        lp.alpha = 0.7f; // 透明度
        dialogWindow.setAttributes(lp);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        // Retry stays hidden but keeps its layout space until a confirmation drawing fails to
        // match; cancel is removed from the layout entirely.
        findViewById(R.id.btn_reset).setVisibility(View.INVISIBLE);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        //获取用户信息
        ImageView header = (ImageView)findViewById(R.id.header_image);

            /*图片下载*/
        imageLoader = ImageLoader.getInstance();
        // With no portrait URL the default not-logged-in image is shown; otherwise ImageLoader
        // loads the portrait into the header, and its callbacks do nothing.
        if (TextUtils.isEmpty(app.diskCache.getUser().user.portrait)) {
            header.setImageResource(R.drawable.not_logined);
        } else {
            imageLoader.displayImage(app.diskCache.getUser().user.portrait, header, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }
                @Override
                public void onLoadingComplete(String s, View v, Bitmap b) {

                }
                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        TextView mobile = (TextView)findViewById(R.id.mobile);
        String str=app.diskCache.getUser().user.loginName;
        mobile.setText(str);
        hint = (TextView) findViewById(R.id.hint);
        hint.setText("请输入手势密码");

    }

    /**
     * Number of verification attempts already made; it is read before being incremented, so the
     * first attempt sees 0.
     */
    int tick = 0;
    /**
     * 0 while no first new drawing is held in code, above 0 once one is.
     */
    int resetTick = 0;
    String code;
    /**
     * Turns true after the old gesture matches; from then on every drawing goes to resetGesture.
     */
    boolean isChecked = false;

    @Override
    public void gestureCode(String code) {
        /**
         * 验证
         */
        if (isChecked) {
            resetGesture(code);
        } else {
            try {
                // The stored gestureCode holds the hash that resetGesture saves, so the drawing is
                // hashed before comparing.
                code = Alg.sha1(code);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            UserLoginExt ext = app.diskCache.getUser();

                // This fires on the fifth wrong attempt: with tick at 4, 4 + 1 = 5 > 4, while
                // earlier misses fall to the error branch. Clearing gestureCode before onDismiss
                // runs makes onDismiss also switch gestureEable off.
                if (tick + 1 > 4 && !ext.user.gestureCode.contentEquals(code)) {
                    ext.access_token = null;
                    ext.user.gestureCode = null;

                    // Writes the cleared token and gesture to disk off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                          app.diskCache.save(app.diskCache.getUser());

                        }
                    }).start();
                    Intent i = new Intent(context, Login_.class);
                    // NEW_TASK lets the login activity start from the dialog's context, and
                    // CLEAR_TASK removes the activities already in that task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    onDismiss();
                    dismiss();
                }  else if (ext.user.gestureCode.contentEquals(code)) {
                    isChecked = true;
                    hint.setText("请绘制新的手势密码");
                } else {
                    TextView hint = (TextView) findViewById(R.id.hint);
                    // Shows the attempts left: on the first miss tick is 0, so 5 - (0 + 1) = 4.
                    hint.setText(context.getString(R.string.gesture_code_error_input_times, 5 - (tick + 1)));
                }
            // Incremented after a successful match as well; that does not matter, because
            // isChecked then keeps this branch from running again.
            tick++;
        }
    }

    /**
     * Drawings shorter than 4 characters are rejected and resetTick does not change. The first
     * valid drawing is kept raw in code, and the second must match it exactly before its hash is
     * saved. On a mismatch resetTick stays above 0, so later drawings are still compared with that
     * first one until retry sets resetTick back to 0.
     */
    public void resetGesture(String code) {
        if (code.length() < 4) {
            hint.setText("至少需要选择4个节点");
        } else if (resetTick==0) {
            this.code=code;
            hint.setText(R.string.draw_gesture_again);
            resetTick++;
        } else if (resetTick > 0) {
            if (this.code.contentEquals(code)) {

            }else{
                hint.setText(R.string.error_reinput);
                findViewById(R.id.btn_reset).setVisibility(View.VISIBLE);
                return;
            }
            try {
                code = Alg.sha1(code);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Updates the cached user and swaps the gesture pad for the success box. It saves on a
            // background thread, then closes the dialog after 1000 ms so the success box shows
            // briefly.
            UserLoginExt user  = app.diskCache.getUser();
            user.user.gestureCode = code;
            user.user.gestureEable = true;
            findViewById(R.id.gesture_box).setVisibility(View.GONE);
            findViewById(R.id.hint_box).setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    app.diskCache.save(app.diskCache.getUser());
                }
            }).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                }
            }, 1000);
        }
    }

    /**
     * On the lockout path this runs just before dismiss. If the stored gesture is empty, it also
     * turns gestureEable off and saves that off the main thread.
     */
    public void onDismiss() {
        if (TextUtils.isEmpty(app.diskCache.getUser().user.gestureCode)) {

            app.diskCache.getUser().user.gestureEable = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    app.diskCache.save(app.diskCache.getUser());
                }
            }).start();
        }
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.cancel:
                dismiss();;
                break;
            // Retry after a mismatched confirmation: clears the pad and zeroes resetTick so the
            // next drawing becomes the new first one. isChecked stays true, so the old gesture is
            // not asked for again.
            case R.id.btn_reset:
                gesture.reset();
                resetTick = 0;
                hint.setText("请绘制新的手势密码");
                findViewById(R.id.btn_reset).setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * 定义接口返回数据
     */
    public interface SkipListener {
        public void onSkip(Boolean skip);
    }
}
