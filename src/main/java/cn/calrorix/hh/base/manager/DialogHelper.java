/*
 * Creates MainDialog instances with the app's sure and cancel labels and keeps a weak link to the
 * most recent one. Every show method goes through createDialog, so each new dialog replaces the
 * link. dismissDialog can therefore reach only the latest dialog; earlier ones stay open until
 * something else closes them.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import java.lang.ref.WeakReference;

/**
 * Builds the app's MainDialogs. The last dialog made here is the shared one that dismissDialog
 * closes (activities close it when they are destroyed).
 */
public class DialogHelper {

    /**
     * A weak reference, so holding the last dialog here never keeps it, or the Context it was
     * built with, from being collected; get() then answers null.
     */
    private static WeakReference<MainDialog> shared;

    /**
     * Returns the dialog unshown, so callers can restyle the buttons before show().
     */
    public static MainDialog createDialog(Context context, String title, String message,
                                          String confirmText, MainDialog.OnDialogClickListener confirmListener,
                                          String cancelText, MainDialog.OnDialogClickListener cancelListener) {
        MainDialog dialog = new MainDialog(context, title, message, confirmText, confirmListener, cancelText, cancelListener);
        // Set before any show, so even a dialog the caller never shows becomes the one
        // dismissDialog targets.
        shared = new WeakReference<>(dialog);
        return dialog;
    }

    /**
     * Asks to confirm a message; cancel closes it.
     */
    public static MainDialog showConfirmDialog(Context context, String message, MainDialog.OnDialogClickListener listener) {
        return showConfirmDialog(context, message, true, listener);
    }

    /**
     * A dialog that is not cancelable has no cancel button and ignores back and outside taps.
     */
    public static MainDialog showConfirmDialog(Context context, String message, boolean cancelable, MainDialog.OnDialogClickListener listener) {
        MainDialog dialog = createDialog(context, null, message, ResourceUtils.getString(R.string.sure), listener,
                cancelable ? ResourceUtils.getString(R.string.cancel) : null, null);
        // Applied after construction, so back presses and outside taps follow the same flag that
        // decided whether a cancel button was built.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static MainDialog showConfirmDialog(Context context, String title, String message, MainDialog.OnDialogClickListener listener) {
        // This overload never calls setCancelable, so back presses and outside taps keep whatever
        // behaviour MainDialog has by default.
        MainDialog dialog = createDialog(context, title, message, ResourceUtils.getString(R.string.sure), listener,
                ResourceUtils.getString(R.string.cancel), null);
        dialog.show();
        return dialog;
    }

    /**
     * A notice with one confirm button; back or an outside tap closes it.
     */
    public static MainDialog showTipDialog(Context context, String title, String message, MainDialog.OnDialogClickListener listener) {
        return showTipDialog(context, title, message, ResourceUtils.getString(R.string.sure), true, listener);
    }

    /**
     * A notice with one button.
     */
    public static MainDialog showTipDialog(Context context, String title, String message, String buttonText, boolean cancelable,
                                           MainDialog.OnDialogClickListener listener) {
        MainDialog dialog = createDialog(context, title, message, buttonText, listener, null, null);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog() {
        // The dialog may already have been collected or closed; in both cases it is skipped rather
        // than dismissed again.
        MainDialog dialog = shared == null ? null : shared.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was dismissed, so a second call does nothing until
        // createDialog runs again.
        shared = null;
    }
}
