/*
 * Builds a dark, rounded list of quantity choices in code on every show and opens it as a
 * focusable popup whose bottom edge sits on the top of the anchor. Each row dismisses the popup
 * and then passes its value to the listener. The typed-quantity row passes null, and the "all" row
 * passes -1 and appears only when setPack(true) was called before show. Every other row passes its
 * own number.
 */
package cn.calrorix.hh.mt.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The gift quantity picker that opens above the quantity label: fixed quantities, "其他" for a
 * typed quantity (answered as null) and, for bag gifts, "全部" (answered as -1).
 */
public class GiftNumberPop {
    /**
     * Listed top to bottom below the special rows, largest first.
     */
    private static final int[] NUMBERS = {1314, 520, 188, 99, 66, 10, 1};

    public interface PopupListener {
        /**
         * Receives null, -1 or one of NUMBERS, so an implementation must check for null before
         * unboxing.
         */
        void select(Integer num);
    }

    private final Context mContext;
    private final View mAnchor;
    private final PopupListener mListener;
    /**
     * Read only while show builds the list, so a change while the popup is open takes effect at
     * the next show.
     */
    private boolean mPack;
    /**
     * Replaced on each show; the row click handlers read it at click time, so they always dismiss
     * the latest popup.
     */
    private PopupWindow mPopupWindow;

    public GiftNumberPop(Context context, View anchor, PopupListener listener) {
        mContext = context;
        mAnchor = anchor;
        mListener = listener;
    }

    public void setPack(boolean pack) {
        mPack = pack;
    }

    public void show() {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xF0222222);
        background.setCornerRadius(dp(8));
        list.setBackground(background);
        list.setPadding(0, dp(4), 0, dp(4));
        addItem(list, "其他", null);
        if (mPack) {
            addItem(list, "全部", -1);
        }
        for (int number : NUMBERS) {
            addItem(list, String.valueOf(number), number);
        }
        // The popup is focusable and touchable outside, so a tap outside it or the back key closes
        // it without calling the listener.
        mPopupWindow = new PopupWindow(list, dp(96), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // Measured with no limits before it is shown, because the popup has not been laid out yet
        // and its height is needed for the offset.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shifting up by the anchor height plus the list height moves the popup from below the
        // anchor to just above it; with a 40px anchor and a 600px list the y offset is -640.
        mPopupWindow.showAsDropDown(mAnchor, 0, -(mAnchor.getHeight() + list.getMeasuredHeight()), Gravity.START);
    }

    private void addItem(LinearLayout list, String text, Integer value) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, dp(8), 0, dp(8));
        item.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            mListener.select(value);
        });
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels and truncates; dp(96) is 288px at density 3.0.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
