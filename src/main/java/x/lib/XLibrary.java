/*
 * A static holder for the Application. getAppContext answers null until init has run, and a second
 * init replaces the first.
 */
package x.lib;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the library's static helpers (toasts, resources); the app sets
 * it once at start.
 */
public class XLibrary {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getAppContext() {
        return sApplication;
    }
}
