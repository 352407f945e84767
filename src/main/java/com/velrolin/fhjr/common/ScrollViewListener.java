/*
 * Callback receiving a view's new and previous horizontal and vertical scroll positions.
 */
package com.velrolin.fhjr.common;

public interface ScrollViewListener {

    void onScrollChanged(int x, int y, int oldX, int oldY);

}
