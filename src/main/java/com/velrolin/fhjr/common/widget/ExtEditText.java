/*
 * Turns a finger lift on one of the four compound drawables into a DrawableClickListener call. On
 * ACTION_UP the touch point is tested against a strip along each edge, as wide or tall as that
 * drawable plus the padding. The first strip that matches is reported and the event is consumed.
 * Other touches, and all touches when no listener is set, go to EditText unchanged.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框，点击四周的drawable（如右侧的清除图标）时通知DrawableClickListener
 *
 */
public class ExtEditText extends EditText {

    private DrawableClickListener listener;

    public ExtEditText(Context context) {
        super(context);
    }

    public ExtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is tested. The press still goes to EditText, so focus and the cursor react
        // to it as usual.
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Compound drawables are in the order left, top, right, bottom.
            Drawable[] d = getCompoundDrawables();
            float x = event.getX(), y = event.getY();
            DrawableClickListener.DrawablePosition target = null;
            // The order of the tests settles overlaps: a touch in a corner covered by both the
            // left and the top strip counts as LEFT. For example, with width 300, paddingRight 10
            // and a right drawable 24 px wide, any lift at x >= 266 counts as RIGHT.
            if (d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width()) {
                target = DrawableClickListener.DrawablePosition.LEFT;
            } else if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width()) {
                target = DrawableClickListener.DrawablePosition.RIGHT;
            } else if (d[1] != null && y <= getPaddingTop() + d[1].getBounds().height()) {
                target = DrawableClickListener.DrawablePosition.TOP;
            } else if (d[3] != null && y >= getHeight() - getPaddingBottom() - d[3].getBounds().height()) {
                target = DrawableClickListener.DrawablePosition.BOTTOM;
            }
            if (target != null) {
                listener.onClick(this, target);
                // Consuming the lift keeps EditText from treating it as a tap on the text.
                return true;
            }
        }
        // A lift outside every strip falls through here, like any other event.
        return super.onTouchEvent(event);
    }

    public interface DrawableClickListener {

        enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

        void onClick(View v, DrawablePosition target);
    }
}
