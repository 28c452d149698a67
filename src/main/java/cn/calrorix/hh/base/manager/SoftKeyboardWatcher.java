/*
 * Infers soft keyboard visibility from changes in the height of the window's visible display
 * frame, measured on every global layout pass of the decor view. The first pass records a
 * baseline. A later drop of more than 200 pixels is reported as show and a rise of more than 200
 * as hide, each with the pixel difference, after which the baseline moves to the new height.
 */
package cn.calrorix.hh.base.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * SoftKeyboardWatcher
 * 键盘监听
 */
public class SoftKeyboardWatcher {

    // Keyboard visibility listener
    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public KeyboardListener listener;

    // The window decor view
    public View decorView;

    // Last measured visible height
    public int lastHeight;

    public static void attach(Activity activity, KeyboardListener listener) {
        new SoftKeyboardWatcher(activity).setListener(listener);
    }

    /**
     * The layout listener is registered before setListener runs, which is why each report checks
     * for a null listener. The baseline still updates when no listener is set.
     */
    public SoftKeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // Retrieve visible rectangle inside window
                decorView.getWindowVisibleDisplayFrame(rect);
                // Visible height in pixels
                final int visibleHeight = rect.height();

                // Check for the first measurment
                if (lastHeight == 0) {
                    lastHeight = visibleHeight;
                    return;
                }
                // Check if the measurement has changed
                if (lastHeight == visibleHeight) {
                    // Changes of 200 pixels or less leave lastHeight unchanged, so the next
                    // comparison is still made against the older baseline. Example: a baseline of
                    // 1800 and a visible height of 1000 give keyBoardShow(800) and a new baseline
                    // of 1000.
                    return;
                }
                int delta;
                if (lastHeight - visibleHeight > 200) {
                    // Means show up
                    // Notify listener
                    if (listener != null) {
                        delta = lastHeight - visibleHeight;
                        listener.keyBoardShow(delta);
                    }
                    lastHeight = visibleHeight;
                    return;
                }
                // Means hide
                if (visibleHeight - lastHeight > 200) {
                    if (listener != null) {
                        delta = visibleHeight - lastHeight;
                        listener.keyBoardHide(delta);
                    }
                    lastHeight = visibleHeight;
                }
            }
        });
    }

}
