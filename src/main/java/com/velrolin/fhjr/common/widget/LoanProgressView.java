/*
 * Draws a square badge for a loan's state: an outer stroked ring, an optional progress arc, a
 * filled inner disc and one or two centred lines of text. resetStatus maps a LoanStatus to a
 * status index, caches that index's stroke, fill and text colours through applyStatusColors, and
 * invalidates. onDraw then dispatches on the index to a per-status draw method. Sizes, styles and
 * per-status colour lists are read once at construction, before initCanvas builds the paints from
 * them. A private countdown, openTime, chains one-minute CountDownTimers that refresh
 * loan.timeLoss, loan.tickLoss and the countdown label, and switches a scheduled loan to opened
 * when its open time passes.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.fhjr.util.TimeUtil;
import com.velrolin.hhjk.R;
import com.velrolin.model.Loan;
import com.velrolin.model.enums.LoanStatus;

import java.util.Calendar;

public class LoanProgressView extends View{

	/**
	 * Values of the opened_style and scheduled_style attributes; drawOpened and drawScheduled
	 * branch on them.
	 */
	private static final int STYLE_PERCENT = 1;
	private static final int STYLE_REMAINING_AMOUNT = 2;
	
    /**
     * Indices into the colour arrays and the branch keys of onDraw; resetStatus and openTime only
     * assign values 0 through 4.
     */
    private static final int IDX_SCHEDULED = 0;
    private static final int IDX_OPENED = 1;
    private static final int IDX_FINISHED = 2;
    private static final int IDX_SETTLED = 3;
    private static final int IDX_CLEARED = 4;
    private static final int IDX_GUIDANG = 5;
	/**
	 * Current status index. The cached colour fields stay 0, which is fully transparent, until
	 * resetStatus or the countdown calls applyStatusColors.
	 */
	int status = IDX_SCHEDULED;

	/**
	 * ARGB colours per status index. The last stroke and fill entries have a zero alpha byte, so
	 * the cleared ring and disc are transparent while the cleared text stays opaque. init may
	 * overwrite entries from comma-separated attributes.
	 */
	int[] arrColorStroke = new int[]{0xffffce7f, 0xffee7700, 0xff77c940, 0xff1181b1, 0x00efa090};
	int[] arrColorFill = new int[]{0xffffce7f, 0xffee7700, 0xff77c940, 0xff1181b1, 0x00efa090};
	int[] arrColorText = new int[]{0xffffce7f, 0xffee7700, 0xff77c940, 0xff1181b1, 0xffefa090};
	String[] statusHint;

    /**
     * Ring stroke width in pixels; onDraw also uses it to inset both drawing rectangles.
     */
    float circleWidth;
    int groundColor;
    int statusStrokeColor;
    int statusFillColor;
    int statusTextColor;
    /**
     * Attribute-driven styles. With no AttributeSet these stay 0, which matches neither
     * STYLE_PERCENT for openedStyle nor STYLE_LOAN_DEFAULT for loanStyle.
     */
    int scheduledStyle;
    int openedStyle;
    int loanStyle;
    
    /**
     * paint strokes the rings and arcs and also supplies the text metrics used for centring;
     * paintOval fills the inner disc.
     */
    Paint paint;
    Paint paintOval;

    int textSize;
    private static final int STATUS_TEXT_SIZE = 36;
	

    private static final int STATUS_STROKE_WIDTH = 14;
    
	private static final int STYLE_LOAN_DEFAULT = 1;
	private static final int STYLE_LOAN_DETAIL = 2;

    private static final int COLOR_STROKE_STATUS_SCHEDULED = 0xffffce7f;
    private static final int COLOR_STROKE_STATUS_OPENED = 0xffee7700;
    private static final int COLOR_STROKE_STATUS_FINISHED = 0xff77c940;
    private static final int COLOR_STROKE_STATUS_SETTLED = 0xff1181b1;
    private static final int COLOR_STROKE_STATUS_CLEARED = 0x00efa090;
    private static final int COLOR_FILL_STATUS_SCHEDULED = 0xffffce7f;
    private static final int COLOR_FILL_STATUS_OPENED = 0xffee7700;
    private static final int COLOR_FILL_STATUS_FINISHED = 0xff77c940;
    private static final int COLOR_FILL_STATUS_SETTLED = 0xff1181b1;
    private static final int COLOR_FILL_STATUS_CLEARED = 0x00efa090;
    private static final int COLOR_TEXT_STATUS_SCHEDULED = 0xffffce7f;
    private static final int COLOR_TEXT_STATUS_OPENED = 0xffee7700;
    private static final int COLOR_TEXT_STATUS_FINISHED = 0xff77c940;
    private static final int COLOR_TEXT_STATUS_SETTLED = 0xff1181b1;
    private static final int COLOR_TEXT_STATUS_CLEARED = 0xffefa090;
    /**
     * Ground ring colour used when the status_color_ground attribute is absent.
     */
    private static final int COLOR_STATUS_GROUND = 0xffecebee;

    /**
     * Only one timer is held at a time; openTime cancels and drops it before starting another.
     */
    private CountDownTimer countDownTimer;

    private Paint paintText;
    
    /**
     * resetStatus replaces this reference with the caller's object, so the field writes in
     * openTime change that same Loan.
     */
    private Loan loan = new Loan();

    private ScheduledListener scheduledListener;

	/**
	 * Every constructor ends in init, so the paints exist before any draw or setter runs.
	 */
	public LoanProgressView(Context context) {
		super(context);
		init(context, null);
	}

	public LoanProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public LoanProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Sets defaults, applies optional XML attributes, then builds the paints. initCanvas must come
	 * last because it reads circleWidth and textSize.
	 */
	private void init(Context context, AttributeSet attrs) {
		 statusHint = new String[]{
	    			getContext().getString(R.string.loan_status_scheduled), 
	    			getContext().getString(R.string.loan_status_opened), 
	    			getContext().getString(R.string.loan_status_finished),
	    			getContext().getString(R.string.loan_status_cleared)};
        circleWidth = STATUS_STROKE_WIDTH;
        textSize = STATUS_TEXT_SIZE;
        if(attrs != null){
            // The finally block recycles the TypedArray even when reading an attribute throws.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.App);
            try
            {
                // Attributes are read in order, so an exception partway through leaves the earlier
                // fields set and the later ones at their defaults; the catch block discards the
                // exception.
                openedStyle = typedArray.getInt(R.styleable.App_opened_style, STYLE_PERCENT);
                scheduledStyle = typedArray.getInt(R.styleable.App_scheduled_style, STYLE_PERCENT);
                circleWidth = typedArray.getDimension(R.styleable.App_status_width, STATUS_STROKE_WIDTH);
                textSize = typedArray.getDimensionPixelSize(R.styleable.App_status_text_size, STATUS_TEXT_SIZE);
                loanStyle = typedArray.getInt(R.styleable.App_loan_style, STYLE_LOAN_DEFAULT);
                groundColor = typedArray.getColor(R.styleable.App_status_color_ground, COLOR_STATUS_GROUND);
                // Each colour list is split on commas and written from index 0, so
                // "#ff0000,#00ff00" replaces only the first two entries. An unparsable colour or a
                // sixth entry throws and ends parsing.
                String strStatusStrokeColor = typedArray.getString(R.styleable.App_status_colors_stroke);
                String strStatusFillColor = typedArray.getString(R.styleable.App_status_colors_fill);
                String strStatusTextColor = typedArray.getString(R.styleable.App_status_colors_text);

                int idx = 0;
                if (!TextUtils.isEmpty(strStatusStrokeColor)) {
                    String[] cs = strStatusStrokeColor.split(",");
                    for (String c : cs) {
                        arrColorStroke[idx] = Color.parseColor(c);
                        idx++;
                    }
                }
                idx = 0;
                if (!TextUtils.isEmpty(strStatusFillColor)) {
                    String[] cs = strStatusFillColor.split(",");
                    for (String c : cs) {
                    	arrColorFill[idx] = Color.parseColor(c);
                        idx++;
                    }
                }
                idx = 0;
                if (!TextUtils.isEmpty(strStatusTextColor)) {
                    String[] cs = strStatusTextColor.split(",");
                    for (String c : cs) {
                    	arrColorText[idx] = Color.parseColor(c);
                        idx++;
                    }
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                typedArray.recycle();
            }
        }
        initCanvas();
	}
	
	/**
	 * paint uses a stroke style for rings and arcs and paintOval a fill style for the disc.
	 * paintText only needs its size here because every draw method sets its colour.
	 */
	private void initCanvas() {
		paint = new Paint();
		paint.setAntiAlias(true);// 抗锯齿
		paint.setStrokeWidth(circleWidth);// 线条的宽度
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.ROUND);// 拐角处理
		paint.setStyle(Paint.Style.STROKE);// 设置空心
		
		paintOval = new Paint();
		paintOval.setAntiAlias(true);// 抗锯齿
		paintOval.setStrokeWidth(circleWidth);// 线条的宽度
		paintOval.setStrokeCap(Paint.Cap.ROUND);
		paintOval.setStrokeJoin(Paint.Join.ROUND);// 拐角处理
		paintOval.setStyle(Paint.Style.FILL);// 实心
		paintOval.setColor(Color.BLACK);
		
		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setTextSize(textSize);
	}
	

	/**
	 * Updates paintText at once; onDraw copies textSize into paint on the next pass, so the
	 * centring metrics match.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		paintText.setTextSize(textSize);
		invalidate();
	}
	
    /**
     * Maps the status to an index, recaches the colours and redraws. OVERDUE shares the SETTLED
     * index, and FAILED and ARCHIVED share the CLEARED index. Any other constant, such as BREACH
     * or CANCELED, keeps the previous index; a null loanStatus throws from the switch.
     */
    public void resetStatus(Loan loan, LoanStatus loanStatus) {
        this.loan = loan;

        switch (loanStatus) {
            case SCHEDULED:
                status = IDX_SCHEDULED;
                break;
            case OPENED:
                status = IDX_OPENED;
                break;
            case FINISHED:
                status = IDX_FINISHED;
                break;
            case SETTLED:
                status = IDX_SETTLED;
                break;
            case OVERDUE:
                status = IDX_SETTLED;
                break;
            case CLEARED:
                status = IDX_CLEARED;
                break;
            case FAILED:
                status = IDX_CLEARED;
                break;
            case ARCHIVED:
                status = IDX_CLEARED;
            default:
                break;
        }

        // Must follow the index update, because the draw methods read only the cached colours.
        applyStatusColors();

        invalidate();
    }
    
    /** Caches the stroke, fill and text colours of the current status. */
    private void applyStatusColors() {
        // Indexes all three arrays, so status must lie in 0 to 4 when this runs.
        statusStrokeColor = arrColorStroke[status];
        statusFillColor = arrColorFill[status];
        statusTextColor = arrColorText[status];
    }

    /**
     * Notified from the countdown when a scheduled loan passes its open time, after the view has
     * switched to the opened state.
     */
    public interface ScheduledListener{
    	public void onFinished(View v);
    }

    public void setScheduledListener(ScheduledListener scheduledListener) {
        this.scheduledListener = scheduledListener;
    }

    /**
     * Converts loan.timeLoss, in milliseconds, to a label in the largest fitting unit. Days round
     * up: 2.5 days (216,000,000) gives 3天, while exactly 2 days gives 2天. Hours and minutes round
     * down: 90 minutes gives 1小时 and 90 seconds gives 1分钟. Exactly one day falls into the hour
     * branch as 24小时, more than 15 days uses the scheduled-status string, and a value of zero or
     * less leaves the label unchanged.
     */
    public void resetTimeLossText() {
        if(loan.timeLoss > 24 * 60 * 60 * 1000 * 15){
            timeLossStatus = getContext().getString(R.string.loan_status_scheduled);
        }else if(loan.timeLoss > 24 * 60 * 60 * 1000 && loan.timeLoss <= 24 * 60 * 60 * 1000 * 15){
            if(loan.timeLoss % (24 * 60 * 60 * 1000) > 0){
                timeLossStatus = String.format("%1$d天", loan.timeLoss / (24 * 60 * 60 * 1000) + 1);
            }else{
                timeLossStatus = String.format("%1$d天", loan.timeLoss / (24 * 60 * 60 * 1000));
            }
        }else if(loan.timeLoss > 60 * 60 * 1000 && loan.timeLoss <= 24 * 60 * 60 * 1000){
            timeLossStatus = String.format("%1$d小时", loan.timeLoss / (60 * 60 * 1000));
        }else if(loan.timeLoss > 60 * 1000 && loan.timeLoss <= 60 * 60 * 1000){
            timeLossStatus = String.format("%1$d分钟", loan.timeLoss / (60 * 1000));
        }else if(loan.timeLoss > 0 && loan.timeLoss <= 60 * 1000){
            timeLossStatus = String.format("%1$d秒", loan.timeLoss / 1000);
        }
    }

    /**
     * Countdown label; starts as "投标" until resetTimeLossText replaces it.
     */
    private String timeLossStatus = "投标";
    /**
     * Cancels any running timer first, so at most one countdown runs. When timeLoss is not
     * positive and the loan is scheduled, it switches to opened at once; otherwise it starts a
     * one-minute timer that ticks every second. loan.status must name a LoanStatus constant, or
     * valueOf throws.
     */
    private void openTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if((loan.timeLoss <= 0 && LoanStatus.valueOf(loan.status) == LoanStatus.SCHEDULED)) {
            loan.status = LoanStatus.OPENED.name();
            // Opening resets investPercent, so the opened ring starts empty.
            loan.investPercent = 0;
            status = IDX_OPENED;
            applyStatusColors();
            invalidate();
        }else {
            countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {//最大一分钟
                @Override
                public void onTick(long millisUntilFinished) {
                    if(loan.timeLoss > 0){
                        // tickLoss is taken before timeLoss is refreshed, so it holds the previous
                        // reading's position within its minute; drawScheduledPercent turns it into
                        // the spinner angle. Once timeLoss is no longer positive, ticks do
                        // nothing.
                        loan.tickLoss = loan.timeLoss % (1 * 60 * 1000);
                        // Recomputed from the wall clock on every tick rather than decremented, so
                        // it always equals timeOpen minus the current time.
                        loan.timeLoss = loan.timeOpen - Calendar.getInstance().getTimeInMillis();
                        resetTimeLossText();
                        if((loan.timeLoss <= 0 && LoanStatus.valueOf(loan.status) == LoanStatus.SCHEDULED)){
                            loan.status = LoanStatus.OPENED.name();
                            loan.investPercent = 0;
                            status = IDX_OPENED;
                            applyStatusColors();
                            // The timer is cancelled and dropped before openTime runs again.
                            // Because loan.status is now OPENED, that call takes the timer branch,
                            // and the new timer's ticks do nothing while timeLoss is not positive.
                            countDownTimer.cancel();
                            countDownTimer = null;

                            openTime();

                            // The listener runs after the state change, so it sees the opened
                            // colours and index.
                            if(scheduledListener != null){
                                scheduledListener.onFinished(LoanProgressView.this);
                            }
                        }
                        invalidate();
                    }
                }

                @Override
                public void onFinish() {
                    // At the end of each minute the same refresh runs, and openTime then starts
                    // the next one-minute timer. The countdown therefore continues minute by
                    // minute while timeLoss stays positive.
                    if(loan.timeLoss > 0){
                        loan.tickLoss = loan.timeLoss % (1 * 60 * 1000);
                        loan.timeLoss = loan.timeOpen - Calendar.getInstance().getTimeInMillis();
                        resetTimeLossText();
                        if((loan.timeLoss <= 0 && LoanStatus.valueOf(loan.status) == LoanStatus.SCHEDULED)){
                            loan.status = LoanStatus.OPENED.name();
                            loan.investPercent = 0;
                            status = IDX_OPENED;
                            applyStatusColors();

                            countDownTimer = null;

                            if(scheduledListener != null){
                                scheduledListener.onFinished(LoanProgressView.this);
                            }
                        }

                        openTime();
                        invalidate();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Reused across draws to avoid allocating in onDraw; both are recomputed on every pass.
     */
    RectF oval = new RectF();
    RectF ovalInside = new RectF();

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// Text is measured with paint but drawn with paintText, so paint's size is kept in step
		// here.
		paint.setTextSize(textSize);
		
		// The outer rectangle is inset by half the stroke so the centred stroke just touches the
		// padding edge. With a 200-px canvas, width 14 and no padding, it spans 7 to 193 and the
		// ring covers 0 to 14, so the inner disc starting at 14 sits just inside it.
		oval.set(circleWidth / 2 + getPaddingLeft(), circleWidth / 2 + getPaddingTop(), canvas.getWidth() - circleWidth / 2 - getPaddingRight(), canvas.getHeight() - circleWidth / 2 - getPaddingBottom());
		ovalInside.set(circleWidth  + getPaddingLeft(), circleWidth + getPaddingTop(), canvas.getWidth() - circleWidth  - getPaddingRight(), canvas.getHeight() - circleWidth  - getPaddingBottom());
		
		paint.setStyle(Paint.Style.STROKE);
		switch (status) {
		case IDX_SCHEDULED:
			drawScheduled(canvas);
			break;
		case IDX_OPENED:
			drawOpened(canvas);
			break;
		case IDX_FINISHED:
			drawFinished(canvas);
			break;
		case IDX_SETTLED:
			drawSettled(canvas);
			break;
		case IDX_CLEARED:
			drawCleared(canvas);
			break;
		case IDX_GUIDANG:
			drawGuiDang(canvas);
			break;
		default:
			break;
		}
	}
	/**
	 * Draws a fixed label on the ground ring and filled disc, with no progress arc.
	 */
	private void drawGuiDang(Canvas canvas) {
		String strPercent = "已归档";
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidth = paint.measureText(strPercent);
		// Centres the font box vertically: the baseline is (H + fontHeight) / 2 - bottom. With H
		// 200, top -30 and bottom 8, fontHeight is 38 and the baseline is 111, so the box spans 81
		// to 119 around 100.
		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
		// draw Ground circle
		paint.setColor(groundColor);
		canvas.drawOval(oval, paint);
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		paintText.setColor(statusTextColor);
		canvas.drawText(strPercent, textWidthBase, textHeightBase, paintText);
	}
	
	/**
	 * Shows the failed label "已流标" when loan.status is the FAILED name, otherwise the paid-off
	 * label; loan.status must be non-null here.
	 */
	private void drawCleared(Canvas canvas) {
		String strPercent = "已还清";
        if (loan.status.equals(LoanStatus.FAILED.name()))
            strPercent = "已流标";

		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidth = paint.measureText(strPercent);
		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
		// draw Ground circle
		paint.setColor(groundColor);
		canvas.drawOval(oval, paint);
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		paintText.setColor(statusTextColor);
		canvas.drawText(strPercent, textWidthBase, textHeightBase, paintText);
	}
	
	/**
	 * Used for both SETTLED and OVERDUE loans; it draws the ring, disc and label without an arc.
	 */
	private void drawSettled(Canvas canvas) {
		String strPercent = "还款中";
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidth = paint.measureText(strPercent);
		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
		// draw Ground circle
		paint.setColor(groundColor);
		canvas.drawOval(oval, paint);
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		paintText.setColor(statusTextColor);
		canvas.drawText(strPercent, textWidthBase, textHeightBase, paintText);
    }

	/**
	 * The label changes when loanRequest.productKey equals "WM_XTB"; loanRequest must be non-null
	 * here.
	 */
	private void drawFinished(Canvas canvas) {
		String strPercent = "已满标";
        if(loan.loanRequest.productKey.equals( "WM_XTB"))
            strPercent = "已售完";
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidth = paint.measureText(strPercent);
		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
		// draw Ground circle
		paint.setColor(groundColor);
		canvas.drawOval(oval, paint);
    	// draw percentage
		paint.setColor(statusStrokeColor);
		// Starting at -90 degrees puts the arc's start at twelve o'clock, and it sweeps clockwise;
		// 360 closes the ring.
		canvas.drawArc(oval, -90, 360, false, paint);
		
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		paintText.setColor(statusTextColor);
		canvas.drawText(strPercent, textWidthBase, textHeightBase, paintText);
    }

	/**
	 * An openedStyle other than the two known values draws nothing for an opened loan.
	 */
	private void drawOpened(Canvas canvas) {
		if(openedStyle == STYLE_PERCENT){
		    drawOpenedStylePercent(canvas);
		}else if(openedStyle == STYLE_REMAINING_AMOUNT){
		    drawopenedStyleRemainingAmount(canvas);
		} 
    }

	/**
	 * Draws two lines, "剩余" over an amount. Loans of 100,000,000 or more show the whole amount in
	 * 亿, and loans of 10,000,000 or more show it in 万. Below that the unfunded balance is shown:
	 * amount 5,000,000 at investPercent 0.4 leaves 3,000,000 and prints 300万, while 8,000 at 0.5
	 * prints 4000元.
	 */
	private void drawopenedStyleRemainingAmount(Canvas canvas) {
		String strRemaining = "剩余";
		float balance = (float) (loan.amount * (1 - loan.investPercent));
		String strAmount;
        if (loan.amount >= 100000000)
            strAmount = String.format("%1$.0f亿", loan.amount / 100000000);
        else if (loan.amount >= 10000000)
            strAmount = String.format("%1$.0f万", loan.amount / 10000);
        else if (balance >= 10000)
            strAmount = String.format("%1$.0f万", balance / 10000);
        else {
            strAmount = String.format("%1$.0f元", balance);
        }
        
        paintText.setColor(statusTextColor);
        
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidthRemaining = paint.measureText(strRemaining);
		float textWidthAmount = paint.measureText(strAmount);
		// The two baselines move half a font height up and down from the single-line centre, so
		// the pair straddles the middle; with the earlier metrics they fall at 92 and 130.
		float textHeightBaseRemaining = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom - fontHeight / 2;
		float textHeightBaseAmount = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom + fontHeight / 2;
		float textWidthBaseRemaining = (canvas.getWidth() - textWidthRemaining) / 2;
		float textWidthBaseAmount = (canvas.getWidth() - textWidthAmount) / 2;
        // draw Ground circle
		paint.setColor(statusStrokeColor);
		canvas.drawOval(oval, paint);
		
		// draw percentage

		paint.setColor(statusFillColor);
		canvas.drawArc(oval, -90, (float) (360 * loan.investPercent), false, paint);
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		canvas.drawText(strRemaining, textWidthBaseRemaining, textHeightBaseRemaining, paintText);
		canvas.drawText(strAmount, textWidthBaseAmount, textHeightBaseAmount, paintText);
    }

	/**
	 * Shows either a start time or the funded percentage, over an arc proportional to
	 * investPercent.
	 */
	private void drawOpenedStylePercent(Canvas canvas) {
        paintText.setColor(statusTextColor);

        double value = loan.investPercent;
        // Capping at 1 keeps the arc within one turn and the label at or below 100%.
        if (value > 1)
            value = 1;
        
        String strPercent = "";
        //剩余时间
        if (loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L - loan.serverDate > 0) {
        	StringBuilder builder = new StringBuilder();
                builder.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "HH:mm")).append("开抢");
        	strPercent = builder.toString();
		}else{
            //投资比例
            strPercent = String.valueOf((int) (value * 100)) + "%";
		}
        //loanStyle
        if(loanStyle == STYLE_LOAN_DETAIL){
            strPercent = String.valueOf((int) (value * 100)) + "%";
        }
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidth = paint.measureText(strPercent);
		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
		// draw Ground circle
		paint.setColor(groundColor);
		canvas.drawOval(oval, paint);
		// draw percentage
		paint.setColor(statusStrokeColor);
		canvas.drawArc(oval, -90, (float) (360 * value), false, paint);
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		paintText.setColor(statusTextColor);
		canvas.drawText(strPercent, textWidthBase, textHeightBase, paintText);
	}
	
	/**
	 * STYLE_PERCENT routes to drawScheduledAmount; every other value, including 0 when no
	 * attributes were given, routes to drawScheduledPercent.
	 */
	private void drawScheduled(Canvas canvas) {
		if(scheduledStyle == STYLE_PERCENT){
			drawScheduledAmount(canvas);
		}else{
			drawScheduledPercent(canvas);
		} 
	}
	
	/**
	 * In the default loan style the label is the start moment: HH:mm开抢 when TimeUtil.isToady
	 * accepts its date, 明日开抢 when TimeUtil.isTomorrow does, and otherwise the day of the month
	 * followed by 日开抢. Other loan styles show "即将开始", or the status key for BREACH or CANCELED
	 * loans.
	 */
	private void drawScheduledAmount(Canvas canvas) {
		paintText.setColor(statusTextColor);
        if (loanStyle == STYLE_LOAN_DEFAULT){
        	StringBuilder builder = new StringBuilder();
        	if(TimeUtil.isToady(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))){
				builder.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "HH:mm")).append("开抢");
        	}else if(TimeUtil.isTomorrow(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))){
        		builder.append("明日开抢");
        	}else{
        		builder.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "d日")+"开抢");
        	}
        	Paint.FontMetrics fm = paint.getFontMetrics();
    		float fontHeight = fm.bottom - fm.top;
    		float textWidth = paint.measureText(builder.toString());
    		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
    		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
    		// draw Ground circle
    		paint.setColor(groundColor);
    		canvas.drawOval(oval, paint);
    		paint.setColor(statusStrokeColor);
    		// The same oval is stroked again at the same width, covering the ground ring, so only
    		// statusStrokeColor shows unless it is translucent.
    		canvas.drawOval(oval, paint);
    		paintOval.setColor(statusFillColor);
    		canvas.drawOval(ovalInside, paintOval);
    		paintText.setColor(statusTextColor);
    		canvas.drawText(builder.toString(), textWidthBase, textHeightBase, paintText);
        }else{
        	String strAmount = "即将开始";
    		// draw Ground circle
    		paint.setColor(groundColor);
    		canvas.drawOval(oval, paint);
    		paint.setColor(statusStrokeColor);
    		canvas.drawOval(oval, paint);
    		paintOval.setColor(statusFillColor);
    		canvas.drawOval(ovalInside, paintOval);
    		paintText.setColor(statusTextColor);
        	// loan.status must name a LoanStatus constant here, or valueOf throws.
        	if (LoanStatus.valueOf(loan.status) == LoanStatus.BREACH || LoanStatus.valueOf(loan.status) == LoanStatus.CANCELED) {
        		strAmount = LoanStatus.valueOf(loan.status).getKey();
        	}
        	Paint.FontMetrics fm = paint.getFontMetrics();
    		float fontHeight = fm.bottom - fm.top;
    		float textWidth = paint.measureText(strAmount);
    		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
    		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
    		canvas.drawText(strAmount, textWidthBase, textHeightBase, paintText);
        }
	}

	private void drawAutoBidAmount(Canvas canvas) {
		paintText.setColor(statusTextColor);
    	String strAmount = "即将开始";
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidth = paint.measureText(strAmount);
		float textHeightBase = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom;
		float textWidthBase = (canvas.getWidth() - textWidth) / 2;
		// draw Ground circle
		paint.setColor(groundColor);
		canvas.drawOval(oval, paint);
		// draw percentage
		paint.setColor(statusStrokeColor);
		canvas.drawOval(oval, paint);
		// The arc starts at angle 0, three o'clock, rather than at twelve o'clock as in the other
		// arcs.
		canvas.drawArc(oval, 0, (float) (360 * loan.investPercent), false, paint);
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		paintText.setColor(statusTextColor);
		canvas.drawText(strAmount, textWidthBase, textHeightBase, paintText);
	}
	
	/**
	 * Uses the same two-line remaining-amount text as the opened style, over a 330-degree arc in
	 * the stroke colour that rotates with loan.tickLoss.
	 */
	private void drawScheduledPercent(Canvas canvas) {
		String strRemaining = "剩余";
        float balance = (float) (loan.amount * (1 - loan.investPercent));
        String strAmount;
        if (loan.amount >= 100000000)
            strAmount = String.format("%1$.0f亿", loan.amount / 100000000);
        else if (loan.amount >= 10000000)
            strAmount = String.format("%1$.0f万", loan.amount / 10000);
        else if (balance >= 10000)
            strAmount = String.format("%1$.0f万", balance / 10000);
        else {
            strAmount = String.format("%1$.0f元", balance);
        }
        
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		float textWidthRemaining = paint.measureText(strRemaining);
		float textWidthAmount = paint.measureText(strAmount);
		float textHeightBaseRemaining = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom - fontHeight / 2;
		float textHeightBaseAmount = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2 - fm.bottom + fontHeight / 2;
		float textWidthBaseRemaining = (canvas.getWidth() - textWidthRemaining) / 2;
		float textWidthBaseAmount = (canvas.getWidth() - textWidthAmount) / 2;
		
		// The disc is filled first and the full ring is stroked over it in the fill colour, with
		// the spinner arc drawn on top.
		paintOval.setColor(statusFillColor);
		canvas.drawOval(ovalInside, paintOval);
		paint.setColor(statusFillColor);
		canvas.drawOval(oval, paint);
		paint.setColor(statusStrokeColor);
		// The start angle is -80 minus 360 × tickLoss / 60,000, so one minute of tickLoss turns
		// the arc once. A tickLoss of 15,000 gives -170 degrees, and the 330-degree sweep leaves a
		// 30-degree gap.
		canvas.drawArc(oval, -80 - 60 * 6 * loan.tickLoss / (1 * 60 * 1000f), 330, false, paint);
		paintText.setColor(statusTextColor);
		canvas.drawText(strRemaining, textWidthBaseRemaining, textHeightBaseRemaining, paintText);
		canvas.drawText(strAmount, textWidthBaseAmount, textHeightBaseAmount, paintText);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Forces a square with the measured width and ignores the measured height, so the ovals
		// are circles whenever left plus right padding equals top plus bottom padding.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
