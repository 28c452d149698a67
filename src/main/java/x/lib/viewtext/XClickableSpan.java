/*
 * A span that passes clicks to a listener and draws its text in one colour, resolved from the
 * resource once at construction.
 */
package x.lib.viewtext;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A clickable part of a text, drawn in the given colour without underline.
 */
public class XClickableSpan extends ClickableSpan {
    private final int color;
    private final View.OnClickListener listener;

    public XClickableSpan(Context context, int colorRes, View.OnClickListener listener) {
        this.color = ContextCompat.getColor(context, colorRes);
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener leaves the span styled but doing nothing when clicked.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Switching off the underline replaces ClickableSpan's default link look with colour
        // alone.
        ds.setUnderlineText(false);
    }
}
