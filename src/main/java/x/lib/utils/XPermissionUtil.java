/*
 * Creates a new RxPermissions on each call; the activity must be a FragmentActivity, or the cast
 * throws.
 */
package x.lib.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Runtime permissions for an activity.
 */
public class XPermissionUtil {
    public static RxPermissions getRxPermission(Activity activity) {
        return new RxPermissions((FragmentActivity) activity);
    }
}
