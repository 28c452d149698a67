// Stand-in for the app's backend server (not available here): a room's chat — the user's quick messages (the
// welcome line), the emoji panel, and an emoji sent by a user on a seat, which the server publishes to the
// room's chat room (the Rong IM stand-in) for every client in the room to show on that seat.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Store.Room;
import backend.Store.User;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import static backend.Config.map;
import static backend.Routes.all;
import static backend.Routes.refused;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(BackendServer server) {
        // RoomPresenter.sendWelcomeMessage (the join notice's welcome button): the user's quick messages of that type.
        server.route("api-app/v1/user/quick/message/getQuickMessage", call -> {
            int type = call.intParam("messageType", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : call.store.quickMessages.getOrDefault(call.user().userId, List.of())) {
                if (message.get("messageType").equals(type)) {
                    list.add(message);
                }
            }
            return all(list);
        });
        // RoomPresenter.loadEmojis (the bottom bar's emoji panel).
        server.route("api-app/v1/rtc/getFacialExpressionList", call -> {
            call.user();
            return all(call.store.facials);
        });
        // RoomPresenter.sendFacialExpression (an emoji picked in the panel): only a user on one of the room's seats sends one.
        server.route("api-app/v1/rtc/sendFacialExpression", call -> {
            User user = call.user();
            Room room = call.store.rooms.get(call.param("roomId", ""));
            if (room == null) {
                throw refused("房间不存在");
            }
            if (!Arrays.asList(room.seats).contains(user.userId)) {
                throw refused("上麦后才能发送表情");
            }
            String expId = call.param("expId", "");
            for (Map<String, Object> facial : call.store.facials) {
                if (facial.get("facialNo").equals(expId)) {
                    // the answers' server paths are made absolute on the way out; a published message gets them here
                    Map<String, Object> profile = HomeRoutes.seatUser(user);
                    if (user.userAvatar.startsWith("img/")) {
                        profile.put("userAvatar", server.url() + user.userAvatar);
                    }
                    Map<String, Object> chat = map("type", "rtc:facial:expression", "rtc", true, "userId", user.userId,
                            "userProfile", profile, "animUrl", server.url() + facial.get("facialUrl"), "playTimes", 1);
                    RongIMClient.publishChatRoomMessage(room.roomId, TextMessage.obtain(new Gson().toJson(chat)));
                    return null;
                }
            }
            throw refused("表情不存在");
        });
    }
}
