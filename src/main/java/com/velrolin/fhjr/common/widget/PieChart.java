/*
 * Pie chart whose slice values arrive as a comma-separated string, either from the pieValues
 * attribute or through setValues, with colours taken from pieColors. setValues fills pieList with
 * each slice's share, its angles and an offset computed through Cal. onMeasure squares the view,
 * places each slice's oval and label, and shifts everything by the extent of the labels. onDraw
 * fills the slices and prints each value with two decimals. New slices have empty ovals until the
 * next measure pass, so setValues needs a layout before its slices can appear.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.fhjr.common.Cal;
import com.velrolin.hhjk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PieChart extends View {

    Paint paint;
    RectF bound;
    List<Integer> colorList = new ArrayList<Integer>();
    List<Pie> pieList = new ArrayList<Pie>();
    /**
     * Distance handed to Cal for each slice's offset; the displacement attribute overrides it.
     */
    int displace = 12;
    /**
     * x is the label width of the largest value and y is the height of one text line. x also
     * insets the oval on every side.
     */
    PointF valueSize = new PointF();
    int baseAngle = 0;
    Random rnd = new Random();//随机数
    int textSize = 26;
    int textPadding = 0;//文字距离饼边缘的距离

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.App);
        try {

            // A malformed colour or value throws and is swallowed here, which keeps the colours
            // parsed so far.
            String strColors = typedArray.getString(R.styleable.App_pieColors);
            String strValues = typedArray.getString(R.styleable.App_pieValues);
            textSize = typedArray.getDimensionPixelSize(R.styleable.App_textSize, textSize);
            displace = typedArray.getDimensionPixelSize(R.styleable.App_displacement, displace);
            textPadding = typedArray.getDimensionPixelSize(R.styleable.App_textPadding, textPadding);
            baseAngle = typedArray.getInt(R.styleable.App_startAngle, baseAngle);

            if (!TextUtils.isEmpty(strColors)) {
                String[] color = strColors.split(",");
                for (String c : color) {
                    colorList.add(Color.parseColor(c));
                }
            }
            setValues(strValues, false);
        } catch (Exception e) {
        } finally {
            typedArray.recycle();
        }
        bound = new RectF();
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public void setValues(String values, boolean invalidate) {

        // Null or empty input leaves the current slices as they are. A non-numeric entry throws
        // NumberFormatException after pieList has been cleared and partly refilled.
        if (!TextUtils.isEmpty(values)) {

            pieList.clear();
            String[] value = values.split(",");
            double total = 0;
            double cur = 0;
            Pie curPie = null;

            for (String v : value) {
                double iV = Double.valueOf(v);
                total += iV;

                Pie pie = new Pie();
                pie.value = iV;
                pieList.add(pie);
                // The strict comparison keeps the first of several equal maxima. When no value is
                // positive, the last slice is marked as the largest instead.
                if (cur < iV) {
                    cur = iV;
                    curPie = pie;
                }
            }

            if (curPie == null) {
                curPie = pieList.get(pieList.size() - 1);
            }
            curPie.max = true;
            valueSize.x = paint.measureText(String.format("%1$.2f", curPie.value));
            Paint.FontMetrics fm = paint.getFontMetrics();
            valueSize.y = Math.abs(fm.ascent) + Math.abs(fm.descent);

            // start is a float, so the running angle keeps fractional degrees. For example, values 1, 2, 4
            // give sweeps 51.43, 102.86 and 205.71 and starts 0, 51.43 and 154.29.
            float start = baseAngle;
            for (Pie pie : pieList) {

                // A zero total turns every slice into a full circle. onDraw and onMeasure stop at
                // the first slice with percent 1, so one disc shows with no label, and a single
                // slice reaches percent 1 the same way.
                if (total == 0) {

                    pie.percent = 1;
                    pie.start = 0;
                    pie.sweep = 360f;
                } else {

                    pie.percent = pie.value / total;
                    pie.start = start;
                    pie.sweep = (float) (360 * pie.percent);

                    start += pie.sweep;

                    pie.center = pie.start + pie.sweep / 2;
                    // The slice's middle angle goes to Cal, and the result becomes the offset that
                    // moves this slice's oval.
                    pie.k = Cal.getK(pie.center);

                    PointF[] pts = Cal.getPointWithKByDistance(pie.k, pie.pt, displace, pie.pts);
                    pie.offset.set(Cal.getPointByAngle(pts, pie.center));
                }
            }
        }

        if (invalidate) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // i indexes colorList and advances only after a label is drawn; the loop stops at a
        // full-circle slice before drawing its label.
        int i = 0;
        for (Pie p : pieList) {
            int color;
            if (i < colorList.size()) {
                color = colorList.get(i);
            } else {
                // Slices beyond the colour list get a random colour once, kept in the colour list.
                color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                colorList.add(color);
            }

            paint.setColor(color);

            canvas.drawArc(p.bound, p.start, p.sweep, true, paint);
            if (p.percent == 1) {
                break;
            }
            // offsetText is the top-left corner of the label box, so adding the size of the ascent
            // moves the text down to its baseline.
            canvas.drawText(String.format("%1$.2f", p.value), p.offsetText.x, p.offsetText.y + Math.abs(paint.ascent()), paint);
            i++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller of the measured width and height becomes the side of a square view.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w > h) {
            w = h;
        }
        setMeasuredDimension(w, w);

        // This leaves a margin of the label width on every side, including top and bottom. For
        // example, side 400, no padding and valueSize.x 60 give the oval (60, 60, 340, 340).
        bound.set(getPaddingLeft() + valueSize.x, getPaddingTop() + valueSize.x, w - getPaddingRight() - valueSize.x, w - getPaddingBottom() - valueSize.x);

        float minY = Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxY = Float.MIN_VALUE;
        float maxX = Float.MIN_VALUE;
        for (Pie pie : pieList) {
            pie.bound.set(bound);

            // A full-circle slice keeps the unshifted oval, and measuring ends here before any
            // centring.
            if (pie.percent == 1) {
                return;
            }

            pie.bound.offset(pie.offset.x, pie.offset.y);

            if (!pie.bound.isEmpty()) {
                // The radius and the middle angle go to Cal to find where this slice's label box
                // sits relative to the centre of the oval.
                double r = pie.bound.width() / 2;
                double angle = pie.start + pie.sweep / 2;
                double k = Cal.getK(angle);

                // 获取到值得位置
                PointF[] pts = Cal.getPointWithKByDistance(k, pie.pt, r, pie.pts);
                PointF offset = Cal.getTextPosByAngle(pts, angle, valueSize, textPadding);
                pie.offsetText.set(pie.bound.centerX(), pie.bound.centerY());
                pie.offsetText.offset(offset.x, offset.y);

                // These checks track the bounding box of all label boxes, each valueSize wide and
                // tall.
                if (minY > pie.offsetText.y) {
                    minY = pie.offsetText.y;
                }
                if (minX > pie.offsetText.x) {
                    minX = pie.offsetText.x;
                }
                if (maxY < pie.offsetText.y + valueSize.y) {
                    maxY = pie.offsetText.y + valueSize.y;
                }
                if (maxX < pie.offsetText.x + valueSize.x) {
                    maxX = pie.offsetText.x + valueSize.x;
                }
            }
        }

        // 左右居中
        float orignalW = w - getPaddingLeft() - getPaddingRight();
        // For example, labels spanning x 10 to 390 with 400 px available give offsetW = 10 - (390
        // - 400 + 10) / 2 = 10, so everything moves 10 px left. The vertical shift uses the same
        // formula.
        float offsetW = minX - (maxX - orignalW + minX) / 2;

        // 上下居中
        float orignalH = w - getPaddingTop() - getPaddingBottom();
        float offsetH = minY - (maxY - orignalH + minY) / 2;

        for (Pie pie : pieList) {
            pie.bound.offset(-offsetW, -offsetH);
            pie.offsetText.offset(-offsetW, -offsetH);
        }
    }

    /**
     * Per-slice state: angles are in degrees, percent is a fraction of the total, bound is the
     * slice's own oval after its offset, offsetText is the top-left corner of the label, and pt
     * and pts are work objects passed to Cal.
     */
    public class Pie {

        public float start;
        public float sweep;
        public double value;
        public double percent;
        public RectF bound = new RectF();
        public boolean max = false;
        public PointF offset = new PointF();
        public PointF offsetText = new PointF();
        public double center;
        public double k;
        public PointF pt = new PointF();
        public PointF[] pts = {
                new PointF(), new PointF()
        };
    }
}
