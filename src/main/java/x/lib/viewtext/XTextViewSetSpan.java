/*
 * Builds styled text in steps: the string is wrapped in a SpannableString, each chained call adds
 * one span over a start-inclusive, end-exclusive range, and show() puts the result into the
 * TextView. Nothing reaches the view before show(). Adding a click span records that show() must
 * also turn on link movement.
 */
package x.lib.viewtext;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Styles ranges of a text (colour, size in dp, bold, click) and shows it in a TextView.
 */
public class XTextViewSetSpan {
    private final TextView textView;
    private final SpannableString text;
    private boolean clickable;

    public XTextViewSetSpan(TextView textView, String text) {
        this.textView = textView;
        this.text = new SpannableString(text);
    }

    public XTextViewSetSpan setForegroundColorSpan(int start, int end, int color) {
        // Exclusive-exclusive means text inserted later at either edge does not take on the span;
        // a start or end outside the text makes setSpan throw.
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public XTextViewSetSpan setSizeSpan(int start, int end, int size) {
        // true makes the size count as dp, so 14 gives 14 dp, scaled by the screen density.
        text.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public XTextViewSetSpan setStyleSpanBold(int start, int end) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public XTextViewSetSpan setTextClickSpan(int start, int end, XClickableSpan span) {
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickable = true;
        return this;
    }

    public void show() {
        textView.setText(text);
        if (clickable) {
            // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans;
            // the transparent highlight hides the tint normally drawn over a pressed span.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }
}
