/*
 * Converts dp to px using the display density.
 */
package com.hikvision.common.util;

import android.content.res.Resources;

/**
 * 尺寸换算工具
 */
public class DensityUtils {

    public static int dp2px(Resources resources, float dp) {
        // Adding 0.5 rounds to the nearest px, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
