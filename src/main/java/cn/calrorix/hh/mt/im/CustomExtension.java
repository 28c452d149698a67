package cn.calrorix.hh.mt.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.csh.chat.app.R;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import session.SessionManager;

/**
 * The input bar under a private chat: a text field, a gift button and a send button. Sending
 * asks the session's send check first (it may refuse with its own prompt), then sends the text
 * to the chat's user as a text message and empties the field.
 */
public class CustomExtension extends LinearLayout {
    private final EditText mEditText;
    private String mUserId;
    private Callback mCallback;

    public interface Callback {
        void onGiftToggle();
    }

    public CustomExtension(Context context) {
        this(context, null);
    }

    public CustomExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_custom_extension, this, true);
        mEditText = findViewById(R.id.rc_edit_text);
        findViewById(R.id.rc_gift_btn).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onGiftToggle();
            }
        });
        findViewById(R.id.rc_send_btn).setOnClickListener(v -> send());
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setInitializationCallback(Callback callback) {
        mCallback = callback;
    }

    private void send() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mUserId)) {
            return;
        }
        if (SessionManager.getInstance().interceptSend()) {
            return;
        }
        Message message = Message.obtain(mUserId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                mEditText.setText("");
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
