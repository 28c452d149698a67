// Stand-in for the Rong IM SDK (not served): keeps the soft-keyboard height per orientation in SharedPreferences.
package io.rong.imkit.utils;

import android.content.Context;

public class RongUtils {

    public static void saveKeyboardHeight(Context context, int orientation, int height) {
        context.getSharedPreferences("rc_kit", Context.MODE_PRIVATE).edit()
                .putInt("keyboard_height_" + orientation, height).apply();
    }
}
