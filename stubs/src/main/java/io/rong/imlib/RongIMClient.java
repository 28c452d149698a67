// Stand-in for the Rong IM SDK (not served): the IM client; keeps conversations and messages in memory and answers on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static RongIMClient instance;
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Set<String> joinedChatRooms = new HashSet<>();
    private int lastMessageId;

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    /**
     * Stores the message as sent by this client, then on the main thread calls onAttached, marks it
     * SENT and calls onSuccess (IMCenter tells the kit's listeners). A chat-room message needs the
     * room joined first.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        if (message == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId()) || message.getContent() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else {
            synchronized (this) {
                if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && !joinedChatRooms.contains(message.getTargetId())) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                } else {
                    message.setMessageId(++lastMessageId);
                    message.setUId(UUID.randomUUID().toString());
                    message.setMessageDirection(Message.MessageDirection.SEND);
                    message.setSentStatus(Message.SentStatus.SENDING);
                    message.setSentTime(System.currentTimeMillis());
                    chat(message.getConversationType(), message.getTargetId(), true).messages.add(message);
                }
            }
        }
        final ErrorCode code = error;
        mainHandler.post(() -> {
            if (code != null) {
                if (message != null) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                }
                if (callback != null) {
                    callback.onError(message, code);
                }
                return;
            }
            if (callback != null) {
                callback.onAttached(message);
            }
            message.setSentStatus(Message.SentStatus.SENT);
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }

    /** Answers the conversation, or null when it holds no message. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                final ResultCallback<Conversation> callback) {
        final Conversation conversation;
        synchronized (this) {
            Chat chat = chat(type, targetId, false);
            conversation = chat == null ? null : chat.toConversation();
        }
        answer(callback, conversation);
    }

    /**
     * Answers up to count conversations of the given types (all types when none given), latest
     * first, sent before timeStamp (0 = from the latest).
     */
    public void getConversationListByPage(final ResultCallback<List<Conversation>> callback, long timeStamp,
                                          int count, Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? new ArrayList<>() : Arrays.asList(types);
        final List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (Chat chat : chats.values()) {
                if (wanted.isEmpty() || wanted.contains(chat.type)) {
                    Conversation conversation = chat.toConversation();
                    if (timeStamp <= 0 || conversation.getSentTime() < timeStamp) {
                        list.add(conversation);
                    }
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        answer(callback, count > 0 && list.size() > count ? new ArrayList<>(list.subList(0, count)) : list);
    }

    /** Answers up to count messages older than oldestMessageId (-1 = from the latest), latest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final List<Message> list = new ArrayList<>();
        synchronized (this) {
            Chat chat = chat(type, targetId, false);
            if (chat != null) {
                for (int i = chat.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    Message message = chat.messages.get(i);
                    if (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId) {
                        list.add(message);
                    }
                }
            }
        }
        answer(callback, list);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        synchronized (this) {
            Chat chat = chat(type, targetId, false);
            if (chat != null) {
                chat.unread = 0;
            }
        }
        answer(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final ResultCallback<Boolean> callback) {
        synchronized (this) {
            chats.remove(key(type, targetId));
        }
        answer(callback, true);
    }

    /** Stores the message's current sent status; answers whether the message was found. */
    public void setMessageSentStatus(Message message, final ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (this) {
            Chat chat = chat(message.getConversationType(), message.getTargetId(), false);
            if (chat != null) {
                for (Message stored : chat.messages) {
                    if (stored.getMessageId() == message.getMessageId()) {
                        stored.setSentStatus(message.getSentStatus());
                        found = true;
                        break;
                    }
                }
            }
        }
        answer(callback, found);
    }

    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        final boolean valid = !TextUtils.isEmpty(chatRoomId);
        if (valid) {
            synchronized (this) {
                joinedChatRooms.add(chatRoomId);
            }
        }
        mainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (valid) {
                callback.onSuccess();
            } else {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        final boolean joined;
        synchronized (this) {
            joined = joinedChatRooms.remove(chatRoomId);
        }
        mainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (joined) {
                callback.onSuccess();
            } else {
                callback.onError(ErrorCode.NOT_IN_CHATROOM);
            }
        });
    }

    /**
     * The IM cloud's server side (what the app's server publishes to a chat room): when this client
     * joined the chat room, the message is stored as received and handed to the receive listeners on
     * the main thread.
     */
    public static void publishChatRoomMessage(String chatRoomId, MessageContent content) {
        synchronized (getInstance()) {
            if (!getInstance().joinedChatRooms.contains(chatRoomId)) {
                return;
            }
        }
        deliver(Conversation.ConversationType.CHATROOM, chatRoomId, content);
    }

    /** The IM cloud's server side sending a system message to this client's user, delivered as a chat-room message is. */
    public static void publishSystemMessage(MessageContent content) {
        deliver(Conversation.ConversationType.SYSTEM, "system", content);
    }

    /** The IM cloud delivering what another user (senderUserId) wrote to this client's user in their private chat. */
    public static void publishPrivateMessage(String senderUserId, MessageContent content) {
        deliver(Conversation.ConversationType.PRIVATE, senderUserId, content);
    }

    private static void deliver(Conversation.ConversationType type, String targetId, MessageContent content) {
        final RongIMClient client = getInstance();
        final Message message = Message.obtain(targetId, type, content);
        synchronized (client) {
            message.setMessageId(++client.lastMessageId);
            message.setUId(UUID.randomUUID().toString());
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSentTime(System.currentTimeMillis());
            Chat chat = client.chat(type, targetId, true);
            chat.messages.add(message);
            chat.unread++;
        }
        client.mainHandler.post(() -> {
            for (OnReceiveMessageWrapperListener listener : receiveListeners) {
                listener.onReceived(message, 0, false, false);
            }
        });
    }

    private <T> void answer(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(result));
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private Chat chat(Conversation.ConversationType type, String targetId, boolean create) {
        Chat chat = chats.get(key(type, targetId));
        if (chat == null && create) {
            chat = new Chat(type, targetId);
            chats.put(key(type, targetId), chat);
        }
        return chat;
    }

    private static class Chat {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;

        Chat(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Conversation toConversation() {
            Conversation conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            conversation.setUnreadMessageCount(unread);
            Message latest = messages.get(messages.size() - 1);
            conversation.setLatestMessage(latest.getContent());
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setSentTime(latest.getSentTime());
            return conversation;
        }
    }

    public enum ErrorCode {
        NOT_IN_CHATROOM(23406), PARAMETER_ERROR(33003);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }
}
