/*
 * Shows a photo menu as an activity whose layout is built in code: a dimmed full-screen column
 * with three white rows stacked at the bottom. Each row carries its return value in its tag.
 * onClick sets the result only for a non-zero tag and then always finishes. The cancel row (tag 0)
 * and the dimmed root (no tag) therefore close the menu without setting a result.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置头像的底部弹出菜单：拍照、从相册选择、取消。
 * 选择后以extra "data_return"返回给UserInfoV2：PHOTO_CLICK(5)拍照，ALBUM_CLICK(4)相册；取消不返回数据。
 */
public class HeaderSettingPup extends Activity implements View.OnClickListener {

    private static final int ALBUM_CLICK = 4;
    private static final int PHOTO_CLICK = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch on the dimmed area above the menu cancels, like the cancel item.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        // A half-transparent black backdrop. It also shows in the 1 px gaps between the rows.
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(this);
        root.addView(item("拍照", PHOTO_CLICK));
        root.addView(item("从相册选择", ALBUM_CLICK));
        // The margin is set on the LayoutParams that item() has already attached, so the cast
        // holds.
        View cancel = item("取消", 0);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
        root.addView(cancel);
        setContentView(root);
    }

    /**
     * A menu row; the tag holds the value returned as "data_return", 0 for cancel.
     */
    private TextView item(String text, int value) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(17);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        // The value is stored as an Integer, which onClick casts back.
        tv.setTag(value);
        tv.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.bottomMargin = 1;
        tv.setLayoutParams(lp);
        return tv;
    }

    private int dp(int dp) {
        // Rounds dp to the nearest pixel. For example, 50 dp at density 1.5 gives (int)(75 + 0.5)
        // = 75 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        Object value = v.getTag();
        // The null check covers the root view, which has no tag.
        if (value != null && (Integer) value != 0) {
            setResult(RESULT_OK, new Intent().putExtra("data_return", (Integer) value));
        }
        finish();
    }
}
