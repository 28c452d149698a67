/*
 * Builds the app's message dialog in code and fixes its layout and button behaviour in the
 * constructor. The constructor stacks the views, gives the cancel button, the confirm button and
 * the message their resource ids, and sizes the window to four fifths of the screen width. Both
 * buttons come from one factory method that sets their style and their click rule. Because the two
 * buttons are kept as fields, their backgrounds can be restyled after construction through setters
 * that return the dialog, so the calls can be chained.
 */
package cn.calrorix.hh.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

/**
 * The app's message dialog, built in code: an optional title, the message, and a row with an
 * optional cancel button and the confirm button. A button without a listener just closes the
 * dialog; one with a listener leaves closing to the listener.
 */
public class MainDialog extends Dialog {

    /**
     * Called when a button is pressed; it receives the dialog so the handler can dismiss it or
     * change it.
     */
    public interface OnDialogClickListener {
        void onClick(MainDialog dialog);
    }

    /**
     * Kept as fields so that setConfirmBtnBg and setCancelBtnBg can restyle the buttons after the
     * constructor has run.
     */
    private final TextView confirmButton;
    private final TextView cancelButton;

    public MainDialog(Context context, String title, String message, String confirmText, OnDialogClickListener confirmListener,
                      String cancelText, OnDialogClickListener cancelListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // At density 2.0, this gives 40px of padding on the left, top and right, and 32px at the
        // bottom.
        root.setPadding(dp(20), dp(20), dp(20), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);

        // A null or empty title adds no view, so the message becomes the first line of the dialog.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 17, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, 0, 0, dp(12));
            root.addView(titleView);
        }
        TextView messageView = text(context, message, 15, Color.DKGRAY);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(20), 0, 0);
        // The cancel button is built even with no text, so the field is never null; it is hidden
        // below instead.
        cancelButton = button(context, cancelText, Color.DKGRAY, 0xFFEEEEEE, cancelListener);
        // The confirm button's fill comes from the app's main colour resource, and its text is
        // white.
        confirmButton = button(context, confirmText, Color.WHITE, ResourceUtils.getColor(R.color.main), confirmListener);
        cancelButton.setId(R.id.main_dialog_cancel);
        confirmButton.setId(R.id.main_dialog_confirm);
        messageView.setId(R.id.main_dialog_message);
        // GONE removes the cancel button from the row's weight split, so the confirm button fills
        // the whole row instead of half of it.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        }
        // Cancel is added before confirm, so it sits on the left when both are shown.
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 80% of the screen: on a display 1080px wide, 1080 * 4 / 5 = 864px, and
            // the height wraps the content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Replaces the rounded drawable set up in button; returns the dialog so calls can be chained.
     */
    public MainDialog setConfirmBtnBg(Drawable drawable) {
        confirmButton.setBackground(drawable);
        return this;
    }

    public MainDialog setCancelBtnBg(Drawable drawable) {
        cancelButton.setBackground(drawable);
        return this;
    }

    /**
     * Shared text factory used for the title, the message and both buttons: centred text at the
     * given sp size and colour.
     */
    private TextView text(Context context, String content, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(content);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView button(Context context, String label, int textColor, int fill, OnDialogClickListener listener) {
        TextView view = text(context, label, 15, textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(fill);
        background.setCornerRadius(dp(20));
        view.setBackground(background);
        // A width of 0 with weight 1 shares the row evenly between the visible buttons; each is
        // 40dp tall with 6dp of margin on either side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1f);
        params.leftMargin = dp(6);
        params.rightMargin = dp(6);
        view.setLayoutParams(params);
        // With a listener, the dialog stays open unless the listener dismisses it; without one,
        // the press simply closes the dialog.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Rounds dp times density to whole pixels; at density 2.75, dp(20) = Math.round(55.0) = 55 and
     * dp(6) = Math.round(16.5) = 17.
     */
    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
