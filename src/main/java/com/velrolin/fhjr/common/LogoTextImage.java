package com.velrolin.fhjr.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the drawable and, on a countdown timer, draws crops of it with a growing share of the
 * right side removed.
 */
public class LogoTextImage extends ImageView {

	private Bitmap sourceBitmap;

	private Context mContext;
	/**
	 * 默认宽度
	 */
	private int defaultWidth = 0;

	/**
	 * 默认高度
	 */
	private int defaultHeight = 0;
	Bitmap bitmap;
	int progress = 0;
	public LogoTextImage(Context context) {
		super(context);
		mContext = context;
	}

	public LogoTextImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public LogoTextImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		// The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
		Bitmap b = ((BitmapDrawable) drawable).getBitmap();
		if (defaultWidth == 0) {
			defaultWidth = getWidth();
		}
		if (defaultHeight == 0) {
			defaultHeight = getHeight();
		}

		// Until the first crop exists, every draw cancels the running countdown and starts a new
		// 10-second one that ticks each second; progress is not reset here. Later draws, which the
		// ticks ask for, leave the countdown running.
		if (bitmap == null) {
			if(time!=null){
				time.cancel();
				time=null;
			}
			sourceBitmap=b;
			time = new TimeCount(10000, 1000);
			time.start();
			super.onDraw(canvas);
		} else {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	/**
	 * 获取按比例裁掉右侧部分后的图片
	 * 
	 * @param bmp
	 * @param radius 裁掉的宽度百分比
	 * @return
	 */
	public Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
		// radius is the percentage of width removed: a 200-wide bitmap with radius 30 keeps 140.
		int w=(int)( bmp.getWidth()*(100-radius)/100);
		int h= bmp.getHeight();
		return Bitmap.createBitmap(bmp,0,0,w,h);
	}
	TimeCount time;
	class TimeCount extends CountDownTimer {  
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }  
        @Override  
        public void onFinish() {//计时完毕时触发  
            
        }  
        @Override  
        public void onTick(long millisUntilFinished){//计时过程显示  
           // Each tick removes 10 more percent of the width, stopping at 90: a crop of all of it
           // would have no width. The view is then redrawn with the new crop.
           if(progress<90){
        	   progress+=10;
        	   bitmap = getCroppedRoundBitmap(sourceBitmap, progress);
        	   System.out.println(progress + "!!!!!!!!!!!!!!!!!!!!!!");
        	   invalidate();
           }
        }
       
    }  
}
