// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.internal.LoadingLayout
// (library not served by any registry): the header/footer that shows the pull, release and
// refreshing labels, a spinner while refreshing, and the last-updated line.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {

    /**
     * Unlike the library's layout, there is no arrow or rotating image beside the labels, only a
     * spinner shown while refreshing.
     */
    private final ProgressBar progress;
    private final TextView label;
    private final TextView subLabel;
    /**
     * Fixed English texts here, where the library takes its default labels from its string
     * resources.
     */
    private CharSequence pullLabel = "Pull to refresh";
    private CharSequence releaseLabel = "Release to refresh";
    private CharSequence refreshingLabel = "Loading...";

    public LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        addView(progress);
        addView(texts);
        reset();
    }

    public void setPullLabel(CharSequence text) {
        pullLabel = text;
        if (progress.getVisibility() != View.VISIBLE) {
            label.setText(text);
        }
    }

    public void setReleaseLabel(CharSequence text) {
        releaseLabel = text;
    }

    public void setRefreshingLabel(CharSequence text) {
        refreshingLabel = text;
        if (progress.getVisibility() == View.VISIBLE) {
            label.setText(text);
        }
    }

    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public final void pullToRefresh() {
        label.setText(pullLabel);
    }

    public final void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    public final void refreshing() {
        progress.setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
    }

    public final void reset() {
        progress.setVisibility(View.GONE);
        label.setText(pullLabel);
    }
}
