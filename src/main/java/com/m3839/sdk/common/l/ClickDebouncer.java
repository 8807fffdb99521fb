/*
 * Flags a call as a fast click when it follows the previous call within 800 ms.
 */
package com.m3839.sdk.common.l;

/**
 * 快速点击限制
 */
public class ClickDebouncer {
    public static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < 800;
        // Updated even on a fast click, so each gap is measured from the last call: calls at t,
        // t+500 and t+1100 give false, true, true.
        lastClickTime = time;
        return flag;
    }

}
