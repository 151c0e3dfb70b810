/*
 * Turns a distance in metres into display text using string resources.
 */
package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.common.R;

/**
 * 距离换算
 */
public class DistanceConverter {

    /**
     * 米转为显示文本: 不足 1000 米显示米, 否则显示一位小数的千米
     */
    public static String m2km(Resources resources, int meters) {
        if (meters < 1000) {
            return resources.getString(R.string.distance_meter_format, meters);
        }
        // Float division keeps the fraction, e.g. 1500 gives 1.5, while 999 takes the metre
        // branch; the resource format decides how the number is printed.
        return resources.getString(R.string.distance_kilometer_format, meters / 1000f);
    }
}
