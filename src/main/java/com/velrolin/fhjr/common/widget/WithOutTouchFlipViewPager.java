/*
 * ViewPager whose swiping is switched by the public enableSwiping flag. When it is false, touch
 * interception, touch handling and horizontal scroll checks all report false, so the user cannot
 * drag between pages, while setCurrentItem still changes them.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 没有触摸功能的ViewPager
 */
public class WithOutTouchFlipViewPager extends ViewPager {
	
    /**
     * Read on every touch event and scroll check, so changing it takes effect on the next gesture.
     */
    public boolean enableSwiping = true;

    public WithOutTouchFlipViewPager(Context context) {
        super(context);
    }

    public WithOutTouchFlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableSwiping) {

            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enableSwiping) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }

    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        if (enableSwiping) {
            return super.canScrollHorizontally(direction);
        } else {
            return false;
        }

    }
}
