/*
 * Rotates a TextSwitcher through the bound texts. bindData stores the arrays and shows the first
 * entry without animation. startSwitch posts a repeating task that moves the index on and animates
 * to the next text. Detaching the view stops that task, and re-attaching it restarts it. The
 * colour and size for each text go to whichever of the two TextViews is about to show.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * Cycles through a few texts (each with its own colour and, optionally, size) at a fixed
 * interval, using the in/out animations set on it. Switching stops when the view is detached.
 */
public class CustomTextSwitcher extends TextSwitcher {
    private String[] mTexts;
    private int[] mColors;
    private float[] mSizes;
    private int mIndex;
    private long mInterval;

    /**
     * Moves the index round cyclically, for example with three texts 0, 1, 2, 0, and then posts
     * itself again. With fewer than two texts it returns without posting again, so a single text
     * stays still.
     */
    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mTexts == null || mTexts.length < 2) {
                return;
            }
            mIndex = (mIndex + 1) % mTexts.length;
            showCurrent(true);
            postDelayed(this, mInterval);
        }
    };

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both TextViews the switcher alternates between come from this factory. Each starts
        // single-line, centred and 12sp until a per-text size overrides it.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return textView;
        });
    }

    public CustomTextSwitcher setInAnimation(int animRes) {
        setInAnimation(getContext(), animRes);
        return this;
    }

    public CustomTextSwitcher setOutAnimation(int animRes) {
        setOutAnimation(getContext(), animRes);
        return this;
    }

    /**
     * texts are shown in turn; colors and sizes (sp) go by the same index and may be null.
     */
    public void bindData(String[] texts, int[] colors, float[] sizes) {
        // Cancels any pending switch so the old arrays are not advanced. Cycling only resumes when
        // startSwitch is called again.
        removeCallbacks(mSwitchTask);
        mTexts = texts;
        mColors = colors;
        mSizes = sizes;
        mIndex = 0;
        showCurrent(false);
    }

    public void startSwitch(long interval) {
        mInterval = interval;
        // Removing the task first stops repeated calls from queuing several tasks that would
        // switch faster than the interval.
        removeCallbacks(mSwitchTask);
        postDelayed(mSwitchTask, interval);
    }

    private void showCurrent(boolean animate) {
        if (mTexts == null || mTexts.length == 0) {
            return;
        }
        // setText swaps to the next view, so an animated change styles that view; setCurrentText
        // writes into the one already visible.
        TextView next = (TextView) (animate ? getNextView() : getCurrentView());
        // An index past the end of the colour or size array is skipped, which leaves that view
        // with the style it had before.
        if (mColors != null && mIndex < mColors.length) {
            next.setTextColor(mColors[mIndex]);
        }
        if (mSizes != null && mIndex < mSizes.length) {
            next.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSizes[mIndex]);
        }
        if (animate) {
            setText(mTexts[mIndex]);
        } else {
            setCurrentText(mTexts[mIndex]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSwitchTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInterval > 0) {
            startSwitch(mInterval);
        }
    }
}
