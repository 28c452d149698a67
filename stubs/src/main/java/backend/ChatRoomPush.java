// Stand-in for the app's backend server (not available here): its notices to a room's chat room (seat and role
// changes, kick-outs ...), handed to the IM stand-in's chat-room delivery (the server and the app run in one process).
package backend;

import com.google.gson.GsonBuilder;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Map;

final class ChatRoomPush {
    private ChatRoomPush() {
    }

    /** Sends the message (a ChatEntity's fields) to everyone in the room's chat room. */
    static void send(String roomId, Map<String, Object> message) {
        String json = new GsonBuilder().create().toJson(message);
        RongIMClient.getInstance().receive(Message.obtain(roomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(json)));
    }
}
