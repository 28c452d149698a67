/*
 * EditText limited to number input and to at most CODE_LENGTH characters. onTextChanged checks
 * each edit and fires the registered listener when an insertion leaves the text exactly that long.
 */
package cn.calrorix.hh.base.weight.verification;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A digits-only field for a code of {@link #CODE_LENGTH} digits; typing the last digit reports
 * the code complete, and {@code getText()} holds the code.
 */
public class VerificationCodeView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;

    public interface OnInputVerificationCodeListener {
        void onInputVerificationCodeComplete();
    }

    private OnInputVerificationCodeListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter rejects input past 6 characters, so pasting 8 digits keeps only the
        // first 6, and that paste still reaches the completion check.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    public void setOnInputVerificationCodeListener(OnInputVerificationCodeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // lengthAfter > 0 means characters were inserted, so deleting from 6 characters to 5 stays
        // silent, while replacing one digit of a full code fires the listener again.
        if (listener != null && lengthAfter > 0 && text.length() == CODE_LENGTH) {
            listener.onInputVerificationCodeComplete();
        }
    }
}
