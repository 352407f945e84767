/*
 * Makes a ListView measure itself at the full height of all its rows, so the scrolling is left to
 * an enclosing scroll container.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 首页标的列表：放在ScrollView中时测量展开所有行
 */
public class MyScrollListView extends ListView {

    public MyScrollListView(Context context) {
        super(context);
    }

    public MyScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height lets the list measure every row, so it never scrolls itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is passed on unchanged, so only the height grows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
