/*
 * Shows five full-screen tour images in a ViewPager with a circle indicator. The go button appears
 * only on the last page. Images are decoded once into the views list, which Pager serves by
 * position. go either just closes the screen when the aboutFlag extra is set, or stores false
 * under the tour preference and posts message 8 to the inherited handler 2000 ms later. Storing
 * false makes both splash screens skip the tour afterwards.
 */
package com.velrolin.fhjr.module.splash;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tour_style0)
public class TourStyle0 extends Base implements ViewPager.OnPageChangeListener {

    int selected = 0;
    Pager adapter;
    List<ImageView> views;
    /**
     * True when the caller passed the aboutFlag extra; it decides whether go only closes this
     * screen.
     */
    boolean aboutFlag;

    @ViewById
    ViewPager viewPager;
    @ViewById
    CirclePageIndicator indicator;
    private Button btn_go;

    @AfterViews
    void init() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension, a quarter of the pixels. For example,
        // 1080x1920 decodes to 540x960.
        opts.inSampleSize = 2;
        views = new ArrayList<>();
        ImageView view0 = new ImageView(this);
        view0.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view0.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tour_1, opts);
        view0.setImageBitmap(bitmap);
        views.add(view0);
        ImageView view1 = new ImageView(this);
        view1.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tour_2, opts);
        view1.setImageBitmap(bitmap);
        views.add(view1);
        ImageView view2 = new ImageView(this);
        view2.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        view2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmap =BitmapFactory.decodeResource(getResources(), R.drawable.tour_3, opts);
        view2.setImageBitmap(bitmap);
        views.add(view2);
        ImageView view3 = new ImageView(this);
        view3.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        view3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmap =BitmapFactory.decodeResource(getResources(), R.drawable.tour_4, opts);
        view3.setImageBitmap(bitmap);
        views.add(view3);
        ImageView view4 = new ImageView(this);
        view4.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        view4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmap =BitmapFactory.decodeResource(getResources(), R.drawable.tour_5, opts);
        view4.setImageBitmap(bitmap);
        views.add(view4);
        adapter = new Pager();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // The listener goes on the indicator, which is bound to the pager above and passes page
        // changes on to onPageSelected.
        indicator.setOnPageChangeListener(this);
        aboutFlag = getIntent().getBooleanExtra("aboutFlag", false);
        btn_go = (Button) findViewById(R.id.go);
        // The button starts hidden and is shown only when page index 4 is selected.
        btn_go.setVisibility(View.GONE);
    }

    public class Pager extends PagerAdapter {

        @Override
        public int getCount() {
            // Before init fills views, the pager reports no pages instead of failing.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, so identity comparison matches a page to
            // its view.
            return arg0 == (View) arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The same cached view is added each time. destroyItem must remove it first, because a
            // view can have only one parent.
            View v = views.get(position);
            ((ViewPager) view).addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 4 is the fifth and last image; any other page hides the button again.
        if (position == 4) btn_go.setVisibility(View.VISIBLE);
        else btn_go.setVisibility(View.GONE);
    }

    @Click
    public void go() {
        if (aboutFlag) finish();
        else {
            // With false stored, showTour in both splash activities returns false on later
            // launches.
            app().prefs.save(getString(R.string.tour), false);//不是从关于界面跳入的
            // Message 8 is handled by the inherited handler 2000 ms later.
            handler.sendEmptyMessageDelayed(8, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
