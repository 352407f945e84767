/*
 * Pull-to-refresh scroll view that sets its header's pull, release and refreshing labels from
 * string resources in every constructor. Starting a refresh through autoRefresh and ending one
 * through onRefreshComplete are each delayed by 500 ms.
 */
package com.velrolin.fhjr.common;

import android.content.Context;
import android.util.AttributeSet;

import com.velrolin.hhjk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class MyScrollView extends PullToRefreshScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyScrollView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
		init();
	}

	public MyScrollView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		init();
	}

	public MyScrollView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LoadingLayout layout = getHeaderLayout();
		layout.setPullLabel(getContext().getString(R.string.xlistview_header_hint_normal));
		layout.setReleaseLabel(getContext().getString(R.string.xlistview_header_hint_ready));
		layout.setRefreshingLabel(getContext().getString(R.string.xlistview_header_hint_loading));
	}

	/**
	 * 延迟刷新
	 */
	public void autoRefresh() {
		// Posted to the view's message queue, so refreshing starts half a second after the call.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				setRefreshing(true);
			}
		}, 500);
	}

	public void onRefresh() {
		// Ends the refresh at once through the parent's implementation; the override below routes
		// here after its delay.
		super.onRefreshComplete();
	}

	@Override
	public void onRefreshComplete() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Calls onRefresh rather than this override, so completion does not loop back into
				// another delay.
				onRefresh();
			}
		}, 500);
	}

}
