/*
 * Converts a length in density-independent pixels to device pixels using the context's display
 * metrics; the cast truncates, so 1.5 dp at density 1.0 gives 1.
 */
package com.jalbevik.internal.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class MeasurementTools {

    public static int dp(Context context , float num){
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,num, resources.getDisplayMetrics());
    }
}
