/*
 * The constructor inflates layout_custom_extension into this view and wires every button.
 * setUserId must be called before sending can do anything, and the gift button reaches the host
 * only through the callback given to setInitializationCallback. The phrase list is fetched fresh
 * on each open, filled and shown when the request succeeds, and hidden again by a second tap or by
 * picking a phrase.
 */
package cn.calrorix.hh.mt.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.csh.chat.app.R;

import app.api.ChatWordService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import cn.calrorix.hh.base.net.model.CommonWordsEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.SetCommonLanAdapter;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import session.SessionManager;

/**
 * The input bar under a private chat: a text field, the common phrases (the user's quick messages of the private
 * chat type: a tapped one goes into the field), a gift button and a send button. Sending
 * asks the session's send check first (it may refuse with its own prompt), then sends the text
 * to the chat's user as a text message and empties the field.
 */
public class CustomExtension extends LinearLayout {
    /** The quick messages' type of the private chat's common phrases (1 is the room's welcome line). */
    private static final int PHRASE_TYPE = 2;

    private final EditText mEditText;
    private final RecyclerView mPhraseList;
    /**
     * Created with the view and reused; each fetch replaces its items.
     */
    private final SetCommonLanAdapter mPhraseAdapter = new SetCommonLanAdapter();
    /**
     * Every message is sent to this user. While it is null or empty, send does nothing.
     */
    private String mUserId;
    /**
     * Optional; without it, a gift tap does nothing.
     */
    private Callback mCallback;

    public interface Callback {
        void onGiftToggle();
    }

    public CustomExtension(Context context) {
        this(context, null);
    }

    public CustomExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to root makes the layout's views children of this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_extension, this, true);
        mEditText = findViewById(R.id.rc_edit_text);
        findViewById(R.id.rc_gift_btn).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onGiftToggle();
            }
        });
        findViewById(R.id.rc_send_btn).setOnClickListener(v -> send());
        mPhraseList = findViewById(R.id.rc_phrase_list);
        mPhraseList.setLayoutManager(new LinearLayoutManager(context));
        mPhraseList.setAdapter(mPhraseAdapter);
        mPhraseAdapter.setOnItemClickListener((adapter, view, position) -> {
            mEditText.setText(mPhraseAdapter.getItem(position).getMessage());
            // The cursor goes to the end of the inserted phrase so the user can keep typing after
            // it.
            mEditText.setSelection(mEditText.length());
            mPhraseList.setVisibility(GONE);
        });
        findViewById(R.id.rc_phrase_btn).setOnClickListener(v -> togglePhrases());
    }

    private void togglePhrases() {
        // A second tap closes the list without a request. Every opening requests again, so changed
        // phrases appear the next time.
        if (mPhraseList.getVisibility() == VISIBLE) {
            mPhraseList.setVisibility(GONE);
            return;
        }
        RequestHelper.request(getContext(), RetrofitClient.createService(ChatWordService.class).getQuickMessages(PHRASE_TYPE))
                .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<ListEntity<CommonWordsEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<CommonWordsEntity>> entity) {
                        // On a refused answer the list stays hidden and the server's message is
                        // shown.
                        if (entity.isSuccess()) {
                            mPhraseAdapter.setNewInstance(entity.getData().getList());
                            mPhraseList.setVisibility(VISIBLE);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }
                }));
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setInitializationCallback(Callback callback) {
        mCallback = callback;
    }

    private void send() {
        // The text is trimmed, so a field holding only whitespace sends nothing and keeps its
        // contents.
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mUserId)) {
            return;
        }
        // When the session check refuses, the method stops here and the typed text stays in the
        // field.
        if (SessionManager.getInstance().interceptSend()) {
            return;
        }
        // The message always goes into the private conversation with mUserId.
        Message message = Message.obtain(mUserId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // The field is cleared when the IM kit attaches the message, before the send
                // outcome is known, so a failed send does not bring the text back.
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
