// Stand-in for the app's backend server (not available here): the ranks computed from the gifts sent in rooms
// (Store.gifts with their room): a room's weekly diamond rank of senders and yesterday's top sender, and the hourly
// rank of rooms.
package backend;

import backend.Store.Room;
import backend.Store.User;
import backend.UserRoutes.Gift;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Config.map;

final class RankRoutes {
    private RankRoutes() {
    }

    private static final long HOUR = 3600L * 1000;
    private static final int HOUR_RANK_SIZE = 20;

    static void register(BackendServer server) {
        // RoomPresenter.startRankTimer (the top bar's three avatars): who sent the most in this room since Monday.
        server.route("api-app/v1/rtc/getDiamondRankWeek", call -> {
            Room room = SeatRoutes.room(call);
            Map<String, Long> senders = senders(call.store, room, Store.today().with(DayOfWeek.MONDAY), Store.today().plusDays(1));
            List<Object> list = new ArrayList<>();
            for (String userId : sorted(senders)) {
                User user = call.store.users.get(userId);
                if (user != null) {
                    list.add(map("userId", userId, "userName", user.userName, "userAvatar", user.userAvatar, "amount", senders.get(userId)));
                }
            }
            return Routes.all(list);
        });
        // RoomPresenter.loadYesterdayMvp: who sent the most in this room yesterday (none: no data).
        server.route("api-app/v1/rtc/getYesterdayDiamondRankMVP", call -> {
            Room room = SeatRoutes.room(call);
            Map<String, Long> senders = senders(call.store, room, Store.today().minusDays(1), Store.today());
            if (senders.isEmpty()) {
                return null;
            }
            User user = call.store.users.get(sorted(senders).get(0));
            return user == null ? null : map("userId", user.userId, "userName", user.userName, "userAvatar", user.userAvatar,
                    "userSex", user.userSex, "role", SeatRoutes.role(room, user.userId));
        });
        // RoomPresenter.loadHourRank (RankHoursLayout): the rooms by the value of the gifts sent in them this hour;
        // hourRank is the signed-in user's own room when it is on the list.
        server.route("api-app/v1/user/getHourRank", call -> {
            User user = call.user();
            long now = System.currentTimeMillis();
            Map<String, Long> rooms = new LinkedHashMap<>();
            for (Gift gift : call.store.gifts) {
                if (gift.roomId != null && gift.time >= now - now % HOUR && call.store.rooms.containsKey(gift.roomId)) {
                    rooms.merge(gift.roomId, gift.price * gift.count, Long::sum);
                }
            }
            List<Object> list = new ArrayList<>();
            Object own = null;
            for (String roomId : sorted(rooms)) {
                Room room = call.store.rooms.get(roomId);
                Map<String, Object> item = map("rankNo", list.size() + 1, "roomId", roomId, "roomName", room.roomName,
                        "roomCover", room.roomCover, "needPass", room.password == null ? 0 : 1);
                if (room.ownerId.equals(user.userId)) {
                    own = item;
                }
                if (list.size() < HOUR_RANK_SIZE) {
                    list.add(item);
                }
            }
            return map("hourRank", own, "list", list);
        });
    }

    /** What each user sent in the room on the days from one to the other (exclusive), by sender. */
    private static Map<String, Long> senders(Store store, Room room, LocalDate from, LocalDate to) {
        long start = from.atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
        long end = to.atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
        Map<String, Long> senders = new LinkedHashMap<>();
        for (Gift gift : store.gifts) {
            if (room.roomId.equals(gift.roomId) && gift.time >= start && gift.time < end) {
                senders.merge(gift.fromId, gift.price * gift.count, Long::sum);
            }
        }
        return senders;
    }

    /** The keys, highest value first. */
    private static List<String> sorted(Map<String, Long> values) {
        List<String> keys = new ArrayList<>(values.keySet());
        keys.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
        return keys;
    }
}
