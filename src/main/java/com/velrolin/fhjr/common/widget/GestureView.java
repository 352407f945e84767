/*
 * Records a gesture password on a 3x3 grid of circles. A touch adds each cell whose circle it
 * enters, in order and never twice. On lift the cell numbers are joined into a string of digits
 * and passed to the listener. The selected list is shared by the touch and draw code: onDraw
 * paints the chosen circles, the lines between them and, while a finger is down, a line from the
 * last cell to the finger. The next press or reset() clears the list.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件：3x3的点阵，手指按下、滑过的点依次连起来，抬起时把所连点的序号（0-8，
 * 从左上角按行数起）拼成字符串交给OnCodeChangedListener。连好的图案一直显示到下次按下或reset()。
 */
public class GestureView extends View {

    private static final int COLOR_NORMAL = 0xffcccccc;
    private static final int COLOR_SELECTED = 0xff49a8ef;

    /**
     * Cell numbers 0-8 in the order they were reached, without repeats. Each is one digit, so the
     * code has one character per cell.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch point. While drawing, the trailing line ends here.
     */
    private float moveX, moveY;
    /**
     * True from press to lift. Only then is the trailing line drawn.
     */
    private boolean drawing;
    /**
     * 是否显示轨迹；不显示时，绘制中选中的点和连线都不画出来。
     */
    private boolean showTrack = true;
    private OnCodeChangedListener listener;

    public GestureView(Context context) {
        super(context);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCodeChangedListener(OnCodeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否显示轨迹，并清除已画的图案
     */
    public void resetStatus(boolean showTrack) {
        this.showTrack = showTrack;
        reset();
    }

    /**
     * 清除已画的图案
     */
    public void reset() {
        selected.clear();
        drawing = false;
        invalidate();
    }

    /**
     * The grid is a square as large as the content area allows, centred in it.
     */
    private float cell() {
        // For example, a 600x800 content area gives cells of 200 px. The grid is then shifted down
        // by (800-600)/2 = 100 px.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int i) {
        float cell = cell();
        // With the example above, cell 4 is centred at x = 0 + 0 + 200*1.5 = 300 plus the left
        // padding.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - 3 * cell) / 2 + cell * (i % 3 + 0.5f);
    }

    private float centerY(int i) {
        float cell = cell();
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - 3 * cell) / 2 + cell * (i / 3 + 0.5f);
    }

    /**
     * The cell whose circle holds the point, or -1.
     */
    private int cellAt(float x, float y) {
        // The hit circle is the same size as the drawn outer circle: 0.3 of a cell, 60 px for 200
        // px cells. A touch between circles matches nothing.
        float r = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                drawing = true;
                // fall through: the touched cell is the first one
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                int i = cellAt(moveX, moveY);
                // Only circles the touch actually lands in are added. A cell lying on the path
                // between two chosen cells is skipped if the finger misses its circle.
                if (i >= 0 && !selected.contains(i)) {
                    selected.add(i);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                // A lift that never touched a circle ends the gesture without a callback, and the
                // empty grid stays shown.
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder code = new StringBuilder();
                    // For example, the top row from left to right followed by the centre gives
                    // "0124".
                    for (int c : selected) {
                        code.append(c);
                    }
                    listener.gestureCode(code.toString());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is cleared and nothing is reported.
                reset();
                return true;
        }
        // Other actions, such as extra pointers, go to View.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = cell() * 0.3f;
        paint.setStrokeWidth(3);
        for (int i = 0; i < 9; i++) {
            // When showTrack is false, every circle is drawn as unselected, even while a code is
            // being entered.
            boolean on = showTrack && selected.contains(i);
            paint.setColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), r, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), r / 3, paint);
            }
        }
        // This return also keeps selected.get below from running on an empty list.
        if (!showTrack || selected.isEmpty()) {
            return;
        }
        paint.setColor(COLOR_SELECTED);
        for (int n = 1; n < selected.size(); n++) {
            int a = selected.get(n - 1), b = selected.get(n);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        // After the lift only the lines between cells stay, and the finger line goes away.
        if (drawing) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), moveX, moveY, paint);
        }
    }

    public interface OnCodeChangedListener {
        /**
         * @param code 所连点的序号，如"0125"
         */
        void gestureCode(String code);
    }
}
