/*
 * Extends the pull-to-refresh ListView with a footer that loads the next page when the last item
 * comes into view. One footer view is reused: it is detached, its progress bar and text are
 * changed, and it is added again for loading, "no more" and "tap to load" displays.
 * onLastItemVisible starts a load through the refresh listener's onPullUpToRefresh when loading
 * more is enabled. When there is no network it shows the tap footer and sets state to 3, and
 * onClick then retries on a tap. The class also sets the header labels, delays onRefreshComplete
 * by 500 ms, and formats the last refresh time as year-MM-dd HH:mm:ss.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolin.api.Network;
import com.velrolin.hhjk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.Calendar;
import java.util.Date;

public class EndLoadListView extends PullToRefreshListView implements
        View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    public static final String TAG = EndLoadListView.class.getSimpleName();
    private View mfooter;
    private ProgressBar mPb;
    private TextView mTv;
    private Context mContext;
    /**
     * Whether mfooter is treated as attached. The setters remove the footer first when this is
     * true, so the same view is not added to the list twice.
     */
    private boolean hasFooter          = false;
    private boolean isReFreshing;
    /**
     * Gates onLastItemVisible; no page load is started while it is false.
     */
    private boolean isLoadNextPage;
    private boolean ServerError;
    /**
     * Starts at -1 and records which footer display was last set. Only the value 3 is read, by
     * onClick, to allow a tap retry.
     */
    private int     state              = -1;
    private boolean select             = false;
    /**
     * The time that the next setRefreshTime(long) call will display.
     */
    private long  mCurrentTime;
    /**
     * Created once and reused, so repeated taps show the same toast again.
     */
    private Toast toast;

    public EndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public EndLoadListView(Context context, Mode mode) {
        super(context, mode);
        this.mContext = context;
        init();

    }

    public EndLoadListView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EndLoadListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        this.mContext = context;
        init();
    }

    private void init() {
        LoadingLayout header = getHeaderLayout();
        header.setPullLabel(getContext().getString(
                R.string.xlistview_header_hint_normal));
        header.setReleaseLabel(getContext().getString(
                R.string.xlistview_header_hint_ready));
        header.setRefreshingLabel(getContext().getString(
                R.string.xlistview_header_hint_loading));
        setBackgroundColor(getResources().getColor(R.color.grey_f4f4f9));

        mfooter = View.inflate(getContext(), R.layout.view_listview_end_loading_footer, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the list width.
        mfooter.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        mPb = (ProgressBar) mfooter.findViewById(R.id.pb);
        mTv = (TextView) mfooter.findViewById(R.id.tv);
        // 设置点击事件
        mfooter.setOnClickListener(this);
        this.setOnLastItemVisibleListener(this);
    }

    public void autoRefresh() {
        // Runs setRefreshing(true) 500 ms later on the view's message queue instead of
        // immediately.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        }, 500);
    }

    /**
     * Every path ends with the footer attached and hasFooter set to true. true shows the progress
     * bar and the loading text with state 1; false hides the progress bar, shows "没有更多了" and sets
     * state 2.
     */
    public void setEndLoadEnable(boolean b) {
        isLoadNextPage = b;
        if (b) {
            if (!hasFooter) {
                mPb.setVisibility(View.VISIBLE);
                mTv.setText("正在加载更多数据");
                getRefreshableView().addFooterView(mfooter);
                hasFooter = true;
                state = 1;
            } else {
                // The footer is removed before it is added again, so a repeated call never adds it
                // twice.
                getRefreshableView().removeFooterView(mfooter);
                mPb.setVisibility(View.VISIBLE);
                mTv.setText("正在加载更多数据");
                getRefreshableView().addFooterView(mfooter);
                hasFooter = true;
                state = 1;
            }
        } else {
            if (hasFooter) {
                getRefreshableView().removeFooterView(mfooter);
                mPb.setVisibility(View.GONE);
                mTv.setText("没有更多了");
                getRefreshableView().addFooterView(mfooter);
                hasFooter = true;
                state = 2;
            } else {
                mPb.setVisibility(View.GONE);
                mTv.setText("没有更多了");
                getRefreshableView().addFooterView(mfooter);
                hasFooter = true;
                state = 2;
            }
        }
    }

    /**
     * Shows the same "no more" footer as setEndLoadEnable(false), but leaves hasFooter, state and
     * isLoadNextPage unchanged.
     */
    public void setMore() {
        mPb.setVisibility(View.GONE);
        mTv.setText("没有更多了");
        getRefreshableView().addFooterView(mfooter);
    }

    /**
     * With true, only the flags change and no view is added. With false, the footer is detached if
     * it was attached, and loading more is disabled.
     */
    public void removeFooter(boolean b) {
        isLoadNextPage = b;
        if (b) {
            if (!hasFooter) {
                hasFooter = true;
            }
        } else {
            if (hasFooter) {
                getRefreshableView().removeFooterView(mfooter);
                hasFooter = false;
            }
        }
    }

    /**
     * Switches the footer to the "no more" display and disables further page loads through
     * isLoadNextPage.
     */
    public void onEndLoadCompeleted() {
        setEndLoadEnable(false);
        isReFreshing = false;
    }

    /**
     * Calls the library's onRefreshComplete directly, skipping the delayed override below.
     */
    public void refresh() {
        super.onRefreshComplete();
    }

    @Override
    public void onRefreshComplete() {
        // Inside the Runnable, calling onRefreshComplete() would reach this override again and
        // post forever. refresh() reaches the library's version instead.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                refresh();
            }
        }, 500);

    }

    @Override
    public void onLastItemVisible() {

        // Both a refresh listener and an enabled load are needed. Offline, the footer is switched
        // to "点击加载更多" with state 3, so a tap can retry.
        if (getOnRefreshListener() != null && isLoadNextPage) {
            isReFreshing = true;
            if (!Network.isNetworkConnected(mContext)) {
                getRefreshableView().removeFooterView(mfooter);
                mPb.setVisibility(View.GONE);
                mTv.setText("点击加载更多");
                getRefreshableView().addFooterView(mfooter);
                hasFooter = true;
                state = 3;
            } else {
                state = 1;
                // Online, the next page is requested through the same onPullUpToRefresh callback
                // that a pull from the end of the list uses.
                getOnRefreshListener().onPullUpToRefresh(this);
            }
        }

    }

    /**
     * Shows the previously stored time and then stores mills for the next call. On the first call
     * nothing is stored yet, so the current time is shown. Example: calls with T1 and then T2
     * display now and then T1.
     */
    public void setRefreshTime(long mills) {
        if (mCurrentTime == 0) {
            mCurrentTime = System.currentTimeMillis();
        }
        getHeaderLayout().setLastUpdatedLabel(
                getFormattedLastRefreshTime(mCurrentTime));
        mCurrentTime = mills;
    }

    public void setRefreshTime(String mills) {
        getHeaderLayout().setLastUpdatedLabel(
                getFormattedLastRefreshTime(mills));
    }

    public void updateUIByTheme(Resources.Theme theme) {
    }

    /**
     * Returns "无" for null or empty input, and also when parsing fails, because the
     * NumberFormatException is caught.
     */
    public String getFormattedLastRefreshTime(String millis) {
        String mLatestFreshTime = "无";
        if (!TextUtils.isEmpty(millis)) {
            try {
                long time = Long.parseLong(millis);
                mLatestFreshTime = getFormattedDate(new Date(time));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return mContext.getString(R.string.xlistview_header_last_time_param,
                mLatestFreshTime);
    }

    public String getFormattedLastRefreshTime(long millis) {
        String mLatestFreshTime = getFormattedDate(new Date(millis));
        return mContext.getString(R.string.xlistview_header_last_time_param,
                mLatestFreshTime);
    }

    /**
     * Uses Calendar in the default time zone. MONTH is zero-based, hence the + 1. Example: day 7
     * of the third month at 9:05:02 becomes year-03-07 09:05:02.
     */
    public String getFormattedDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int mPostHourPublish = c.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = c.get(Calendar.MINUTE);
        int mPostSecondPublish = c.get(Calendar.SECOND);
        int mPostTodayPublish = c.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = c.get(Calendar.MONTH) + 1;
        int mPostYearPublish = c.get(Calendar.YEAR);
        String mFormatStr = mPostYearPublish + formatInt1(mPostMonthPublish)
                + formatInt1(mPostTodayPublish)
                + formatInt3(mPostHourPublish) + formatInt2(mPostMinutePublish)
                + formatInt2(mPostSecondPublish);
        return mFormatStr;
    }

    /**
     * Each of the three helpers pads a value below 10 to two digits and puts its own separator in
     * front: "-" before month and day, " " before the hour, and ":" before minutes and seconds.
     */
    private String formatInt1(int i) {
        if (i < 10)
            return "-0" + i;
        else
            return "-" + i;
    }

    private String formatInt2(int i) {
        if (i < 10)
            return ":0" + i;
        else
            return ":" + i;
    }

    private String formatInt3(int i) {
        if (i < 10)
            return " 0" + i;
        else
            return " " + i;
    }

    public void toast() {
        if (toast == null) {
            toast = Toast.makeText(mContext, "网络异常，请检查您的网络设置", Toast.LENGTH_SHORT);
        }
        // Centers the toast, shifted 10 pixels down.
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        // Only the tap footer (state 3) reacts to clicks. Offline it just shows the toast; online
        // it shows the loading footer and requests the next page.
        if (state == 3) {
            if (!Network.isNetworkConnected(mContext)) {
                toast();
            } else {
                getRefreshableView().removeFooterView(mfooter);
                mPb.setVisibility(View.VISIBLE);
                mTv.setText("正在加载更多数据");
                getRefreshableView().addFooterView(mfooter);
                hasFooter = true;
                state = 2;
                getOnRefreshListener().onPullUpToRefresh(this);
            }
        }

    }

    /**
     * true shows the tap-to-load footer with state 3, so a tap retries the load. false only stores
     * the flag and leaves the footer as it is.
     */
    public void setServerError(boolean b) {
        ServerError = b;

        if (ServerError) {
            getRefreshableView().removeFooterView(mfooter);
            mPb.setVisibility(View.GONE);
            mTv.setText("点击加载更多");
            getRefreshableView().addFooterView(mfooter);
            hasFooter = true;
            state = 3;
        }

    }

    public boolean getServerError() {
        return ServerError;
    }

}
