/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: dp to pixel conversion. */
package org.kymjs.kjframe.utils;

import android.content.Context;

public class DensityUtils {

    /** dp to pixels at the screen's density, rounded; e.g. 45 dp at density 2.0 gives 90. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
