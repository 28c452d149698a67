/*
 * Provides one shared main-thread Handler for posts and delays, and a lazily started worker thread
 * for background work. postDelayed and removeCallbacks act only on the main handler.
 */
package x.lib.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The app's handlers: the main thread's (posts, delays, runOnUiThread) and one worker thread's.
 */
public class BackgroundTasks {
    private static final BackgroundTasks INSTANCE = new BackgroundTasks();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Handler workHandler;

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Synchronized so concurrent first calls start only one HandlerThread; that thread is never
     * quit and serves every later caller.
     */
    public synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("BackgroundTasks");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; on any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
