/*
 * Writes to android.util.Log behind one static switch. Every single-argument method passes on to
 * its tag-taking form, where sLogShow is checked.
 */
package x.lib.utils;

import android.util.Log;

/**
 * The app's log: a default tag, or a given tag (or the class of a given object).
 */
public class XLog {
    private static final String TAG = "XLog";
    /**
     * Starts as true; setLogShow(false) silences every level at once.
     */
    private static boolean sLogShow = true;

    public static boolean isLogShow() {
        return sLogShow;
    }

    public static void setLogShow(boolean show) {
        sLogShow = show;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(Object msg) {
        // String.valueOf lets any object, a Throwable included, be logged by its toString, without
        // a stack trace.
        e(TAG, String.valueOf(msg));
    }

    public static void d(Object owner, String msg) {
        // A String owner is used as the tag itself; for any other owner its simple class name is
        // used, so owner must not be null.
        d(owner instanceof String ? (String) owner : owner.getClass().getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (sLogShow) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (sLogShow) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sLogShow) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLogShow) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sLogShow) Log.e(tag, String.valueOf(msg));
    }
}
