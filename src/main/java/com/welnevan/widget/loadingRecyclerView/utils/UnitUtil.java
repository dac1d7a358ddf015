/*
 * Converts dp to pixels by multiplying by the display density and truncating, e.g. 10 dp at
 * density 2.75 gives 27 px.
 */
package com.welnevan.widget.loadingRecyclerView.utils;

import android.content.Context;

public class UnitUtil {

    /**
     * 将dp转为px
     */
    public static int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue);
    }
}
