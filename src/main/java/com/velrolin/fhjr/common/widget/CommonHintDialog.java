/*
 * Shows a dialog with a title, a hint message and up to two buttons. The constructors only store
 * the texts and visibilities, and onCreate applies them to the views it inflates. Clicks on either
 * button go to the single DialogClickListener, which receives the clicked view. An empty button
 * label hides that button and the divider between the buttons. setOkVisible changes views that are
 * looked up in onCreate, so it can only be called once the dialog has been created.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrolin.hhjk.R;

/**
 * 公共dialog
 * 
 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds View visibility constants (VISIBLE, INVISIBLE or GONE), which onCreate passes straight
     * to the title and hint views. Both default to visible.
     */
    private int titleVisible = View.VISIBLE;
    private int hintVisible = View.VISIBLE;
    private TextView ok;
    private TextView cancel;
    private TextView hint;
    private TextView title;
    private View btn_divider;
    private Context context;
    private String txt_cancel;
    private String txt_ok;
    private String txt_hint;
    private String txt_title;
    private DialogClickListener listener;

    public CommonHintDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Leaves txt_title null, and a TextView given null text shows nothing, so the title area only
     * holds space when visible is VISIBLE.
     */
    public CommonHintDialog(Context context, int theme, DialogClickListener listener, String btnCancel, String btnOk, String hint, int visible) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.txt_ok = btnOk;
        this.txt_cancel = btnCancel;
        this.txt_hint = hint;
        this.titleVisible = visible;
    }

    /**
     * Delegates with the fixed title "提示", and with both the title and the hint visible.
     */
    public CommonHintDialog(Context context, int theme, DialogClickListener listener, String btnCancel, String btnOk, String hint) {
        this(context, theme, listener, btnCancel, btnOk, hint, "提示");
    }

    public CommonHintDialog(Context context, int theme, DialogClickListener listener, String btnCancel, String btnOk, String hint, String title) {
        this(context, theme, listener, btnCancel, btnOk, hint, title, View.VISIBLE,View.VISIBLE);
    }

    /**
     * The other text-bearing constructors end here; this one only stores values, since no views
     * exist before onCreate.
     */
    public CommonHintDialog(Context context, int theme, DialogClickListener listener, String btnCancel, String btnOk, String hint, String title, int titleVisible,int hintVisible) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.txt_ok = btnOk;
        this.txt_cancel = btnCancel;
        this.txt_hint = hint;
        this.txt_title = title;
        this.titleVisible = titleVisible;
        this.hintVisible = hintVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_common_hint_dlg);
        ok = (TextView) findViewById(R.id.btn_ok);
        cancel = (TextView) findViewById(R.id.btn_cancel);
        hint = (TextView) findViewById(R.id.hint);
        title = (TextView) findViewById(R.id.title);
        btn_divider = findViewById(R.id.btn_divider);
        // These calls must come after setContentView and the findViewById lookups, because before
        // them every view field is null.
        title.setVisibility(titleVisible);
        hint.setVisibility(hintVisible);
        hint.setText(txt_hint);
        title.setText(txt_title);
        ok.setText(txt_ok);
        cancel.setText(txt_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // TextUtils.isEmpty treats both null and "" as empty, so either value hides the cancel
        // button. It also hides the shared divider, so a one-button dialog shows no stray
        // separator.
        if (TextUtils.isEmpty(txt_cancel)) {
            cancel.setVisibility(View.GONE);
            findViewById(R.id.btn_divider).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(txt_ok)) {
            ok.setVisibility(View.GONE);
            findViewById(R.id.btn_divider).setVisibility(View.GONE);
        }

        // Sets the window to WRAP_CONTENT in both directions after the content is set, so the
        // dialog takes the size of its layout instead of the theme's default window size.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, and the listener can tell them apart by the view's id
        // (R.id.btn_ok or R.id.btn_cancel).
        listener.onClick(v);
    }

    public interface DialogClickListener {

        public void onClick(View v);
    }

    /**
     * The divider follows the OK button's visibility. Before onCreate has run, ok and btn_divider
     * are still null.
     */
    public void setOkVisible(int visible) {
        ok.setVisibility(visible);
        btn_divider.setVisibility(visible);
    }
}
