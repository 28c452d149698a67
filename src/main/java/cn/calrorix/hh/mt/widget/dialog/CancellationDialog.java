/*
 * Shows a one-button notice in the shared alert style. Its only button dismisses it, and nothing
 * is reported back to the caller.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.csh.chat.app.R;

/**
 * Tells the user that the account cancellation was submitted (layout dialog_cancellation); the
 * button closes it.
 */
public class CancellationDialog extends Dialog {

    public CancellationDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_cancellation);
        findViewById(R.id.cancellation_ok).setOnClickListener(v -> dismiss());
    }
}
