/*
 * Static click throttle: isClickTime returns false within 300 ms of the previous call, and that
 * time updates even on rejected calls, so taps every 200 ms pass only once.
 */
package com.talvinex.boost.utils;

/**
 * 防止短时间内重复点击
 */
public class ClickTime {

    private static final int MIN_CLICK_DELAY_TIME = 300;
    private static long lastSameTime = 0;

    public static boolean isClickTime() {
        long time = System.currentTimeMillis();
        boolean isSameClick = time - lastSameTime < MIN_CLICK_DELAY_TIME;
        lastSameTime = time;
        return !isSameClick;
    }
}
