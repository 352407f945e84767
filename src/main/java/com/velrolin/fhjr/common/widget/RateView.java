/*
 * Draws a percentage ring: a white base ring, a coloured arc of 360 × percent degrees, a black
 * disc filling the inside, and the percentage in white bold text on top. setRate stores the value
 * and redraws. onMeasure uses the measured width as the height, so the view is square.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class RateView extends View {

    private float 		circleWidth 				= 14f;	// 宽度
    private Paint		paint;
    private Paint       paintText;
    Paint				paintOval;
    private int 		textSize					= 48;
    
    RectF 				oval    		= new RectF();
    RectF 				ovalInside  = new RectF();
    int					color		= 0xffee7700;
    double				percent		= 0;
    
    public RateView(Context context) {
		super(context);
		init();
	}

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		
		paint = new Paint();
		
		paint.setAntiAlias(true);
		paint.setStrokeWidth(circleWidth);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		
		paintOval = new Paint();
		
		paintOval.setAntiAlias(true);
		paintOval.setStrokeWidth(circleWidth);
		paintOval.setStrokeCap(Paint.Cap.ROUND);
		paintOval.setStrokeJoin(Paint.Join.ROUND);
		paintOval.setStyle(Paint.Style.FILL);
		paintOval.setColor(Color.BLACK);
		
		
		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setTextSize(textSize);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		paintText.setColor(Color.WHITE);
	}

	/**
	 * 设置文字大小
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;		
		paintText.setTextSize(textSize);
		invalidate();
	}
	
	public void setRate(float percent) {
		// Takes a value on the 0 to 100 scale. For example, setRate(45) stores 0.45, which gives a
		// 162-degree arc and the label 45.0%.
		this.percent  = percent / 100;
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// The stroke paint gets this size only so its font metrics can give the baseline; the text
		// is drawn with paintText, which setTextSize also updates.
		paint.setTextSize(textSize);
	
		oval.set(circleWidth / 2 + getPaddingLeft(), circleWidth / 2 + getPaddingTop(), canvas.getWidth() - circleWidth / 2 - getPaddingRight(), canvas.getHeight() - circleWidth / 2 - getPaddingBottom());
		// The path sits half a width in and the disc a full width in, so the disc meets the ring's
		// inner edge. With width 14, the stroke covers 0 to 14 px and the disc starts at 14.
		ovalInside.set(circleWidth + getPaddingLeft(), circleWidth + getPaddingTop(), canvas.getWidth() - circleWidth - getPaddingRight(), canvas.getHeight() - circleWidth - getPaddingBottom());
		paint.setStyle(Paint.Style.STROKE);
		
		// String.format uses the default locale, so the decimal separator may not be a dot.
		String status = String.format("%1$.1f%%", percent * 100);
			
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float fontWidth = paint.measureText(status);

		float textBaseY = canvas.getHeight() - (canvas.getHeight() - fontHeight)
				/ 2 - fm.bottom;

		float textBaseX = (canvas.getWidth() - fontWidth) / 2;
		
		//整个圆圈的底色
		paint.setColor(Color.WHITE);
		canvas.drawOval(oval, paint);
		
		paint.setColor(color);
		// The arc starts at 3 o'clock and runs clockwise.
		canvas.drawArc(oval, 0, (float)(360*percent), false, paint);
			
		// The disc is drawn after the ring and before the text, so the white label stays visible
		// on top of it.
		canvas.drawOval(ovalInside, paintOval);
		canvas.drawText(status, textBaseX, textBaseY, paintText);
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	public interface ScheduledListener {
		
		void onFinished(View v);
	}


}
