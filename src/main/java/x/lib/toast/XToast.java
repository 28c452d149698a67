/*
 * Shows toasts from any thread by handing their creation to BackgroundTasks.runOnUiThread. It
 * always uses the application context from XLibrary and does nothing when that context is null.
 * Plain text goes through Toast.makeText, and icon toasts build a small centred layout in
 * showView.
 */
package x.lib.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import x.lib.XLibrary;
import x.lib.task.BackgroundTasks;

/**
 * Short toasts from anywhere (posted to the main thread); empty texts are not shown.
 */
public class XToast {
    public static void showToast(String text) {
        // Null or empty text is dropped here; the icon variants below have no such check.
        if (TextUtils.isEmpty(text) || XLibrary.getAppContext() == null) {
            return;
        }
        // A Toast needs a thread with a Looper, so creation is moved to the main thread.
        BackgroundTasks.getInstance().runOnUiThread(
                () -> Toast.makeText(XLibrary.getAppContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(int textRes) {
        Context context = XLibrary.getAppContext();
        if (context != null) {
            showToast(context.getString(textRes));
        }
    }

    /** A toast with an icon above the text. */
    public static void showToastImage(String text, int iconRes) {
        Context context = XLibrary.getAppContext();
        if (context != null) {
            showView(context, text, ContextCompat.getDrawable(context, iconRes));
        }
    }

    /** The wish-reward toast: the reward's icon and the text with the quantity. */
    public static void showVowResult(String text, Drawable icon, int quantity) {
        Context context = XLibrary.getAppContext();
        if (context != null) {
            // E.g. text "Gem" with quantity 3 shows "Gem x3".
            showView(context, text + " x" + quantity, icon);
        }
    }

    @SuppressWarnings("deprecation")
    private static void showView(Context context, String text, Drawable icon) {
        BackgroundTasks.getInstance().runOnUiThread(() -> {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(0xCC000000);
            TextView textView = new TextView(context);
            textView.setTextColor(0xFFFFFFFF);
            textView.setText(text);
            if (icon != null) {
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are
                // first set to the intrinsic size; otherwise nothing would be drawn.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                textView.setCompoundDrawables(null, icon, null, null);
            }
            layout.addView(textView);
            Toast toast = new Toast(context);
            toast.setView(layout);
            // Centred on the screen instead of the default toast position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
