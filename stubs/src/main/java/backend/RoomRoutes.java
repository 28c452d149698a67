// Stand-in for the app's backend server (not available here): entering a room — the room as the server holds
// it (name, type, category, its nine seats and who sits on them) for a signed-in user, a locked room only with
// its password; a user let in is counted among the room's people (and leaves the room they were in) and gets
// a token for the room's RTC session; the room's chat room told of a user who came in; the activities shown in rooms.
package backend;

import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
import static backend.Routes.refused;

final class RoomRoutes {
    private RoomRoutes() {
    }

    static void register(BackendServer server) {
        // BaseActivity.getRoomInfo, RoomPresenter.enterRoom / fetchRoomInfo (the room screen opened by id): a
        // locked room answers needPass until its password ("pass") comes; a wrong one is refused. The user's chat
        // identity in the room (profile) comes with the room.
        server.route("api-app/v1/rtc/getRoomInfo", RoomRoutes::roomInfo);
        // AppViewModel.enterRoom (the new room path, once in the room): the room's chat room is told the user came
        // in, as the arriving user's profile (the welcome row).
        server.route("api-app/v1/rtc/enterRoom", call -> {
            User user = call.user();
            Room room = call.store.rooms.get(call.param("roomId", ""));
            if (room == null) {
                throw refused("房间不存在");
            }
            if (!room.online.contains(user.userId)) {
                throw refused("你不在该房间");
            }
            ChatRoomPush.send(room.roomId, map("type", "live:user:join", "userId", user.userId,
                    "userProfile", map("userId", user.userId, "userName", user.userName, "userAvatar", user.userAvatar)));
            return null;
        });
        // RoomPresenter.startActivityTimer: the operator's activities running now that show in rooms
        // (liveShowPosition 3 the bottom bar, 2 the right side), as ActivityEntity.
        server.route("api-app/v1/activity/getRtcActivities", call -> {
            call.user();
            if (!call.store.rooms.containsKey(call.require("roomId", "缺少房间"))) {
                throw refused("房间不存在");
            }
            long now = System.currentTimeMillis();
            List<Object> shown = new ArrayList<>();
            for (Map<String, Object> activity : call.store.activities) {
                if (activity.containsKey("liveShowPosition") && (Long) activity.get("startTime") <= now && now < (Long) activity.get("endTime")) {
                    shown.add(map("activityId", activity.get("activityId"), "activityName", activity.get("title"),
                            "activityIcon", activity.get("icon"), "activityUrl", activity.get("targetUrl"),
                            "liveShowPosition", activity.get("liveShowPosition"), "sort", shown.size()));
                }
            }
            return Routes.all(shown);
        });
    }

    private static Object roomInfo(Call call) throws BackendServer.ApiError {
        User user = call.user();
        Room room = call.store.rooms.get(call.param("roomId", ""));
        if (room == null) {
            throw refused("房间不存在");
        }
        String pass = call.param("pass", null);
        if (room.password != null && pass == null) {
            return map("needPass", true, "room", room(call.store, room));
        }
        if (room.password != null && !room.password.equals(RoomSettingRoutes.hash(pass))) {
            throw refused("房间密码错误");
        }
        if (SeatRoutes.kickedOut(room, user.userId)) {
            throw refused("你已被踢出该房间，暂时无法进入");
        }
        enter(call.store, room, user);
        call.store.roomVisits.add(new Store.Visit(user.userId, room.roomId, System.currentTimeMillis()));
        // the RTC room token: this user in this room, good for a day
        String token = room.roomId + ":" + user.userId + ":" + (System.currentTimeMillis() + Store.DAY) + ":" + call.store.digits(16);
        return map("needPass", false, "room", room(call.store, room), "seats", SeatRoutes.seats(call.store, room), "isFav", user.favRooms.contains(room.roomId),
                "authInfo", map("token", token), "role", SeatRoutes.role(room, user.userId), "stage", room.loveStage, "timestamp", System.currentTimeMillis(),
                "auction", AuctionRoutes.auction(call.store, room), "profile", MeRoutes.chatIdentity(user));
    }

    /** RoomInfo: the room itself. */
    private static Map<String, Object> room(Store store, Room room) {
        Map<String, Object> category = HomeRoutes.category(store, room.categoryId);
        return map("roomId", room.roomId, "roomName", room.roomName, "roomCover", room.roomCover,
                "roomHorizontalCover", room.roomHorizontalCover, "roomType", room.roomType, "categoryId", room.categoryId,
                "categoryName", category == null ? null : category.get("categoryName"), "roomScoreEnabled", GiftRoutes.scoreEnabled(store, room) ? 1 : 0,
                "roomPkIsOpen", PkRoutes.open(store, room), "battleMatchEnabled", PkRoutes.pk(store, room).matchEnabled ? 1 : 0,
                "roomWelcome", room.roomWelcome, "roomRule", room.roomRule, "backgroundName", RoomSettingRoutes.background(room.backgroundId),
                "backgroundUrl", RoomSettingRoutes.backgroundUrl(room.backgroundId), "roomHeat", String.valueOf(room.heat()));
    }

    /** The user is in this room now, and no longer in (or on a seat of) another one. */
    private static void enter(Store store, Room room, User user) {
        for (Room other : store.rooms.values()) {
            if (other != room && other.online.remove(user.userId)) {
                for (int i = 0; i < other.seats.length; i++) {
                    if (user.userId.equals(other.seats[i])) {
                        other.seats[i] = null;
                    }
                }
            }
        }
        room.online.add(user.userId);
    }
}
