// Stand-in for the app's backend server (not available here): its notices to a room's chat room (seat and role
// changes, kick-outs ...), handed to the IM cloud, here the Rong IM stand-in's link (RongIMClient.CLOUD_CHAT_ROOM),
// which delivers them to the clients in that chat room.
package backend;

import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.function.BiConsumer;

final class ChatRoomPush {
    private ChatRoomPush() {
    }

    /** Sends the message (a ChatEntity's fields) to everyone in the room's chat room (none while no client is on). */
    @SuppressWarnings("unchecked")
    static void send(String roomId, Map<String, Object> message) {
        Object cloud = System.getProperties().get("rong.cloud.chatroom");
        if (cloud != null) {
            ((BiConsumer<String, String>) cloud).accept(roomId, new GsonBuilder().create().toJson(message));
        }
    }
}
