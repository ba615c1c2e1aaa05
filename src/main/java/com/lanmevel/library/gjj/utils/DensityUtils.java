package com.lanmevel.library.gjj.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversions between dp and pixels, and the screen size in pixels.
 */
public class DensityUtils {

    /**
     * dp to whole pixels, rounded to the nearest, e.g. 10 dp is 30 px on a 3x screen.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same as dp2px.
     */
    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * Same as dp2px.
     */
    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    /**
     * dp to pixels without rounding, for sizes that take a float such as a text size.
     */
    public static float toPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
