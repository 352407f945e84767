/*
 * Suppresses repeated taps by reporting a click as too fast when it comes within 500 ms of the
 * last accepted one.
 */
package com.velrolin.fhjr.util;

public class FastDoubleClick {
    private long lastClickTime;

    public FastDoubleClick() {
    }

    public FastDoubleClick(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    /**
     * 防快速点击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click leaves lastClickTime unchanged, so the window counts from the last
        // accepted click, and a zero or negative gap is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
