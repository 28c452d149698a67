// Stand-in for the app's backend server (not available here): its notices to a room's chat room (seat and role
// changes, kick-outs ...), handed to the IM cloud's server side (the Rong IM stand-in's publishChatRoomMessage),
// which delivers them to the clients in that chat room; and its system messages to a user (publishSystemMessage).
package backend;

import com.google.gson.GsonBuilder;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.Map;

final class ChatRoomPush {
    private ChatRoomPush() {
    }

    /** Sends the message (a ChatEntity's fields) to everyone in the room's chat room (none while no client is on). */
    static void send(String roomId, Map<String, Object> message) {
        RongIMClient.publishChatRoomMessage(roomId, TextMessage.obtain(new GsonBuilder().create().toJson(message)));
    }

    /** Sends the message (a BaseImMsg's fields) to the user as a system message (none while the user is signed out). */
    static void toUser(Store.User user, Map<String, Object> message) {
        if (user.token != null) {
            toAll(message);
        }
    }

    /** Sends the message to every signed-in user as a system message. */
    static void toAll(Map<String, Object> message) {
        RongIMClient.publishSystemMessage(TextMessage.obtain(new GsonBuilder().create().toJson(message)));
    }
}
