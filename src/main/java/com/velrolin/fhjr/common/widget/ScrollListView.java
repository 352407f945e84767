/*
 * Adds only constructors to MyScrollListView and inherits its measuring, which shows all the rows
 * at full height.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 活动中心列表：与MyScrollListView相同，测量时展开所有行
 */
public class ScrollListView extends MyScrollListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
