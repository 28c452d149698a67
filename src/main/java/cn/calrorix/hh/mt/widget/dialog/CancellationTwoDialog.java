/*
 * An abstract confirm dialog whose subclasses supply sure(), which runs after the dialog has
 * closed when the user confirms. The cancel button only closes.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.csh.chat.app.R;

/**
 * Asks a user whose account is in its cancellation cool period whether to withdraw the
 * cancellation (layout dialog_cancellation_two); the sure button calls sure().
 */
public abstract class CancellationTwoDialog extends Dialog {

    public CancellationTwoDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_cancellation_two);
        // The back key and outside taps cannot close it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
        findViewById(R.id.cancellation_two_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.cancellation_two_sure).setOnClickListener(v -> {
            dismiss();
            sure();
        });
    }

    public abstract void sure();
}
