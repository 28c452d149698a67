/*
 * Wraps one screen section's view, taken by id from a view, an Activity or a Dialog, or inflated
 * from a layout; subclasses handle its clicks and bind views in initViews, which no constructor
 * calls.
 */
package x.lib.base.include;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A part of a screen with its own logic: found by id in a parent view, an Activity or a Dialog, or
 * inflated from a layout. Subclasses bind their views after the constructor.
 */
public abstract class XBaseInclude implements View.OnClickListener {
    public View view;

    public XBaseInclude(View parent, int includeId) {
        view = parent.findViewById(includeId);
    }

    public XBaseInclude(Activity activity, int includeId) {
        view = activity.findViewById(includeId);
    }

    public XBaseInclude(Dialog dialog, int includeId) {
        view = dialog.findViewById(includeId);
    }

    public XBaseInclude(Context context, int layoutRes) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        view = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public View getView() {
        return view;
    }

    public abstract void initViews();
}
