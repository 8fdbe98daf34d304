package com.talvinex.boost.utils;

import com.talvinex.boost.base.App;

/**
 * Sizes from the design: the artwork was laid out on a screen DESIGN_WIDTH units wide (a 375 dp
 * wide phone), and a size in those units is scaled to the same share of this screen's width.
 */
public class ScreenUtils {

    private static final int DESIGN_WIDTH = 375;

    /**
     * Pixels on this screen for a width given in design units.
     */
    public static int getViewWidth(int designUnits) {
        int screenWidth = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The float keeps the division from truncating: 100 units on a 1080 px wide screen give
        // round(100 * 1080 / 375.0) = 288 px.
        return Math.round((float) designUnits * screenWidth / DESIGN_WIDTH);
    }
}
