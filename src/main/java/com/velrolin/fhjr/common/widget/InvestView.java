/*
 * Square view that draws a status-coloured ring around a filled disc, with a grey "已投" line and
 * the formatted invested amount centred inside. init reads the stroke width, the text size and
 * optional comma-separated colour lists from the App styleable, and the lists overwrite the
 * per-status colour arrays. resetStatus maps the Invest's status string through the InvestStatus
 * enum to an index, caches that index's stroke, fill and text colours and invalidates; onDraw
 * paints from those cached values. Until resetStatus runs, the three cached colours are 0, which
 * is fully transparent. A view built without attributes has zero stroke width and zero text size
 * until they are set.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.hhjk.R;
import com.velrolin.model.Invest;
import com.velrolin.model.enums.InvestStatus;

/**
 * 投资状态圆球显示
 *
 */
public class InvestView extends View {
    /**
     * 状态文字大小
     */
    private static final int STATUS_TEXT_SIZE = 36;
    /**
     * Default ring width in pixels when the attribute is absent; the text size falls back to 36
     * pixels the same way.
     */
    private static final int STATUS_STROKE_WIDTH = 14;

    /**
     * Fallback for groundColor when the attribute is missing.
     */
    private static final int COLOR_STATUS_GROUND = 0xFFECEBEE;//背景视图的颜色

    /**
     * 状态索引
     */
    private static final int IDX_PROPOSED = 0;//已投
    private static final int IDX_FROZEN = 1;//冻结投资
    private static final int IDX_FROZEN_FAILED = 2;//冻结投资失败
    private static final int IDX_FAILED = 3;//投资失败
    private static final int IDX_FINISHED = 4;//投资完成
    private static final int IDX_CANCELED = 5;//取消投资
    private static final int IDX_SETTLED = 6;//已结算
    private static final int IDX_CLEARED = 7;//已清算
    private static final int IDX_OVERDUE = 8;//逾期还款
    private static final int IDX_BREACH = 9;//严重逾期

    /**
     * 默认色值设置
     */
    private static final int COLOR_STROKE_STATUS_PROPOSED = 0xFFFFCE7F;//已投
    private static final int COLOR_STROKE_STATUS_FROZEN = 0xFFEE7700;//冻结投资
    private static final int COLOR_STROKE_STATUS_FROZEN_FAILED = 0xFF77C940;//冻结投资失败
    private static final int COLOR_STROKE_STATUS_FAILED = 0xFF1181B1;//投资失败
    private static final int COLOR_STROKE_STATUS_FINISHED = 0xFFEFA090;//投资完成
    private static final int COLOR_STROKE_STATUS_CANCELED = 0xFFEFA090;//取消投资
    private static final int COLOR_STROKE_STATUS_SETTLED = 0xFFEFA090;//已结算
    private static final int COLOR_STROKE_STATUS_CLEARED = 0xFFEFA090;//已清算
    private static final int COLOR_STROKE_STATUS_OVERDUE = 0xFFEFA090;//逾期还款
    private static final int COLOR_STROKE_STATUS_BREACH = 0xFFEFA090;//严重逾期

    private static final int COLOR_FILL_STATUS_PROPOSED = 0xFFFFCE7F;//已投
    private static final int COLOR_FILL_STATUS_FROZEN = 0xFFEE7700;//冻结投资
    private static final int COLOR_FILL_STATUS_FROZEN_FAILED = 0xFF77C940;//冻结投资失败
    private static final int COLOR_FILL_STATUS_FAILED = 0xFF1181B1;//投资失败
    private static final int COLOR_FILL_STATUS_FINISHED = 0xFFEFA090;//投资完成
    private static final int COLOR_FILL_STATUS_CANCELED = 0xFFEFA090;//取消投资
    private static final int COLOR_FILL_STATUS_SETTLED = 0xFFEFA090;//已结算
    private static final int COLOR_FILL_STATUS_CLEARED = 0xFFEFA090;//已清算
    private static final int COLOR_FILL_STATUS_OVERDUE = 0xFFEFA090;//逾期还款
    private static final int COLOR_FILL_STATUS_BREACH = 0xFFEFA090;//严重逾期

    private static final int COLOR_TEXT_STATUS_PROPOSED = 0xFFFFCE7F;//已投
    private static final int COLOR_TEXT_STATUS_FROZEN = 0xFFEE7700;//冻结投资
    private static final int COLOR_TEXT_STATUS_FROZEN_FAILED = 0xFF77C940;//冻结投资失败
    private static final int COLOR_TEXT_STATUS_FAILED = 0xFF1181B1;//投资失败
    private static final int COLOR_TEXT_STATUS_FINISHED = 0xFFEFA090;//投资完成
    private static final int COLOR_TEXT_STATUS_CANCELED = 0xFFEFA090;//取消投资
    private static final int COLOR_TEXT_STATUS_SETTLED = 0xFFEFA090;//已结算
    private static final int COLOR_TEXT_STATUS_CLEARED = 0xFFEFA090;//已清算
    private static final int COLOR_TEXT_STATUS_OVERDUE = 0xFFEFA090;//逾期还款
    private static final int COLOR_TEXT_STATUS_BREACH = 0xFFEFA090;//严重逾期

    /**
     * 当前状态
     */
    int status = IDX_PROPOSED;

    int openStyle;

    /**
     * 状态描述
     */
    String[] statusHint;

    /**
     * 状态色值
     */
    int[] arrColorStroke = {
            COLOR_STROKE_STATUS_PROPOSED,
            COLOR_STROKE_STATUS_FROZEN,
            COLOR_STROKE_STATUS_FROZEN_FAILED,
            COLOR_STROKE_STATUS_FAILED,
            COLOR_STROKE_STATUS_FINISHED,
            COLOR_STROKE_STATUS_CANCELED,
            COLOR_STROKE_STATUS_SETTLED,
            COLOR_STROKE_STATUS_CLEARED,
            COLOR_STROKE_STATUS_OVERDUE,
            COLOR_STROKE_STATUS_BREACH
    },
            arrColorFill = {
                    COLOR_FILL_STATUS_PROPOSED,
                    COLOR_FILL_STATUS_FROZEN, COLOR_FILL_STATUS_FROZEN_FAILED,
                    COLOR_FILL_STATUS_FAILED, COLOR_FILL_STATUS_FINISHED,
                    COLOR_FILL_STATUS_CANCELED,
                    COLOR_FILL_STATUS_SETTLED, COLOR_FILL_STATUS_CLEARED,
                    COLOR_FILL_STATUS_OVERDUE,
                    COLOR_FILL_STATUS_BREACH},
            arrColorText = {
                    COLOR_TEXT_STATUS_PROPOSED,
                    COLOR_TEXT_STATUS_FROZEN,
                    COLOR_TEXT_STATUS_FROZEN_FAILED,
                    COLOR_TEXT_STATUS_FAILED,
                    COLOR_TEXT_STATUS_FINISHED,
                    COLOR_TEXT_STATUS_CANCELED,
                    COLOR_TEXT_STATUS_SETTLED,
                    COLOR_TEXT_STATUS_CLEARED,
                    COLOR_TEXT_STATUS_OVERDUE,
                    COLOR_TEXT_STATUS_BREACH};
    /**
     * Maps an InvestStatus ordinal to a colour index. The array runs 0 to 9 in order, so the
     * colours match only while the enum declares its constants in this same order.
     */
    int[] arrIdx = new int[]{IDX_PROPOSED, IDX_FROZEN, IDX_FROZEN_FAILED, IDX_FAILED, IDX_FINISHED, IDX_CANCELED, IDX_SETTLED,
            IDX_CLEARED, IDX_OVERDUE, IDX_BREACH};

    int groundColor;

    /**
     * 状态描述文字色值
     */
    int statusTextColor;
    /**
     * 状态圆环色值
     */
    int statusStrokeColor;
    /**
     * 单元格背景色值
     */
    int statusFillColor;

    /**
     * 状态描述文字大小
     */
    int textSize;

    /**
     * 圆环宽度
     */
    float circleWidth;

    /**
     * paint draws the ring and also provides the font metrics and text widths in onDraw; paintOval
     * fills the inner disc.
     */
    Paint paint, paintOval;

    private Invest invest;

    private Paint paintText;

    public InvestView(Context context) {
        super(context);
        invest = new Invest();
        init(context, null);
    }

    public InvestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        invest = new Invest();
        init(context, attrs);
    }

    public InvestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        invest = new Invest();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by raw position in the App styleable array, so these positions
            // must keep matching the styleable's declaration order.
            TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.App);
            try {
                //get circle width
                circleWidth = typed.getDimension(42, STATUS_STROKE_WIDTH);
                //get attr
                textSize = typed.getDimensionPixelSize(4, STATUS_TEXT_SIZE);
                groundColor = typed.getColor(40, COLOR_STATUS_GROUND);

                String strokeColors = typed.getString(43),
                        fillColors = typed.getString(44),
                        textColors = typed.getString(45);

                // Each list is split on commas and parsed in order into slots 0, 1, 2 and onward.
                // For example, "#FF0000,#00FF00" replaces only the proposed and frozen colours and
                // leaves the rest at their defaults.
                if (!TextUtils.isEmpty(strokeColors)) {
                    int count = 0;
                    String[] array = strokeColors.split(",");
                    for (String color : array) {
                        arrColorStroke[count] = Color.parseColor(color);
                        ++count;
                    }
                }

                if (!TextUtils.isEmpty(fillColors)) {
                    String[] array = fillColors.split(",");
                    int count = 0;
                    for (String color : array) {
                        arrColorFill[count] = Color.parseColor(color);
                        ++count;
                    }
                }

                if (!TextUtils.isEmpty(textColors)) {
                    String[] array = textColors.split(",");
                    int count = 0;
                    for (String color : array) {
                        arrColorText[count] = Color.parseColor(color);
                        ++count;
                    }
                }
            } catch (Exception e) {
            } finally {
                // Reached even when the catch above has swallowed a failure, such as an unparsable
                // colour; values set before that failure are kept. The TypedArray is recycled
                // either way.
                typed.recycle();
            }
        }
        // Paints are built after the attributes are read so that they pick up circleWidth and
        // textSize.
        initCanvas();
    }

    private void initCanvas() {
        //draw circle
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(circleWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        //fill cell background
        paintOval = new Paint();
        paintOval.setAntiAlias(true);
        paintOval.setStrokeWidth(circleWidth);
        paintOval.setStrokeCap(Paint.Cap.ROUND);
        paintOval.setStrokeJoin(Paint.Join.ROUND);
        paintOval.setStyle(Paint.Style.FILL);
        paintOval.setColor(Color.BLACK);

        //draw text
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
    }

    /**
     * The size is only stored here. onDraw reapplies it to both paints on every frame, so the
     * invalidate makes the new size show.
     */
    public void setTextSize(int sizePx) {
        this.textSize = sizePx;
        invalidate();
    }

    public void resetStatus(Invest invest) {
        this.invest = invest;
        // valueOf throws IllegalArgumentException when the status string names no InvestStatus
        // constant; otherwise the ordinal indexes arrIdx.
        this.status = arrIdx[InvestStatus.valueOf(invest.status).ordinal()];

        // Colours are cached here rather than looked up in onDraw, so changes to the colour arrays
        // need another resetStatus call to take effect.
        statusStrokeColor = arrColorStroke[status];
        statusFillColor = arrColorFill[status];
        statusTextColor = arrColorText[status];

        invalidate();
    }

    RectF oval = new RectF();
    RectF ovalInside = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Both paints get the same size, so widths and metrics measured with paint match the text
        // drawn with paintText.
        paint.setTextSize(textSize);
        paintText.setTextSize(textSize);

        // The ring's path sits half a stroke width inside the padded bounds, so the whole stroke
        // stays inside the view. The disc is inset a full width, so it starts where the stroke's
        // inner edge ends.
        oval.set(circleWidth / 2f + getPaddingLeft(), circleWidth / 2f + getPaddingTop(),
                canvas.getWidth() - circleWidth / 2f - getPaddingRight(), canvas.getHeight() - circleWidth / 2f - getPaddingBottom());
        ovalInside.set(circleWidth + getPaddingLeft(), circleWidth + getPaddingTop(),
                canvas.getWidth() - circleWidth - getPaddingRight(), canvas.getHeight() - circleWidth - getPaddingBottom());

        paint.setStyle(Paint.Style.STROKE);

        String hint0 = "已投", hint1;
        // Amount formatting: 250000000 gives "2.5亿"; 35000 and 12000000 are both divided by 10000,
        // giving "3.5万" and "1200.0万"; 800 gives "800.0元".
        if (invest.amount >= 100000000f) {
            hint1 = String.format("%1$.1f亿", invest.amount / 100000000f);
        } else if (invest.amount >= 10000000f) {
            hint1 = String.format("%1$.1f万", invest.amount / 10000f);
        } else if (invest.amount >= 10000f) {
            hint1 = String.format("%1$.1f万", invest.amount / 10000.0f);
        } else {
            hint1 = String.format("%1$.1f元", (float) invest.amount);
        }

        paintText.setColor(statusTextColor);

        // 测量字体宽度
        Paint.FontMetrics fm = paint.getFontMetrics();

        // Line height spans the font's top to bottom extents. Widths are measured per string so
        // that each line can be centred on its own.
        float fontHeight = fm.bottom - fm.top,
                fontWidth0 = paint.measureText(hint0),
                fontWidth1 = paint.measureText(hint1);

        // (H + fontHeight) / 2 - bottom is the baseline of a single vertically centred line. The
        // first line is raised and the second lowered by half a line height, so the pair straddles
        // the centre. With H 200, height 40 and bottom 8, that gives 120 - 8 = 112 and baselines
        // of 92 and 132.
        float textBaseY0 = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2
                - fm.bottom - fontHeight / 2;
        float textBaseY1 = canvas.getHeight() - (canvas.getHeight() - fontHeight) / 2
                - fm.bottom + fontHeight / 2;

        // Each string starts at a point that centres it across the full canvas width; padding is
        // not taken into account.
        float textBaseX0 = (canvas.getWidth() - fontWidth0) / 2f;
        float textBaseX1 = (canvas.getWidth() - fontWidth1) / 2f;

        paint.setColor(statusStrokeColor);
        // The ring is drawn first and the disc second; with the insets above they meet at the
        // stroke's inner edge.
        canvas.drawOval(oval, paint);

        paintOval.setColor(statusFillColor);
        canvas.drawOval(ovalInside, paintOval);

        // The label line is always mid-grey; only the amount uses the status text colour.
        paintText.setColor(Color.rgb(0x8C, 0x8C, 0x8C));
        canvas.drawText(hint0, textBaseX0, textBaseY0, paintText);
        paintText.setColor(statusTextColor);
        canvas.drawText(hint1, textBaseX1, textBaseY1, paintText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default pass fixes the width, and the next call forces the height to that same
        // width. The ring is therefore a circle whenever left plus right padding equals top plus
        // bottom padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //make it as a square
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
