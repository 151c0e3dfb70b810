/*
 * Turns plate numbers and plate color codes into display strings, text colors and background
 * drawables.
 */
package com.hikvision.park.common.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.hikvision.park.qujing.R;

/**
 * 车牌显示：车牌号格式（省份简称与发牌机关代号后加分隔点），车牌颜色
 * 颜色编码 1 蓝 2 黄 3 白 4 黑 5 绿，其他按蓝牌
 */
public class PlateFormatter {

    public static String format(Resources res, String plateNo) {
        // A null or empty number, or one of two characters or fewer, is returned unchanged because
        // nothing follows the prefix.
        if (TextUtils.isEmpty(plateNo) || plateNo.length() <= 2) {
            return plateNo;
        }
        // The first two characters and the rest fill the format resource; a seven-character plate,
        // for example, splits into 2 and 5.
        return res.getString(R.string.plate_no_format, plateNo.substring(0, 2), plateNo.substring(2));
    }

    public static int getPlateTextColor(Resources res, Integer plateColor) {
        // Codes 2, 3 and 5 take the dark text color, while null and all other codes take the light
        // one.
        boolean darkText = plateColor != null && (plateColor == 2 || plateColor == 3 || plateColor == 5);
        return res.getColor(darkText ? R.color.plate_text_dark : R.color.plate_text_light);
    }

    public static int getPlateBackgroundRes(Integer plateColor) {
        if (plateColor == null) {
            return R.drawable.bg_plate_blue;
        }
        switch (plateColor) {
            case 2:
                return R.drawable.bg_plate_yellow;
            case 3:
                return R.drawable.bg_plate_white;
            case 4:
                return R.drawable.bg_plate_black;
            case 5:
                return R.drawable.bg_plate_green;
            default:
                return R.drawable.bg_plate_blue;
        }
    }
}
