/*
 * Sends one chat-state request per load call through RequestHelper and a ProgressSubscriber. It
 * reports a result only when the response succeeds and carries data; errors and empty answers
 * reach the listener as silence.
 */
package presenter;

import android.content.Context;

import api.ChatApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import cn.calrorix.hh.base.net.model.ChatStateEntity;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * Fetches the current user's chat state towards one private-chat target and hands it to the listener.
 */
public class ChatPresenter {

    public interface ChatStateListener {
        void onChatStateChanged(ChatStateEntity state);
    }

    private final Context mContext;
    private final String mTargetId;
    private final ChatStateListener mListener;

    public ChatPresenter(Context context, String targetId, ChatStateListener listener) {
        mContext = context;
        mTargetId = targetId;
        mListener = listener;
    }

    public void load() {
        RequestHelper.request(mContext, RetrofitClient.createService(ChatApi.class).getChatState(mTargetId))
                .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<ChatStateEntity>>() {
                    @Override
                    public void onNext(ResultEntity<ChatStateEntity> entity) {
                        // A failed response or null data skips the listener entirely.
                        if (entity.isSuccess() && entity.getData() != null) {
                            mListener.onChatStateChanged(entity.getData());
                        }
                    }
                }));
    }

    /**
     * Same as load: a new request each time, with nothing cached.
     */
    public void refresh() {
        load();
    }
}
