// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshWebView
// (library not served by any registry): PullToRefreshBase around a WebView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // The library gives its web view a chrome client that ends the refresh when a page
        // finishes loading; nothing here calls onRefreshComplete.
        return new WebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView web = getRefreshableView();
        float contentHeight = web.getContentHeight() * getResources().getDisplayMetrics().density;
        return web.getScrollY() >= (int) contentHeight - web.getHeight();
    }
}
