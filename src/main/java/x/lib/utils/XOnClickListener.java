/*
 * Filters taps through isFastDoubleClick. Its last-accepted time is static, so all instances share
 * it.
 */
package x.lib.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a tap coming within 500 ms of the previous accepted one, app-wide.
 */
public abstract class XOnClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClick;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // Taps at 1000, 1300 and 1600 ms: the second is dropped and does not move sLastClick, so
        // the third, 600 ms after the first, passes.
        if (sLastClick != 0 && now - sLastClick < MIN_INTERVAL) {
            return true;
        }
        sLastClick = now;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onXClick(v);
        }
    }

    public abstract void onXClick(View v);
}
