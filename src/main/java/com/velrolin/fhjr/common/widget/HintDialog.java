/*
 * Full-screen dialog at 70% opacity that shows one image and an optional line of text, and can
 * spin the image with the rotating animation. Only the four-argument constructor stores the image,
 * text, flag and context that onCreate reads. The other constructors leave them at 0, null, false
 * and null, which onCreate turns into the loading drawable, hidden text and no animation.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.hhjk.R;

/**
 * 提示dialog，转圈图片提示
 *
 */
public class HintDialog extends Dialog {

    private int imageRes;
    private String hint;
    private Context context;
    private boolean rotation;

    public HintDialog(Context context) {
        super(context);
    }

    public HintDialog(Context context, int theme) {
        super(context, theme);
    }

    public HintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 构建对象
     *
     * @param context 上下文
     * @param imageRes 展示图片
     * @param hint    提示信息(可null)
     */
    public HintDialog(Context context, int imageRes, String hint, boolean rotation) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.imageRes = imageRes;
        this.hint = hint;
        this.rotation = rotation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_dlg_hint_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        lp.alpha = 0.7f;
        window.setAttributes(lp);
        View v = findViewById(R.id.container);
        ImageView hintImage = (ImageView) v.findViewById(R.id.hint_img);
        // An imageRes of 0 means no image was given, so the loading drawable is used. Either image
        // is set as the view's background, not its source.
        if (imageRes != 0) {
            hintImage.setBackgroundResource(imageRes);
        } else {
            hintImage.setBackgroundResource(R.drawable.ic_loading);
        }

        TextView txtHint = (TextView) v.findViewById(R.id.hint);
        // Null or empty text hides the text view entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(hint)) {
            txtHint.setVisibility(View.GONE);
        } else {
            txtHint.setVisibility(View.VISIBLE);
            txtHint.setText(hint);
        }

        if (rotation) {
            // Uses the stored context, which only the four-argument constructor sets; that
            // constructor is also the only one that can make rotation true.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotating);
            hintImage.startAnimation(animation);
        }
    }
}
