/*
 * Shows the magic-bean explanation in the shared info-dialog layout. onCreate fills its title and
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
 * 魔力豆说明，点击知道了关闭
 */
public class MyMagicBeanDialog extends Dialog implements View.OnClickListener {

    public MyMagicBeanDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.widget_info_dialog);
        ((TextView) findViewById(R.id.title)).setText("魔力豆说明");
        ((TextView) findViewById(R.id.hint)).setText("当前魔力豆：您现有的魔力豆数量，投资时可勾选使用。\n已使用魔力豆：您已用于投资的魔力豆数量。\n魔力豆收益：使用魔力豆为您带来的收益。");
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered, so any call here closes the dialog.
        dismiss();
    }
}
