/*
 * Builds a bottom-anchored dialog from a subclass's layout: both constructors run init, which
 * inflates the layout and sets up the window, and onStart stretches the window to full width and
 * content height each time the dialog starts.
 */
package x.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog at the bottom of the screen, full width, whose content is inflated from getLayoutId() in
 * the constructor (mView), so subclasses can bind it right after super(...).
 */
public abstract class BaseBottomDialog extends Dialog {
    protected Context mContext;
    protected View mView;

    public BaseBottomDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseBottomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Runs inside the constructor, so getLayoutId and isTransparent are called before a subclass's
     * own fields are set; they must not depend on them.
     */
    private void init(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // Must come before setContentView, since the window takes feature requests only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (isTransparent()) {
                // Only when isTransparent is true: the default window frame is replaced, so just
                // the inflated layout shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract int getLayoutId();

    public abstract boolean isTransparent();
}
