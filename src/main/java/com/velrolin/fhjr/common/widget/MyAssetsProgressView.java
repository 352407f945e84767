/*
 * Draws a ring chart that splits a total across four amounts (principal, interest, available
 * balance, frozen), with a caption and the formatted total in the middle. setData stores the
 * amounts and invalidates. onDraw then lays the ring out from the canvas size, padding and
 * circleWidth and passes the amounts to drawOpenedStylePercent. That method paints a base ring,
 * the coloured segments with one-degree white ticks between them, and the text. onMeasure keeps
 * the view square.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.hhjk.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyAssetsProgressView extends View{
	Paint 				paint;
	RectF 				oval    		= new RectF();
	RectF 				ovalInside    	= new RectF();
	int 				groundColor;
	
	private TextPaint  paintText;
	private TextPaint  paintTextAmount;
	/**
	 * Starting size of the total's text. The fit loop in drawOpenedStylePercent lowers it and
	 * nothing raises it again, so after a long total, later draws also start from the smaller
	 * size.
	 */
	int				paintTextAmountSize = 75;//数字字体大小
	int 				textSize;//字体大小
	double 				outstandingPrincipal;//持仓本金
	double 				outstandingInterest;//持仓金息
	double 				aviableAmount;//可用余额
	double 				frozenAmount;//冻结金额
	float 				circleWidth;
	
	private float 		SweepAngle		= 270;
	
	private static final int			STYLE_PERCENT				= 1;
	

	private static final int COLOR_STATUS_GROUND = 0xffecebee;

	private static final int STATUS_TEXT_SIZE = 36;
	
	private static final float startAngle = 270;

    int						loanStyle; 
    int						openedStyle;
    int						scheduledStyle;

	public MyAssetsProgressView(Context context) {
		super(context);
		init(context, null);
	}

	public MyAssetsProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MyAssetsProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Code defaults are set first, so a view built without attributes still has a ring inset and a
	 * text size, and XML attributes then override them. Any exception while reading is swallowed,
	 * which keeps the values already assigned, and the typed array is recycled either way.
	 */
	private void init(Context context, AttributeSet attrs) {
		circleWidth = 45f;
		textSize = STATUS_TEXT_SIZE;
		if (null != attrs) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.App);
			try {
				openedStyle		= typedArray.getInt(R.styleable.App_openedStyle, STYLE_PERCENT);
				scheduledStyle	= typedArray.getInt(R.styleable.App_scheduledStyle, STYLE_PERCENT);
				circleWidth 	= typedArray.getDimension(R.styleable.App_circleWidth, 45f);
				textSize 		= typedArray.getDimensionPixelSize(R.styleable.App_textSize, STATUS_TEXT_SIZE);
				groundColor 	= typedArray.getColor(R.styleable.App_groundColor,COLOR_STATUS_GROUND);
			} catch (Exception e) {
			} finally {
				typedArray.recycle();
			}
		}
		// 无论是否有属性都需要创建画笔，否则 onDraw 会出现空指针
		initCanvas();
	}
	
	private void initCanvas() {
		
		paint = new Paint();
		paint.setAntiAlias(true);
		// The stroke is fixed at 30 px while circleWidth only sets the inset. With the default 45,
		// the path sits 22.5 px inside the padding and the stroke spans 7.5 to 37.5 px.
		paint.setStrokeWidth(30);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		

		paintText = new TextPaint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(25);

        
        paintTextAmount = new TextPaint();
        paintTextAmount.setAntiAlias(true);
        paintTextAmount.setTextSize(paintTextAmountSize);
        
	}
	
	/**
	 * 设置文字大小
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// The ring paint gets this text size only so that its font metrics can place the baseline
		// in drawOpenedStylePercent; the text itself is drawn with the two TextPaints.
		paint.setTextSize(textSize);
		
		ovalInside.set(circleWidth + getPaddingLeft(), circleWidth + getPaddingTop(), canvas.getWidth() - circleWidth - getPaddingRight(), canvas.getHeight() - circleWidth - getPaddingBottom());
		oval.set(circleWidth / 2f + getPaddingLeft(), circleWidth / 2f + getPaddingTop(), canvas.getWidth() - circleWidth / 2f - getPaddingRight(), canvas.getHeight() - circleWidth / 2f - getPaddingBottom());
		paint.setStyle(Paint.Style.STROKE);
		

			drawOpenedStylePercent(canvas, outstandingPrincipal, outstandingInterest, aviableAmount, frozenAmount);
	}
	
	
	
	private void drawOpenedStylePercent(Canvas canvas, double outstandingPrincipal, double outstandingInterest, double aviableAmount, double frozenAmount) {
		// US symbols give a dot as the decimal separator, so Double.valueOf can parse the rounded
		// string under any device locale.
		DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));  

		// With all equal to 0, each ratio is NaN because double division does not throw. The int
		// casts below turn NaN into 0, and the all > 0 test skips the segments, so only the base
		// ring in its no-data colour is shown.
		double all =  outstandingPrincipal + outstandingInterest + aviableAmount+frozenAmount;
		double principalRatio = outstandingPrincipal/all;
		double interestRatio = outstandingInterest/all;
		double availableRatio = aviableAmount/all;
		double  frozenRatio = frozenAmount/all;

		String label = ("总资产(元)");
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;

		// This baseline vertically centres one line of the ring paint's font, as (height +
		// fontHeight) / 2 - bottom. For example, height 400, fontHeight 40 and bottom 8 give 212;
		// the caption sits 25 px above it and the total 50 px below.
		float textBaseY = canvas.getHeight() - (canvas.getHeight() - fontHeight)
				/ 2 - fm.bottom;


        float textBaseX_t = (canvas.getWidth() - paintText.measureText(label))/2;
		
		//整个圆圈的底色
		if(all>0){
			paint.setColor(Color.WHITE);
		}else{
			paint.setColor(Color.parseColor("#d9d9d9"));
		}
		canvas.drawOval(oval, paint);
		paint.setAntiAlias(true); 

		
		//持仓本金的比例
		int principalAngle = (int) (356*principalRatio);
		//持仓金息的比例
		int interestAngle = (int) (356*interestRatio);
		//可用余额的比例
		int availableAngle = (int) (356*availableRatio);
		//冻结金额的比例
		int frozenAngle = (int)(356*frozenRatio);
		// A positive share too small to reach one degree still gets a one-degree arc. The frozen
		// angle is not bumped, because its arc is sized as the remainder instead.
		if(principalAngle == 0){
			principalAngle = 1;
		}
		if(interestAngle == 0){
			interestAngle=1;
		}
		if(availableAngle == 0){
			availableAngle=1;
		}
		if(all>0){
		/*
		 * principalRatio持仓本金
		 */
		if(principalRatio!=0){
			/*全白*/
			paint.setColor(Color.WHITE);
			canvas.drawArc(oval, -90, 1, false, paint);
			paint.setColor(Color.parseColor("#49a8ef"));
			canvas.drawArc(oval, -89, principalAngle, false, paint);
		}
		/*
		 * interestRatio持仓金息
		 */
		if(interestRatio!=0){
			/*全白*/
			paint.setColor(Color.WHITE);
			canvas.drawArc(oval, -89+principalAngle, 1, false, paint);
			paint.setColor(Color.parseColor("#41b98b"));
			canvas.drawArc(oval, -89+principalAngle+1, interestAngle, false, paint);
		}
		/*
		 * availableRatio可用余额
		 */
		if(availableRatio!=0){
			/*全白*/
			paint.setColor(Color.WHITE);
			// Drawing angles run clockwise from 3 o'clock, so -90 is the top. In the example,
			// principal covers -89 to 89, a white tick sits at 89, interest covers 90 to 196, a
			// tick sits at 196, and available covers 197 to 268.
			canvas.drawArc(oval, -88+principalAngle+interestAngle, 1, false, paint);
			paint.setColor(Color.parseColor("#ff881b"));
			canvas.drawArc(oval, -89+1+principalAngle+interestAngle+1, availableAngle, false, paint);
		}
		/*
		 * frozenRatio冻结金额
		 */
		if(frozenRatio!=0){
			/*全白*/
			paint.setColor(Color.WHITE);
			canvas.drawArc(oval, -89+1+principalAngle+interestAngle+1+availableAngle, 1, false, paint);
			paint.setColor(Color.parseColor("#ffb401"));
			// The frozen arc sweeps from its start to 270 degrees, the same point as the -90
			// start, so it absorbs whatever the truncated angles left over and closes the ring.
			canvas.drawArc(oval, -89+1+principalAngle+interestAngle+1+availableAngle+1, 270-(-89+1+principalAngle+interestAngle+1+availableAngle+1), false, paint);
			
			/*全白*/
			paint.setColor(Color.WHITE);
			// The offsets cancel out, so this tick always lands at 269 degrees and the next
			// one-degree principal-coloured arc at 270, the top of the ring.
			canvas.drawArc(oval, -89+1+principalAngle+interestAngle+1+availableAngle+270-(-89+1+principalAngle+interestAngle+1+availableAngle+1), 1, false, paint);
			paint.setColor(Color.parseColor("#49a8ef"));
			canvas.drawArc(oval, -88+1+principalAngle+interestAngle+1+availableAngle+270-(-89+1+principalAngle+interestAngle+1+availableAngle+1), 1, false, paint);
			
		}else{
			// With no frozen amount the ring ends here. In the example, the white tick is drawn at
			// 268 and a one-degree principal-coloured arc at 269, reaching the top.
			paint.setColor(Color.WHITE);
			canvas.drawArc(oval, -89+1+principalAngle+interestAngle+1+availableAngle, 1, false, paint);
			paint.setColor(Color.parseColor("#49a8ef"));
			canvas.drawArc(oval, -89+1+principalAngle+interestAngle+1+availableAngle+1, 1, false, paint);
		}
	}	
		//小字
		paintText.setColor(Color.parseColor("#7c7c7c"));
		canvas.drawText(label, textBaseX_t, textBaseY-25, paintText);
		//数字
		paintTextAmount.setColor(Color.parseColor("#000000"));
		// df rounds the total to two decimals, and format then adds grouping separators. For
		// example, 1234567.891 becomes "1,234,567.89". The displayed separators follow the default locale.
		String allAmount = String.format("%1$,.2f", Double.valueOf(df.format(all)));
			// The total shrinks until it fits in half the canvas width. Each pass applies the
			// current size and then decrements it, so the size actually set lags one step behind
			// the counter.
			while (MyAssetsProgressView.getTextWidth(paintTextAmount, allAmount) > canvas.getWidth()/2) {
				
				paintTextAmount.setTextSize(paintTextAmountSize--);
			};

			float textBaseX = (canvas
					.getWidth() - MyAssetsProgressView.getTextWidth(paintTextAmount, allAmount)) / 2;
			canvas.drawText(allAmount, textBaseX, 50 +textBaseY, paintTextAmount);
		
	}
	
	public void setData(double outstandingPrincipal, double outstandingInterest, double aviableAmount, double frozenAmount) {
		this.outstandingPrincipal = outstandingPrincipal;
		this.outstandingInterest = outstandingInterest;
		this.aviableAmount = aviableAmount;
		this.frozenAmount = frozenAmount;
		
		invalidate();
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
	
	
	/**
	 * 返回字符串长度(像素单位)
	 * 
	 * @param paint
	 * @param str
	 * @return 获取字符串长度
	 */
	public static int getTextWidth(Paint paint, String str) {
		// The width is the sum of the per-character widths, each rounded up, so it can exceed
		// measureText: three glyphs of 10.2 px give 33 rather than 30.6. A null or empty string
		// gives 0.
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

}
