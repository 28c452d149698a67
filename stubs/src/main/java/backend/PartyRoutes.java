// Stand-in for the app's backend server (not available here): the rooms a user collected (collect and
// un-collect, the collected list).
package backend;

import backend.BackendServer.Call;
import backend.Store.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Routes.PAGE_SIZE;
import static backend.Routes.page;
import static backend.Routes.refused;

final class PartyRoutes {
    private PartyRoutes() {
    }

    static void register(BackendServer server) {
        // RtcRoomActivity's collect button (RoomPresenter.favoriteRoom / unfavoriteRoom), CollectActivity's cancel.
        server.route("api-app/v1/rtc/addRoomFav", call -> {
            call.user().favRooms.add(room(call).roomId);
            return null;
        });
        server.route("api-app/v1/rtc/removeRoomFav", call -> {
            if (!call.user().favRooms.remove(call.param("roomId", ""))) {
                throw refused("未收藏该房间");
            }
            return null;
        });
        // CollectActivity (businessType 0: all), RtcRoomFragment "fav" (1: voice-chat rooms): the collected rooms
        // that still exist, last collected first.
        server.route("api-app/v1/rtc/getFavRoomList", call -> {
            int type = call.intParam("businessType", 0);
            List<Room> rooms = new ArrayList<>();
            for (String roomId : call.user().favRooms) {
                Room room = call.store.rooms.get(roomId);
                if (room != null && (type == 0 || room.businessType == type)) {
                    rooms.add(room);
                }
            }
            Collections.reverse(rooms);
            return page(HomeRoutes.cards(call.store, rooms), call.intParam("pageIndex", 1), PAGE_SIZE);
        });
    }

    private static Room room(Call call) throws BackendServer.ApiError {
        Room room = call.store.rooms.get(call.param("roomId", ""));
        if (room == null) {
            throw refused("房间不存在");
        }
        return room;
    }
}
