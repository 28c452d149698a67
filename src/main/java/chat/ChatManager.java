/*
 * One ChatManager per process tracks a single current room: setRoom joins it and registers the
 * receive listener, and leaveRoom removes the listener, quits the room and clears it. The listener
 * narrows incoming IM messages to text messages of the current chat room and forwards their packet
 * on the EventBus. sendMessage does not depend on the current room and sends to whatever room id
 * it is given. Join and quit results are only logged.
 */
package chat;

import android.text.TextUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

import x.lib.utils.XLog;

/**
 * Text chat of the current room over the IM chat room of the same id. Room messages go out as text
 * messages whose extra holds the serialized packet; packets received in the current room are posted
 * on the EventBus as MessageEvent("LIVE_MESSAGE", packet).
 */
public class ChatManager {

    private static final String TAG = "ChatManager";
    /**
     * Passed to joinChatRoom as the message count requested on joining.
     */
    private static final int HISTORY_COUNT = 50;

    private static ChatManager instance;

    /**
     * The only room whose messages are forwarded; null when no room is joined.
     */
    private String roomId;

    private final RongIMClient.OnReceiveMessageWrapperListener receiveListener = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
            // Other conversation types, other rooms and other content types return false and post
            // nothing.
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                    || !TextUtils.equals(message.getTargetId(), roomId)
                    || !(message.getContent() instanceof TextMessage)) {
                return false;
            }
            TextMessage content = (TextMessage) message.getContent();
            // The extra is used when set, otherwise the visible text, so a message sent without an
            // extra still reaches subscribers.
            String packet = TextUtils.isEmpty(content.getExtra()) ? content.getContent() : content.getExtra();
            EventBus.getDefault().post(new MessageEvent("LIVE_MESSAGE", packet));
            return true;
        }
    };

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Makes roomId the current room: drops the previous one and joins the room's chat room.
     */
    public void setRoom(String roomId) {
        // The same room, null to null included, returns early, so a repeated call neither rejoins
        // nor adds the listener twice.
        if (TextUtils.equals(this.roomId, roomId)) {
            return;
        }
        // Leaving first removes the listener and quits the old room, so the add below registers
        // the listener only once.
        leaveRoom();
        // An empty or null id only leaves the current room.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Set before the listener is added, so the filter already compares against the new room.
        this.roomId = roomId;
        RongIMClient.addOnReceiveMessageListener(receiveListener);
        RongIMClient.getInstance().joinChatRoom(roomId, HISTORY_COUNT, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                XLog.d(TAG, "joined chat room " + roomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed join is only logged; roomId and the listener stay in place.
                XLog.e(TAG, "join chat room " + roomId + " failed: " + errorCode);
            }
        });
    }

    public void sendMessage(String roomId, String text, String packet, IRongCallback.ISendMessageCallback callback) {
        TextMessage content = TextMessage.obtain(text);
        // The packet travels in the extra, which the receive listener prefers over the text.
        content.setExtra(packet);
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
        // Push content and push data are passed as null.
        RongIMClient.getInstance().sendMessage(message, null, null, callback);
    }

    /**
     * Stops taking the current room's messages, quits its chat room and forgets the room.
     */
    public void leaveRoom() {
        // Runs whether or not a room is set.
        RongIMClient.removeOnReceiveMessageListener(receiveListener);
        // Copied to a final local because roomId is cleared below before the quit callback runs.
        final String oldRoomId = roomId;
        if (!TextUtils.isEmpty(oldRoomId)) {
            RongIMClient.getInstance().quitChatRoom(oldRoomId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    XLog.d(TAG, "quit chat room " + oldRoomId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    XLog.e(TAG, "quit chat room " + oldRoomId + " failed: " + errorCode);
                }
            });
        }
        // Cleared at once, without waiting for the quit result.
        roomId = null;
    }

    /**
     * type tells EventBus subscribers what kind of event it is, and the listener always sends
     * "LIVE_MESSAGE". content is the packet string.
     */
    public static class MessageEvent {
        public final String type;
        public final String content;

        public MessageEvent(String type, String content) {
            this.type = type;
            this.content = content;
        }
    }
}
