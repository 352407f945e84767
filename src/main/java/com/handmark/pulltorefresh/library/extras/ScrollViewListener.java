/*
 * Callback receiving one scroll change as four ints: l, t, oldl, oldt.
 */
package com.handmark.pulltorefresh.library.extras;

public interface ScrollViewListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
