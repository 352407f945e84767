/*
 * Draws a two-state switch and flips it on each click. The open or closed state is kept in one
 * field, which onDraw paints as a rounded track with a white knob at one end. performClick flips
 * the state, tells the OnStateListener which way it went, and only then runs the normal click
 * handling.
 */
package com.velrolin.fhjr.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击切换开/关，切换后通知OnStateListener。setOpened只改变显示状态，不通知。
 */
public class SwitchView extends View {

    /**
     * The only state of the switch. performClick and setOpened change it, and onDraw reads it.
     */
    private boolean opened;
    private OnStateListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchView(Context context) {
        super(context);
        setClickable(true);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // invalidate schedules onDraw, so the knob is redrawn at the end that matches the new
        // state.
        invalidate();
    }

    public void setOnStateListener(OnStateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips first, so the listener already reads the new state from isOpened().
        setOpened(!opened);
        // With no listener set, a click still flips and redraws the switch.
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
        // This runs after the listener, so an OnClickListener set on the view also reads the new
        // state. Its result is returned as the click's result.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A corner radius of half the height makes both ends of the track semicircles. For
        // example, w=100 and h=40 give r=20.
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? 0xff4cd964 : 0xffdddddd);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob is 2 px smaller than the track's end, so a rim of track shows around it. With
        // w=100 and h=40 it is centred at x=80 when open and x=20 when closed.
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }

    public interface OnStateListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
