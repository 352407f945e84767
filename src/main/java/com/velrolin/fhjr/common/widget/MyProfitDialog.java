/*
 * Shows the earnings explanation in the shared info-dialog layout. onCreate fills its title and
 * hint text, and the OK button dismisses the dialog.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolin.hhjk.R;

/**
 * 收益说明，点击知道了关闭
 */
public class MyProfitDialog extends Dialog implements View.OnClickListener {

    public MyProfitDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.widget_info_dialog);
        ((TextView) findViewById(R.id.title)).setText("收益说明");
        ((TextView) findViewById(R.id.hint)).setText("累计收益：您已收到的投资收益总和。\n待收收益：您持有的投资尚未收到的收益，以实际回款为准。");
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered, so any call here closes the dialog.
        dismiss();
    }
}
