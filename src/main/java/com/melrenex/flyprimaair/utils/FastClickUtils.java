/*
 * Spots repeat clicks with one static timestamp shared by every caller, so a tap on any control
 * counts against recent taps on all others.
 */
package com.melrenex.flyprimaair.utils;

/*
 *  类名：             FastClickUtils
 *  描述：             过滤快速点击，多用于解决控件多次点击问题。
 */
public class FastClickUtils {
    /** 上次点击时间 */
    private static long mLastClickTime;
    /** 快速点击判断间隔 */
    private static final int MIN_CLICK_DELAY_TIME = 300;

    // 方法名：           isFastClick
    // 描述：             判断是否为快速点击（一般多用于解决控件多次点击问题）。
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = false;
        if ((currentTime - mLastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated even when the click is rejected, so taps arriving every 200 ms keep failing
        // until a 300 ms gap occurs.
        mLastClickTime = currentTime;
        return flag;
    }
}
