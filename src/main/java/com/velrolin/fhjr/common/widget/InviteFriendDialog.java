/*
 * Shows the invite explanation in the shared info-dialog layout. onCreate fills its title and hint
 * text, and the OK button dismisses the dialog.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolin.hhjk.R;

/**
 * 邀请好友说明，点击知道了关闭
 */
public class InviteFriendDialog extends Dialog implements View.OnClickListener {

    public InviteFriendDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.widget_info_dialog);
        ((TextView) findViewById(R.id.title)).setText("邀请说明");
        ((TextView) findViewById(R.id.hint)).setText("1. 将您的邀请码或邀请链接分享给好友，好友注册时填写您的邀请码即成为您邀请的好友。\n2. 好友完成投资后，您可获得相应奖励，奖励以活动规则为准。");
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered, so any call here closes the dialog.
        dismiss();
    }
}
