package com.talvinex.boost.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SuperUtil {

    public static int getMyColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Rounds to two decimals, halves up (12.345 -> 12.35).
     */
    public static float keep2decimal(float value) {
        // Float.toString gives the decimal as printed, so 12.345f rounds up to 12.35 instead of
        // down by its binary value 12.3449997.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
