// Stand-in for the app's backend server (not available here): a room's mic seats (take, leave, change), the mic
// queue, the staff's seat control (lock, mic, free mic, timer, remove, seat a user), the staff (managers set by the owner,
// hosts) and moderation (kick out for a time, mute in chat); each change is told to the room's chat room.
package backend;

import backend.BackendServer.Call;
import backend.Store.Ban;
import backend.Store.Room;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
import static backend.Routes.refused;

final class SeatRoutes {
    private SeatRoutes() {
    }

    /** RoomInfoEntity.role / SeatUserEntity.roomRole. */
    static final int ROLE_LISTENER = 1;
    static final int ROLE_HOST = 2;
    static final int ROLE_MASTER = 3;
    static final int ROLE_OWNER = 4;
    private static final long HOUR = 3600L * 1000;
    /** A kick-out with no duration given lasts an hour. */
    private static final String DEFAULT_BAN = "1";

    static void register(BackendServer server) {
        // RoomPresenter.loadSeatInfo / refreshSeats: the nine seats as the room screen draws them.
        server.route("api-app/v1/rtc/getSeats", call -> Routes.all(seats(call.store, room(call))));
        // RoomPresenter.applySeat: a free, unlocked seat (seat 0, the host's, for staff only); a user already on a
        // seat changes seats. Without free mic a listener's request joins the queue instead.
        server.route("api-app/v1/rtc/sitSeat", call -> {
            Room room = room(call);
            User user = call.user();
            if (!room.micFree && role(room, user.userId) == ROLE_LISTENER) {
                joinQueue(room, user.userId);
                return map("queue", true, "authInfo", null);
            }
            sit(call.store, room, user.userId, seat(call));
            return map("queue", false, "authInfo", map("token", "rtc-" + room.roomId + "-" + user.userId));
        });
        // RoomPresenter.leaveSeat.
        server.route("api-app/v1/rtc/leaveSeat", call -> {
            Room room = room(call);
            int seat = seatOf(room, call.user().userId);
            if (seat < 0) {
                throw refused("你不在麦上");
            }
            leave(call.store, room, seat);
            return null;
        });
        // The user card's "下麦" (RoomPresenter.releaseSeat).
        server.route("api-app/v1/rtc/removeSeatUser", call -> {
            Room room = staff(call, ROLE_HOST);
            int seat = seat(call);
            if (room.seats[seat] == null) {
                throw refused("麦位上没有人");
            }
            outranks(room, call.user().userId, room.seats[seat]);
            leave(call.store, room, seat);
            return null;
        });
        // The staff's menu on a free seat, the user card's mic switch, free mic.
        server.route("api-app/v1/rtc/lockSeat", call -> setSeat(call, room -> room.seatLocked, true));
        server.route("api-app/v1/rtc/unlockSeat", call -> setSeat(call, room -> room.seatLocked, false));
        server.route("api-app/v1/rtc/setMicDisabled", call -> setSeat(call, room -> room.micDisabled, true));
        server.route("api-app/v1/rtc/setMicEnabled", call -> setSeat(call, room -> room.micDisabled, false));
        // The user card's seat timer: a count-down of the seconds given on the seat, or, while one runs, its stop.
        server.route("api-app/v1/rtc/setCountDown", call -> {
            Room room = staff(call, ROLE_HOST);
            int seat = seat(call);
            long now = System.currentTimeMillis();
            room.countDownEnd[seat] = room.countDownEnd[seat] > now ? 0 : now + 1000L * call.intParam("seconds", 60);
            ChatRoomPush.send(room.roomId, map("type", "rtc:seat:changed"));
            return null;
        });
        server.route("api-app/v1/rtc/setMicFree", call -> {
            staff(call, ROLE_HOST).micFree = call.intParam("micFree", 1) == 1;
            return null;
        });

        // The mic queue: RoomHostFragment "SEAT" (join / leave), RoomPresenter.joinQueue, the queue button's count,
        // and "SEAT_MAIN", where the staff seat a queued user (RoomPresenter.setAudioManager too).
        server.route("api-app/v1/rtc/setUserToSeatInQueue", SeatRoutes::queue);
        server.route("api-app/v1/rtc/sitSeatInAuction", SeatRoutes::queue);
        server.route("api-app/v1/rtc/leaveQueue", call -> {
            if (!room(call).queue.remove(call.user().userId)) {
                throw refused("你不在排麦中");
            }
            return null;
        });
        server.route("api-app/v1/rtc/getQueueUsers", call -> {
            Room room = room(call);
            return Routes.all(users(call.store, room, room.queue));
        });
        server.route("api-app/v1/rtc/getQueueUsersCount", call -> map("count", room(call).queue.size()));
        server.route("api-app/v1/rtc/setUserToSeat", call -> {
            Room room = staff(call, ROLE_HOST);
            String userId = call.require("userId", "请选择用户");
            if (!room.online.contains(userId)) {
                throw refused("该用户不在房间内");
            }
            sit(call.store, room, userId, seat(call));
            return null;
        });

        // Staff: managers (the owner's to set), hosts (the owner's and the managers'); RoomHostFragment HOST / MASTER.
        server.route("api-app/v1/rtc/addRoomMaster", call -> setStaff(call, ROLE_OWNER, room -> room.managers, true, "管理员"));
        server.route("api-app/v1/rtc/removeRoomMaster", call -> setStaff(call, ROLE_OWNER, room -> room.managers, false, "管理员"));
        server.route("api-app/v1/rtc/addRoomHost", call -> setStaff(call, ROLE_MASTER, room -> room.hosts, true, "主持人"));
        server.route("api-app/v1/rtc/removeRoomHost", call -> setStaff(call, ROLE_MASTER, room -> room.hosts, false, "主持人"));
        server.route("api-app/v1/rtc/getRoomMangers", call -> {
            Room room = room(call);
            return Routes.all(users(call.store, room, call.intParam("roomRole", ROLE_MASTER) == ROLE_HOST ? room.hosts : room.managers));
        });

        // Moderation: kick out (out of the room and its seats, kept out until the ban ends), mute in chat; the
        // user card's buttons, RoomHostFragment BLACK / FORBIDDEN with remove.
        server.route("api-app/v1/rtc/setBlack", call -> {
            Room room = staff(call, ROLE_HOST);
            User target = ban(call, room, room.black);
            int seat = seatOf(room, target.userId);
            if (seat >= 0) {
                leave(call.store, room, seat);
            }
            room.online.remove(target.userId);
            room.queue.remove(target.userId);
            ChatRoomPush.send(room.roomId, notice("live:user:black", target, null, "masterUserName", call.user().userName));
            return map();
        });
        server.route("api-app/v1/rtc/setForbidden", call -> {
            Room room = staff(call, ROLE_HOST);
            ChatRoomPush.send(room.roomId, notice("live:user:forbidden", ban(call, room, room.forbidden), null));
            return null;
        });
        server.route("api-app/v1/rtc/removeBlack", call -> unban(call, room -> room.black));
        server.route("api-app/v1/rtc/removeForbidden", call -> unban(call, room -> room.forbidden));
        server.route("api-app/v1/rtc/getBlackList", call -> banList(call, room(call).black));
        server.route("api-app/v1/rtc/getForbiddenList", call -> banList(call, room(call).forbidden));
    }

    /** The user's role in the room. */
    static int role(Room room, String userId) {
        if (userId.equals(room.ownerId)) {
            return ROLE_OWNER;
        }
        return room.managers.contains(userId) ? ROLE_MASTER : room.hosts.contains(userId) ? ROLE_HOST : ROLE_LISTENER;
    }

    /** Whether the user is kept out of the room (kicked out, the ban not over). */
    static boolean kickedOut(Room room, String userId) {
        return banned(room.black, userId);
    }

    /** Whether the user may not chat in the room (muted, the ban not over). */
    static boolean forbidden(Room room, String userId) {
        return banned(room.forbidden, userId);
    }

    /** SeatInfo: each seat with its lock, mic and user. */
    static List<Object> seats(Store store, Room room) {
        List<Object> seats = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < room.seats.length; i++) {
            seats.add(map("seatNo", i, "seatLocked", room.seatLocked[i] ? 1 : 0, "micDisabled", room.micDisabled[i] ? 1 : 0,
                    "countDownSeconds", Math.max(0, (room.countDownEnd[i] - now + 999) / 1000),
                    "seatScore", room.seats[i] == null ? 0 : GiftRoutes.score(store, room, room.seats[i]),
                    "loveChoseSeatNo", LoveRoutes.choice(room, i), "loveChoseStatus", LoveRoutes.mutual(room, i) ? 1 : 0,
                    "user", room.seats[i] == null ? null : user(store, room, room.seats[i])));
        }
        return seats;
    }

    private static boolean banned(Map<String, Ban> bans, String userId) {
        Ban ban = bans.get(userId);
        if (ban != null && ban.until <= System.currentTimeMillis()) {
            bans.remove(userId);
            ban = null;
        }
        return ban != null;
    }

    private static Map<String, Object> user(Store store, Room room, String userId) {
        Map<String, Object> user = HomeRoutes.seatUser(store.users.get(userId));
        user.put("roomRole", role(room, userId));
        return user;
    }

    private static List<Object> users(Store store, Room room, Iterable<String> userIds) {
        List<Object> users = new ArrayList<>();
        for (String userId : userIds) {
            users.add(user(store, room, userId));
        }
        return users;
    }

    static Room room(Call call) throws BackendServer.ApiError {
        Room room = call.store.rooms.get(call.param("roomId", ""));
        if (room == null) {
            throw refused("房间不存在");
        }
        return room;
    }

    /** The room, when the signed-in user's role there is at least the given one. */
    static Room staff(Call call, int least) throws BackendServer.ApiError {
        Room room = room(call);
        if (role(room, call.user().userId) < least) {
            throw refused("没有权限");
        }
        return room;
    }

    /** A moderator acts on users of a lower role only. */
    private static void outranks(Room room, String actorId, String targetId) throws BackendServer.ApiError {
        int target = role(room, targetId);
        if (target == ROLE_OWNER || target >= role(room, actorId)) {
            throw refused("不能对该用户操作");
        }
    }

    private static int seat(Call call) throws BackendServer.ApiError {
        int seat = call.intParam("seatNo", -1);
        if (seat < 0 || seat > 8) {
            throw Routes.badParam("麦位不存在");
        }
        return seat;
    }

    static int seatOf(Room room, String userId) {
        for (int i = 0; i < room.seats.length; i++) {
            if (userId.equals(room.seats[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The user takes the seat (leaving their old one, and the queue). */
    private static void sit(Store store, Room room, String userId, int seat) throws BackendServer.ApiError {
        if (!room.online.contains(userId)) {
            throw refused("请先进入房间");
        }
        if (seat == 0 && role(room, userId) == ROLE_LISTENER) {
            throw refused("主持麦仅限房主和管理上麦");
        }
        if (room.seatLocked[seat]) {
            throw refused("麦位已锁定");
        }
        if (room.seats[seat] != null) {
            throw refused(userId.equals(room.seats[seat]) ? "你已在该麦位上" : "麦位已有人");
        }
        int old = seatOf(room, userId);
        if (old >= 0) {
            room.seats[old] = null;
        }
        room.seats[seat] = userId;
        room.queue.remove(userId);
        ChatRoomPush.send(room.roomId, notice("rtc:sit:seat", store.users.get(userId), ""));
    }

    private static void leave(Store store, Room room, int seat) {
        String userId = room.seats[seat];
        room.seats[seat] = null;
        ChatRoomPush.send(room.roomId, notice("rtc:leave:seat", store.users.get(userId), ""));
    }

    private interface Flags {
        boolean[] of(Room room);
    }

    private static Object setSeat(Call call, Flags flags, boolean value) throws BackendServer.ApiError {
        Room room = staff(call, ROLE_HOST);
        flags.of(room)[seat(call)] = value;
        ChatRoomPush.send(room.roomId, map("type", "rtc:seat:changed"));
        return null;
    }

    private static Object queue(Call call) throws BackendServer.ApiError {
        Room room = room(call);
        String userId = call.user().userId;
        if (!room.online.contains(userId)) {
            throw refused("请先进入房间");
        }
        if (seatOf(room, userId) >= 0) {
            throw refused("你已在麦上");
        }
        joinQueue(room, userId);
        return null;
    }

    private static void joinQueue(Room room, String userId) throws BackendServer.ApiError {
        if (!room.queue.add(userId)) {
            throw refused("你已在排麦中");
        }
    }

    private interface Members {
        java.util.Set<String> of(Room room);
    }

    /** Adds or removes a manager or host (a user is one or the other); the room is told of the new role. */
    private static Object setStaff(Call call, int least, Members members, boolean add, String title) throws BackendServer.ApiError {
        Room room = staff(call, least);
        User target = call.store.users.get(call.require("userId", "请选择用户"));
        if (target == null || target.userId.equals(room.ownerId)) {
            throw refused("不能对该用户操作");
        }
        if (add ? !members.of(room).add(target.userId) : !members.of(room).remove(target.userId)) {
            throw refused((add ? "该用户已是" : "该用户不是") + title);
        }
        if (add) {
            (members.of(room) == room.managers ? room.hosts : room.managers).remove(target.userId);
        }
        ChatRoomPush.send(room.roomId, notice("rtc:role:changed", target, (add ? "被设为" : "被取消") + title));
        return null;
    }

    /** Bans the user given for the duration given (hours), by a moderator who outranks them. */
    private static User ban(Call call, Room room, Map<String, Ban> bans) throws BackendServer.ApiError {
        User target = call.store.users.get(call.require("userId", "请选择用户"));
        if (target == null) {
            throw refused("用户不存在");
        }
        outranks(room, call.user().userId, target.userId);
        String duration = call.param("duration", DEFAULT_BAN);
        long hours;
        try {
            hours = Long.parseLong(duration);
        } catch (NumberFormatException e) {
            throw Routes.badParam("时长无效");
        }
        bans.put(target.userId, new Ban(duration, System.currentTimeMillis() + hours * HOUR));
        return target;
    }

    private interface Bans {
        Map<String, Ban> of(Room room);
    }

    private static Object unban(Call call, Bans bans) throws BackendServer.ApiError {
        Room room = staff(call, ROLE_HOST);
        if (!banned(bans.of(room), call.require("userId", "请选择用户"))) {
            throw refused("该用户不在列表中");
        }
        bans.of(room).remove(call.param("userId"));
        return null;
    }

    private static Object banList(Call call, Map<String, Ban> bans) throws BackendServer.ApiError {
        Room room = staff(call, ROLE_HOST);
        List<Object> users = new ArrayList<>();
        for (String userId : new ArrayList<>(bans.keySet())) {
            if (banned(bans, userId)) {
                Map<String, Object> user = user(call.store, room, userId);
                user.put("duration", bans.get(userId).duration);
                users.add(user);
            }
        }
        return Routes.page(users, call.intParam("pageIndex", 1), Routes.PAGE_SIZE);
    }

    /** A chat-room notice about the user (ChatEntity: type, userId, userProfile, message and extra pairs). */
    private static Map<String, Object> notice(String type, User user, String message, Object... extra) {
        Map<String, Object> notice = map(extra);
        notice.put("type", type);
        notice.put("userId", user.userId);
        notice.put("userProfile", map("userId", user.userId, "userName", user.userName, "userAvatar", user.userAvatar));
        notice.put("message", message);
        return notice;
    }
}
