/*
 * A loading dialog built in code: a spinner over an optional caption on a rounded translucent
 * panel. One static instance is shared, and getInstance replaces it whenever it is asked for a
 * different context.
 */
package x.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner with an optional text. getInstance keeps one per context, so the
 * screen that shows it can dismiss the same one later.
 */
public class CustomDialog extends Dialog {
    /**
     * The cached dialog; getInstance compares its owner with the caller's context by identity.
     */
    private static CustomDialog sInstance;
    private final TextView mText;
    private final Context mOwner;

    public CustomDialog(Context context) {
        super(context);
        mOwner = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2 that is 32 px of padding and a 16 px corner radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        // Hidden until setText gets non-empty text.
        mText.setVisibility(TextView.GONE);
        layout.addView(mText);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background, so only the rounded panel is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static CustomDialog getInstance(Context context) {
        // A dialog made for another context is dropped and a new one built; the same context gets
        // the same dialog back, including any text set earlier.
        if (sInstance == null || sInstance.mOwner != context) {
            sInstance = new CustomDialog(context);
        }
        return sInstance;
    }

    public CustomDialog setText(String text) {
        mText.setText(text);
        mText.setVisibility(text == null || text.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        return this;
    }
}
