/*
 * Adds nothing to Switch: each constructor passes its arguments straight through, so the view can
 * be built in code or inflated from layout XML.
 */
package com.velrolin.fhjr.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮：点击切换选中状态，点击监听器读到的isChecked()已是新状态。
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
