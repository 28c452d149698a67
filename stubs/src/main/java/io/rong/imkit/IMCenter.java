// Stand-in for the Rong IM SDK (not served): the kit's front to the in-memory IM client; sends, and tells registered listeners about message events on the main thread.
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class IMCenter {
    private static IMCenter instance;

    private final List<ConversationEventListener> conversationEventListeners = new CopyOnWriteArrayList<>();
    private final List<MessageEventListener> messageEventListeners = new CopyOnWriteArrayList<>();

    public static synchronized IMCenter getInstance() {
        if (instance == null) {
            instance = new IMCenter();
        }
        return instance;
    }

    /**
     * Listeners are stored, but nothing in this stub calls them. The kit's IMCenter calls them
     * from its own conversation operations.
     */
    public void addConversationEventListener(ConversationEventListener listener) {
        if (listener != null && !conversationEventListeners.contains(listener)) {
            conversationEventListeners.add(listener);
        }
    }

    public void addMessageEventListener(MessageEventListener listener) {
        if (listener != null && !messageEventListeners.contains(listener)) {
            messageEventListeners.add(listener);
        }
    }

    public void removeMessageEventListener(MessageEventListener listener) {
        messageEventListeners.remove(listener);
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RongIMClient.addOnReceiveMessageListener(listener);
    }

    /** Sends through RongIMClient; on success or failure the message-event listeners get a SendEvent. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attached) {
                if (callback != null) {
                    callback.onAttached(attached);
                }
            }

            @Override
            public void onSuccess(Message sent) {
                if (callback != null) {
                    callback.onSuccess(sent);
                }
                for (MessageEventListener listener : messageEventListeners) {
                    listener.onSendMessage(new SendEvent(sent, null));
                }
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(failed, errorCode);
                }
                for (MessageEventListener listener : messageEventListeners) {
                    listener.onSendMessage(new SendEvent(failed, errorCode));
                }
            }
        });
    }

    /** Stores the message's sent status; when stored, the message-event listeners get a RefreshEvent. */
    public void setMessageSentStatus(final Message message, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean stored) {
                if (callback != null) {
                    callback.onSuccess(stored);
                }
                if (stored) {
                    for (MessageEventListener listener : messageEventListeners) {
                        listener.onRefreshEvent(new RefreshEvent(message));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }
}
