package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * A bottom input bar (layout dialog_text_msg_input): the send button hands the typed text to
 * onClickSendMessage, with the id of the user mentioned, if any.
 */
public abstract class TextMsgInputDialog extends BaseBottomDialog {
    public EditText mEditText;
    private String mMentionUid;

    public TextMsgInputDialog(Context context) {
        super(context, R.style.BottomDialog);
        mEditText = mView.findViewById(R.id.text_input_edit);
        mView.findViewById(R.id.text_input_send).setOnClickListener(v ->
                onClickSendMessage(mEditText.getText().toString().trim(), mMentionUid));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_text_msg_input;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * number: digits only (a gift quantity); otherwise free text.
     */
    public void setInputType(boolean number) {
        mEditText.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public void setEditText(String text) {
        mEditText.setText(text == null ? "" : text);
        mEditText.setSelection(mEditText.getText().length());
        mEditText.requestFocus();
    }

    public abstract void onClickSendMessage(String msg, String mentionUid);
}
