// Stand-in for the app's backend server (not available here): the home and party tabs — banners, entrances,
// suggested rooms, hot and category room lists (rooms someone is in, hottest first), the first-recharge entry,
// the running activities, and the search for rooms and users.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import static backend.Config.map;
import static backend.Routes.PAGE_SIZE;
import static backend.Routes.all;
import static backend.Routes.badParam;
import static backend.Routes.page;

/**
 * Each route registered here reads the shared store and answers with maps: room lists pass through
 * live, which keeps rooms with at least one user online that match a filter and sorts them by heat
 * descending, then by room number ascending, after which cards turns each room into a map via card
 * and seatUser, and page or all wraps the result. Banners, suggestions and search apply their own
 * filters. Eligibility for the first-recharge offer depends on an account with no recharge total,
 * within three days of creation.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    private static final long FIRST_RECHARGE_WINDOW = 3 * Store.DAY;

    static void register(BackendServer server) {
        // IndexViewModel.getBanners (position 301), PartyFragment (102, a category id or "-1"/"-2"): the
        // position's banners for that category or for all; a room banner only while its room exists.
        server.route("api-app/v1/config/getBanners", HomeRoutes::banners);
        // IndexViewModel.getRtcEnterList: the home entrances, as one group (HomeSuggestEntity.entranceList).
        server.route("api-app/v2/config/getEntrances", call -> all(java.util.Collections.singletonList(
                Config.map("entranceList", call.store.entrances))));
        // IndexViewModel.getRtcRoomSuggestList: the navigation bar's rooms of a showType (RoomSuggestEntity).
        server.route("api-app/v1/rtc/getRtcRoomSuggestList", HomeRoutes::roomSuggestions);
        // IndexViewModel.getRtcRecommendRoomList: the operator's suggested rooms, in their order.
        server.route("api-app/v1/rtc/getSuggestPositionList", call -> {
            List<Room> rooms = new ArrayList<>();
            for (Room room : call.store.rooms.values()) {
                if (room.suggestPosition > 0) {
                    rooms.add(room);
                }
            }
            rooms.sort(Comparator.comparingInt(room -> room.suggestPosition));
            return all(cards(call.store, rooms));
        });
        // IndexNavigationRoomBar: the five hottest rooms.
        server.route("api-app/v1/rtc/getFivePositionList", call -> {
            List<Room> rooms = live(call.store, room -> true);
            return all(cards(call.store, rooms.subList(0, Math.min(5, rooms.size()))));
        });
        // IndexViewModel.getHotRoomList: the hot rooms.
        server.route("api-app/v2/rtc/getHotRoomList", call -> page(cards(call.store, live(call.store, room -> true)), 1, PAGE_SIZE));
        // IndexViewModel.getRtcLiveRoomList (businessType 1: voice-chat rooms), RtcRoomFragment's hot tab (0: all).
        server.route("api-app/v1/rtc/getHotRoomList", call -> {
            int type = call.intParam("businessType", 0);
            return page(cards(call.store, live(call.store, room -> type == 0 || room.businessType == type)), 1, PAGE_SIZE);
        });
        // IndexViewModel.getMainPageRoomList: one group (MainRoomEntity) per category that has rooms.
        server.route("api-app/v1/rtc/getMainPageRoomList", call -> {
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> category : Config.categories(call.store.config)) {
                List<Room> rooms = live(call.store, room -> category.get("categoryId").equals(room.categoryId));
                if (!rooms.isEmpty()) {
                    groups.add(map("categoryId", category.get("categoryId"), "categoryName", category.get("categoryName"),
                            "rtcRoomList", cards(call.store, rooms)));
                }
            }
            return all(groups);
        });
        // RtcRoomFragment: a category's rooms, page by page; the make-friend categories' rooms.
        server.route("api-app/v1/rtc/getRoomList", call -> {
            String categoryId = call.require("categoryId", "请选择房间分类");
            if (category(call.store, categoryId) == null) {
                throw badParam("房间分类不存在");
            }
            int type = call.intParam("businessType", 0);
            List<Room> rooms = live(call.store, room -> categoryId.equals(room.categoryId) && (type == 0 || room.businessType == type));
            return page(cards(call.store, rooms), call.intParam("pageIndex", 1), PAGE_SIZE);
        });
        server.route("api-app/v1/rtc/getMakeFriendRoomList", call -> {
            List<Room> rooms = live(call.store, room -> {
                Map<String, Object> category = category(call.store, room.categoryId);
                return category != null && Integer.valueOf(1).equals(category.get("makeFriend"));
            });
            return page(cards(call.store, rooms), call.intParam("pageIndex", 1), PAGE_SIZE);
        });
        // IndexViewModel.getFirstRechargeEntry / getFirstRechargePackageGrade: offered to an account that has
        // not recharged, for its first three days.
        server.route("api-app/v1/config/getFirstRechargeEntry", call -> {
            User user = call.userOrNull();
            long end = user == null ? 0 : user.createdAt + FIRST_RECHARGE_WINDOW;
            return map("display", firstRecharge(user), "endTimestamp", end, "systemTimestamp", System.currentTimeMillis());
        });
        server.route("api-app/v1/packageGrade/getPackageGradeList",
                call -> firstRecharge(call.userOrNull()) ? call.store.rechargePackages : new ArrayList<>());
        // SearchActivity (tvSearch/ivSearch on the home tab): rooms whose number is the key or whose name holds it,
        // hottest first; users likewise (SearchEntity, focus: the caller follows them).
        server.route("api-app/v1/search/searchRoomList", call -> {
            String key = call.require("searchKey", "请输入搜索内容");
            List<Room> rooms = new ArrayList<>();
            for (Room room : call.store.rooms.values()) {
                if (String.valueOf(room.roomNo).equals(key) || room.roomName != null && room.roomName.contains(key)) {
                    rooms.add(room);
                }
            }
            rooms.sort(Comparator.comparingLong(Room::heat).reversed().thenComparingLong(room -> room.roomNo));
            return page(cards(call.store, rooms), call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        server.route("api-app/v1/search/search", call -> {
            String key = call.require("key", "请输入搜索内容");
            User me = call.userOrNull();
            List<Object> users = new ArrayList<>();
            for (User user : call.store.users.values()) {
                if (user.logoutAt == 0 && (String.valueOf(user.userNo).equals(key) || user.userName != null && user.userName.contains(key))) {
                    Map<String, Object> found = seatUser(user);
                    found.put("focus", me != null && me.following.contains(user.userId));
                    users.add(found);
                }
            }
            return page(users, call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        // IndexViewModel.getFeedActivityInfoList: the activities running now (FlashEntity).
        server.route("api-app/v1/activity/getActivityInfoList", call -> {
            long now = System.currentTimeMillis();
            List<Object> running = new ArrayList<>();
            for (Map<String, Object> activity : call.store.activities) {
                if ((Long) activity.get("startTime") <= now && now < (Long) activity.get("endTime")) {
                    running.add(activity);
                }
            }
            return all(running);
        });
    }

    private static Object banners(Call call) throws ApiError {
        int position = call.intParam("bannerPosition", 0);
        if (position == 0) {
            throw badParam("缺少广告位");
        }
        String categoryId = call.param("categoryId");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> banner : call.store.banners) {
            boolean here = Integer.valueOf(position).equals(banner.get("bannerPosition"))
                    && (banner.get("categoryId") == null || banner.get("categoryId").equals(categoryId));
            Object roomId = banner.get("bannerExtId");
            if (here && (roomId == null || call.store.rooms.containsKey(roomId))) {
                out.add(banner);
            }
        }
        return all(out);
    }

    private static Object roomSuggestions(Call call) {
        int showType = call.intParam("showType", 1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> suggestion : call.store.roomSuggestions) {
            Room room = call.store.rooms.get(suggestion.get("roomId"));
            if (room != null && Integer.valueOf(showType).equals(suggestion.get("showType"))) {
                out.add(map("roomId", room.roomId, "roomType", room.roomType, "roomCover", room.roomCover,
                        "title", suggestion.get("title")));
            }
        }
        return all(out);
    }

    private static boolean firstRecharge(User user) {
        return user != null && user.rechargeTotal == 0 && System.currentTimeMillis() < user.createdAt + FIRST_RECHARGE_WINDOW;
    }

    /** The rooms someone is in that pass the filter, hottest first. */
    static List<Room> live(Store store, Predicate<Room> filter) {
        List<Room> rooms = new ArrayList<>();
        for (Room room : store.rooms.values()) {
            if (!room.online.isEmpty() && filter.test(room)) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingLong(Room::heat).reversed().thenComparingLong(room -> room.roomNo));
        return rooms;
    }

    static Map<String, Object> category(Store store, String categoryId) {
        for (Map<String, Object> category : Config.categories(store.config)) {
            if (Objects.equals(category.get("categoryId"), categoryId)) {
                return category;
            }
        }
        return null;
    }

    static List<Object> cards(Store store, List<Room> rooms) {
        List<Object> out = new ArrayList<>();
        for (Room room : rooms) {
            out.add(card(store, room));
        }
        return out;
    }

    /** RoomPageEntity: a room card with its people on seats and the first listeners' avatars. */
    static Map<String, Object> card(Store store, Room room) {
        List<Object> seated = new ArrayList<>();
        for (String userId : room.seats) {
            if (userId != null) {
                seated.add(seatUser(store.users.get(userId)));
            }
        }
        List<Object> avatars = new ArrayList<>();
        for (String userId : room.online) {
            if (avatars.size() < 3) {
                avatars.add(seatUser(store.users.get(userId)));
            }
        }
        Map<String, Object> category = category(store, room.categoryId);
        User owner = store.users.get(room.ownerId);
        User host = room.seats[0] == null ? null : store.users.get(room.seats[0]);
        return map("roomId", room.roomId, "roomNo", String.valueOf(room.roomNo), "roomName", room.roomName,
                "roomCover", room.roomCover, "roomHorizontalCover", room.roomHorizontalCover, "roomType", room.roomType,
                "roomHeat", String.valueOf(room.heat()), "categoryId", room.categoryId,
                "categoryName", category == null ? null : category.get("categoryName"),
                "userName", owner == null ? null : owner.userName, "hostUserName", host == null ? null : host.userName,
                "needPass", room.password == null ? 0 : 1, "inBattle", 0, "avatars", avatars, "seatUserList", seated);
    }

    /** SeatUserEntity: a user as room lists show them. */
    static Map<String, Object> seatUser(User user) {
        return map("userId", user.userId, "userName", user.userName, "userAvatar", user.userAvatar,
                "userNo", String.valueOf(user.userNo), "userSex", user.userSex, "wealthLevel", AccountRoutes.level(user.wealthValue));
    }
}
