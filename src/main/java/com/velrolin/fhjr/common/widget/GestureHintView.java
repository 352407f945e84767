/*
 * Shows a small 3x3 preview of a gesture code. Each of the nine dots is filled in when its digit
 * appears in the code string and outlined otherwise. The order of the digits is ignored, and no
 * lines are drawn.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小预览：3x3的点，GestureView画出的code里的点填充显示
 */
public class GestureHintView extends View {

    private String code = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureHintView(Context context) {
        super(context);
    }

    public GestureHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param code GestureView给出的点序号串，如"0125"
     */
    public void setCode(String code) {
        this.code = code;
        // The code must not be null, because onDraw calls indexOf on it.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid starts at the top-left corner and ignores padding. For example, a 90x120 view
        // gives cells 30 px wide and dots of radius 9.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float r = cell * 0.3f;
        paint.setStrokeWidth(2);
        for (int i = 0; i < 9; i++) {
            boolean on = code.indexOf((char) ('0' + i)) >= 0;
            paint.setColor(on ? 0xff49a8ef : 0xffcccccc);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            // Dot i sits in column i%3 and row i/3. For example, dot 5 is centred at (2.5 cell,
            // 1.5 cell).
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), r, paint);
        }
    }
}
