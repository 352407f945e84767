// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase
// (library not served by any registry): a vertical layout of header, refreshable view and footer.
// Pulling the view past its start (or end) by PULL_DP, or setRefreshing, starts a refresh: the
// loading layout shows and the refresh listener is called; onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library switches to release-to-refresh once the pull passes the loading layout's own
     * height; here the bar is a fixed 60 dp scaled by density, e.g. more than 120 pixels at
     * density 2.
     */
    private static final int PULL_DP = 60;

    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Only one look is drawn here, whatever the style. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean built;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        // The inner view was built from the same attributes; it must not take this view's id.
        refreshableView.setId(NO_ID);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    /** Views declared inside this one in a layout go into the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected final LoadingLayout getHeaderLayout() {
        return header;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    protected final OnRefreshListener2<T> getOnRefreshListener() {
        return onRefreshListener2;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Refreshes from the start, unless the mode allows only the end. */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    /**
     * Unlike the library, which resets only while refreshing, this hides both layouts even when no
     * refresh is running.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.reset();
        footer.reset();
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footer : header;
    }

    private void startRefreshing() {
        refreshing = true;
        currentLayout().setVisibility(VISIBLE);
        currentLayout().refreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (action == MotionEvent.ACTION_MOVE && !pulling) {
            float dy = event.getY() - downY;
            // The library also ignores moves that are more sideways than vertical; here only the
            // vertical distance counts.
            if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
                pulling = true;
            } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
                pulling = true;
            }
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        boolean farEnough = Math.abs(event.getY() - downY)
                > PULL_DP * getResources().getDisplayMetrics().density;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Unlike the library, which moves the view along with the finger, this only shows the
            // header or footer and changes its label, with no offset.
            currentLayout().setVisibility(VISIBLE);
            if (farEnough) {
                currentLayout().releaseToRefresh();
            } else {
                currentLayout().pullToRefresh();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (farEnough && action == MotionEvent.ACTION_UP) {
                startRefreshing();
            } else {
                currentLayout().setVisibility(GONE);
            }
        }
        return true;
    }
}
