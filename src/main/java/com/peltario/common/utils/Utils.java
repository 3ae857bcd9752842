package com.peltario.common.utils;

import android.content.Context;

/**
 * Holds the application context for static helpers; the Application calls init first.
 */
public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        // The application context is kept instead of the one passed, so no activity is held past
        // its life.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Null until init has run.
        return context;
    }

    /** Converts dp to pixels, rounded: 44dp at density 3 is 132px. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
