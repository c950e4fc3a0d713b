/* Stand-in for AbAndroid (com.ab), which no registry serves: toast helper. */
package com.ab.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

    /** Shows text in a short Toast. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
