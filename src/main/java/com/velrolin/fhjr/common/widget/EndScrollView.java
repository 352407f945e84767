/*
 * Extends the pull-to-refresh ScrollView with the same header labels, delayed auto-refresh, "last
 * updated" formatting and reusable error Toast as the WebView variant. It also inflates a footer
 * layout and looks up its progress bar and text view. The end of a refresh is deferred:
 * onRefreshComplete schedules refresh(), which calls the base class's onRefreshComplete 500 ms
 * later. setRefreshTime keeps the previous refresh time in mCurrentTime, so the header always
 * shows the time of the refresh before the current one.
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

import com.velrolin.hhjk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.Calendar;
import java.util.Date;

public class EndScrollView extends PullToRefreshScrollView {

	public static final String TAG = EndScrollView.class.getSimpleName();

	private View mfooter;
	private ProgressBar mPb;
	private TextView mTv;
	private int state = -1;
	private Context mContext;
	private Toast toast;
	private boolean isLoadNextPage;
	/**
	 * Time shown by the next setRefreshTime() call; zero until the first call stores one.
	 */
	private long mCurrentTime;
	private boolean isReFreshing;
	private boolean ServerError;
	private boolean hasFooter;
	private boolean select = false;

	public EndScrollView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public EndScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public EndScrollView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		this.mContext = context;
		init();
	}

	public EndScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
		this.mContext = context;
		init();
	}

	/**
	 * Runs after super in every constructor, so getHeaderLayout already returns the header whose
	 * labels are replaced.
	 */
	private void init() {
		LoadingLayout header = getHeaderLayout();
		header.setPullLabel(getContext().getString(
				R.string.xlistview_header_hint_normal));
		header.setReleaseLabel(getContext().getString(
				R.string.xlistview_header_hint_ready));
		header.setRefreshingLabel(getContext().getString(
				R.string.xlistview_header_hint_loading));

		// Inflated with no parent, so the layout params set next are the only ones the footer
		// carries.
		mfooter = View.inflate(getContext(),
				R.layout.view_listview_end_loading_footer, null);
		mfooter.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mPb = (ProgressBar) mfooter.findViewById(R.id.pb);
		mTv = (TextView) mfooter.findViewById(R.id.tv);

	}


	public void autoRefresh() {
		this.postDelayed(new Runnable() {

			@Override
			public void run() {
				EndScrollView.this.setRefreshing(true);
			}
		}, 500);
	}
	
	/**
	 * Must call super directly, because this class overrides onRefreshComplete with a delayed
	 * repost. Calling the override here would reschedule itself every 500 ms and never end the
	 * refresh.
	 */
	public void refresh() {
		super.onRefreshComplete();
	}

	@Override
	public void onRefreshComplete() {
		this.postDelayed(new Runnable() {

			@Override
			public void run() {
				EndScrollView.this.refresh();
			}
		}, 500);
	}

	/**
	 * Takes no argument and reads the clock itself. It shows the previously stored time and stores
	 * now for the next call; on the first call both are the current time.
	 */
	public void setRefreshTime() {
		long currentTime = System.currentTimeMillis();
		if (mCurrentTime == 0) {
			mCurrentTime = System.currentTimeMillis();
		}

		getHeaderLayout().setLastUpdatedLabel(
				getFormattedLastRefreshTime(mCurrentTime));
		mCurrentTime = currentTime;

	}
	
	public void setRefreshTime(String time) {
		getHeaderLayout().setLastUpdatedLabel(
				getFormattedLastRefreshTime(time));

	}

	/**
	 * 主题更改的预留接口，目前为空
	 */
	public void updateUIByTheme(Resources.Theme theme) {

	}

	/**
	 * Falls back to this value for an empty string or a non-numeric one; a parse failure is logged
	 * and otherwise ignored.
	 */
	public String getFormattedLastRefreshTime(String mLastRefreshTime) {
		String parseTime = "无";
		if (!TextUtils.isEmpty(mLastRefreshTime)) {

			try {
				long mills = Long.parseLong(mLastRefreshTime);
				parseTime = getFormattedDate(new Date(mills));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return mContext.getString(R.string.xlistview_header_last_time_param,
				(parseTime));
	}

	public String getFormattedLastRefreshTime(long mLastRefreshTime) {
		String parseTime = getFormattedDate(new Date(mLastRefreshTime));
		return mContext.getString(R.string.xlistview_header_last_time_param,
				(parseTime));

	}

	/**
	 * Formats as yyyy-MM-dd HH:mm:ss in the default time zone; Calendar.MONTH is zero-based, so 1
	 * is added.
	 */
	public String getFormattedDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
		int mPostMinutePublish = calendar.get(Calendar.MINUTE);
		int mPostSecondPublish = calendar.get(Calendar.SECOND);

		int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
		int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
		int mPostYearPublish = calendar.get(Calendar.YEAR);

		String mFormatStr = mPostYearPublish
				+ formatInt1(mPostMonthPublish)
				+ formatInt1(mPostTodayPublish)
				+ formatInt3(mPostHourPublish)
				+ formatInt2(mPostMinutePublish)
				+ formatInt2(mPostSecondPublish);
		return mFormatStr;
	}

	/**
	 * Separator plus zero padding below 10, for example formatInt1(3) gives "-03" and
	 * formatInt2(12) gives ":12".
	 */
	private String formatInt1(int i) {
		return new StringBuilder().append((i < 10) ? "-0" : "-").append(i)
				.toString();
	}

	private String formatInt2(int i) {
		return new StringBuilder().append((i < 10) ? ":0" : ":").append(i)
				.toString();
	}

	private String formatInt3(int i) {
		return new StringBuilder().append((i < 10) ? " 0" : " ").append(i)
				.toString();
	}

	/**
	 * Builds the Toast on first use and reuses that instance afterwards; gravity is set on every
	 * call.
	 */
	public void toast() {
		if (toast == null) {
			toast = Toast.makeText(mContext, "网络异常，请检查您的网络设置", Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 10);
		toast.show();
	}

	/**
	 * ServerError is private and never assigned in this class, so this returns false.
	 */
	public boolean getServerError() {
		return ServerError;
	}
}
