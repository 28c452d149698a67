/*
 * Reads the screen width and status-bar height from resources, and checks whether a service class
 * is running.
 */
package x.lib.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Screen metrics and running services.
 */
public class XAppUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen resource by name; the result is 0 when the platform
        // has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the fully qualified class name exactly against every running service reported.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
