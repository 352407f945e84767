/*
 * Runs as an activity that sets a gesture by having the user draw it twice. When both drawings
 * match, the gesture's hash goes on the cached user and gestureEable is turned on. The record is
 * then saved on a background thread and the activity finishes one second later. gestureCode
 * receives each drawing from GestureView, with tick marking whether a first drawing is held in
 * code. The retry button resets tick so a new first drawing can be made.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Activity;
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
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * 设置手势密码：绘制两次相同的手势后保存
 */
public class ReviseGestureDialog extends Activity implements GestureView.OnCodeChangedListener {

    GestureView gesture;
    TextView hint;
    protected App app;
    /*图片下载*/
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_revise_gesture);
        // app comes from the application object; onCreate and gestureCode read the cached user
        // through it.
        app = (App)getApplication();

        gesture = (GestureView) findViewById(R.id.gesture);
        gesture.setOnCodeChangedListener(this);



        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度
        // Full-screen window at 90% opacity.
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);

        // Cancel is removed; retry is hidden but keeps its space until a confirmation mismatch
        // shows it.
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.btn_reset).setVisibility(View.INVISIBLE);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gesture.reset();
                // Zeroing tick makes the next drawing the new first gesture instead of comparing
                // it with the old one.
                tick = 0;
                hint.setText("请绘制手势密码");
                findViewById(R.id.btn_reset).setVisibility(View.INVISIBLE);
            }
        });

        ImageView header = (ImageView)findViewById(R.id.header_image);

            /*图片下载*/
        imageLoader = ImageLoader.getInstance();
        // Without a portrait URL the not-logged-in image is shown; otherwise ImageLoader fills the
        // header with no-op callbacks.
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
    }

    /**
     * 0 while no first drawing is held, 1 once one is stored in code; only the tick == 0 branch
     * increments it, so it never passes 1.
     */
    int tick = 0;
    String code;

    @Override
    public void gestureCode(String code) {
        // A drawing under 4 characters only updates the hint; tick and code stay as they were.
        if (code.length() < 4) {
            hint.setText("至少需要选择4个节点");
        } else if (tick==0) {
            this.code=code;
            hint.setText(R.string.draw_gesture_again);
            tick++;
        } else if (tick > 0) {
            // On a mismatch the first drawing is kept and retry is shown, so every later drawing
            // is still compared with it until retry clears tick.
            if (this.code.contentEquals(code)) {

            }else{
                hint.setText(R.string.error_reinput);
                findViewById(R.id.btn_reset).setVisibility(View.VISIBLE);
                return;
            }
            try {
                // Only the hash goes into gestureCode; the raw first drawing stays in the code
                // field.
                code = Alg.sha1(code);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            UserLoginExt user = app.diskCache.getUser();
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
            // Finishing after 1000 ms leaves the success box shown above on screen for a moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

}
