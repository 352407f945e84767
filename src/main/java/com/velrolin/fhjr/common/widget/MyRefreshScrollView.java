/*
 * Pull-to-refresh scroll view that labels its header from string resources. It waits 500 ms before
 * starting a refresh triggered through autoRefresh, and 500 ms before closing a finished one.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velrolin.hhjk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class MyRefreshScrollView extends PullToRefreshScrollView {

    public MyRefreshScrollView(Context context) {
        super(context);
        init();
    }

    public MyRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRefreshScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        init();
    }

    public MyRefreshScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    /**
     * Each constructor calls this after super, once the header layout exists.
     */
    private void init() {
        LoadingLayout header = getHeaderLayout();
        header.setPullLabel(getContext().getString(R.string.xlistview_header_hint_normal));
        header.setReleaseLabel(getContext().getString(R.string.xlistview_header_hint_ready));
        header.setRefreshingLabel(getContext().getString(R.string.xlistview_header_hint_loading));
    }
	
    
    /**
     * 延迟刷新
     */
	public void autoRefresh(){
    		postDelayed(new Runnable() {
			@Override
			public void run() {
				setRefreshing(true);
			}
		}, 500);
	}
	/**
	 * 结束刷新
	 */
	public void refresh() {
		// This calls the library's completion directly; going through this class's
		// onRefreshComplete would only post another delayed call.
		super.onRefreshComplete();
	}
	
	@Override
	public void onRefreshComplete() {
		// Callers that signal completion see the header close 500 ms later, while refresh() ends
		// it at once.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				refresh();
			}
		}, 500);
	}

}
