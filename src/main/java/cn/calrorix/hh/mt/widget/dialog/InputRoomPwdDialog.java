/*
 * Asks for a password with two buttons that report back through optional listeners, set with
 * chainable setters. The confirm listener gets the dialog and the trimmed text, and runs only
 * after the dialog has closed.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.csh.chat.app.R;

import x.lib.toast.XToast;

/**
 * Asks for a locked room's password (layout dialog_input_room_pwd); confirm hands the typed
 * password to the confirm listener, cancel closes (and tells the cancel listener).
 */
public class InputRoomPwdDialog extends Dialog {

    public interface OnConfirmClickListener {
        void onClick(InputRoomPwdDialog dialog, String password);
    }

    public interface OnCancelClickListener {
        void onClick(InputRoomPwdDialog dialog);
    }

    /**
     * Read only when confirm is tapped, so the text is whatever the user typed at that moment.
     */
    private final EditText mEditText;
    private OnConfirmClickListener mConfirmListener;
    private OnCancelClickListener mCancelListener;

    public InputRoomPwdDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_input_room_pwd);
        mEditText = findViewById(R.id.input_pwd_edit);
        findViewById(R.id.input_pwd_cancel).setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onClick(this);
            }
        });
        findViewById(R.id.input_pwd_ok).setOnClickListener(v -> {
            // The text is trimmed, so a password of only spaces counts as empty. In that case the
            // toast shows and the dialog stays open for another try.
            String password = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                XToast.showToast("请输入房间密码");
                return;
            }
            // By the time the listener runs, the dialog is already closed. Another attempt needs
            // the dialog shown again.
            dismiss();
            if (mConfirmListener != null) {
                mConfirmListener.onClick(this, password);
            }
        });
    }

    /**
     * Returns this so the setters can be chained after construction. A null listener makes the
     * button only close the dialog.
     */
    public InputRoomPwdDialog setConfirmClickListener(OnConfirmClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public InputRoomPwdDialog setCancelClickListener(OnCancelClickListener listener) {
        mCancelListener = listener;
        return this;
    }
}
