// Stand-in for the app's backend server (not available here): its notices to a room's chat room (seat and role
// changes, kick-outs ...), handed to the IM cloud's server side (the Rong IM stand-in's publishChatRoomMessage),
// which delivers them to the clients in that chat room.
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
}
