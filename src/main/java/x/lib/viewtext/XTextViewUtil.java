/*
 * Loads a drawable and sets it on one side of a TextView, clearing the other three compound
 * drawables at the same time.
 */
package x.lib.viewtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Puts a drawable beside a TextView's text.
 */
public class XTextViewUtil {
    /**
     * position: 0 left, 1 top, 2 right, 3 bottom; padding (px) between drawable and text, or null to
     * keep the current one.
     */
    public static void setDrawable(Context context, TextView textView, int drawableRes, int position, Integer padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // A position outside 0 to 3, or a drawable that failed to load, leaves all four sides
        // empty.
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
        if (padding != null) {
            textView.setCompoundDrawablePadding(padding);
        }
    }
}
