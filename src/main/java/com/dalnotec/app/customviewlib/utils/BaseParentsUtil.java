/*
 * Reads the screen height and width in pixels from the context's resource display metrics.
 */
package com.dalnotec.app.customviewlib.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class BaseParentsUtil {

    /** 屏幕的高（像素） */
    public static int getDisplayMetricsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕的宽（像素） */
    public static int getDisplayMetricsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
