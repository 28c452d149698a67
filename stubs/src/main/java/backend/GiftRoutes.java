// Stand-in for the app's backend server (not available here): the room's gift panel — the gift catalogue and
// its animations, the wealth level, sending gifts bought or from the bag to seats or to a user off the seats
// (the balance checked and moved, charm and wealth credited, the room told), the seats' scores with who
// helped them, the score mode, yesterday's MVP sender and the room's recharge entry.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
import static backend.Routes.badParam;
import static backend.Routes.refused;

public final class GiftRoutes {
    private GiftRoutes() {
    }

    /** "Send all" from the bag (the panel's quantity for all). */
    private static final int ALL = 9999;
    /** A send worth this many diamonds is announced in every room. */
    private static final long NOTICE_VALUE = 1000;

    /** A room's gifts: whether seats score, each receiver's score by sender. */
    public static class RoomGifts {
        public boolean scoreEnabled;
        final Map<String, Map<String, Long>> assists = new HashMap<>();
    }

    static void register(BackendServer server) {
        // MedalManager: the gift panel's gifts for rooms (scene 3) and personal rooms (scene 5).
        server.route("api-app/v1/gift/getGiftList", call -> {
            String scene = String.valueOf(call.intParam("scene", 3));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> gift : call.store.giftCatalog) {
                if (((String) gift.get("scenes")).contains(scene)) {
                    list.add(gift);
                }
            }
            return Routes.all(list);
        });
        // MedalManager: the gift effects (GiftAnimationEntity) the gifts name.
        server.route("api-app/v1/config/getAnimations", call -> Routes.all(call.store.animations));
        // The gift panel's wealth level: level n from 500·n² on (AccountRoutes.level), with its bounds.
        server.route("api-app/v1/user/getScoreLevelInfo", call -> {
            if (call.intParam("scoreType", 0) != 1) {
                throw badParam("不支持的等级类型");
            }
            long value = call.user().wealthValue;
            int level = AccountRoutes.level(value);
            return map("level", level, "scoreValue", value, "levelScoreValue", 500L * level * level,
                    "nextScoreValue", 500L * (level + 1) * (level + 1));
        });
        // The panel's send: to the users on seats given, or to one user in the room (off the seats).
        server.route("api-app/v1/gift/sendRtcGift", call -> send(call, true));
        server.route("api-app/v1/gift/sendRtcUnderMaiGift", call -> send(call, false));
        // A seat's score: who gave its user how much while scores were on, most first.
        server.route("api-app/v1/rtc/getRtcScoreAssisterList", call -> {
            Room room = SeatRoutes.room(call);
            List<Map<String, Object>> list = new ArrayList<>();
            gifts(call.store, room).assists.getOrDefault(call.require("userId", "请选择用户"), Map.of()).forEach((id, score) -> {
                User sender = call.store.users.get(id);
                list.add(map("userName", sender.userName, "userAvatar", sender.userAvatar, "assistScore", score));
            });
            list.sort((a, b) -> Long.compare((Long) b.get("assistScore"), (Long) a.get("assistScore")));
            return Routes.all(list);
        });
        // The staff's score mode and its clearing (of one user's score, or of all).
        server.route("api-app/v1/rtc/setScoreEnabled", call -> {
            gifts(call.store, SeatRoutes.staff(call, SeatRoutes.ROLE_HOST)).scoreEnabled = call.intParam("scoreEnabled", 0) == 1;
            return null;
        });
        server.route("api-app/v1/rtc/clearScore", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            String userId = call.param("userId", "");
            if (userId.isEmpty()) {
                gifts(call.store, room).assists.clear();
            } else {
                gifts(call.store, room).assists.remove(userId);
            }
            ChatRoomPush.send(room.roomId, map("type", "rtc:seat:changed"));
            return null;
        });
        // The room's bottom recharge entry: the first-recharge offer, for users who never recharged.
        server.route("api-app/v1/rtc/getBottomMenuEntry", call -> {
            List<Object> list = new ArrayList<>();
            if (call.user().rechargeTotal == 0 && !call.store.rechargePackages.isEmpty()) {
                list.add(map("icon", "img/recharge/first.png", "url", "h5/recharge/first"));
            }
            return list;
        });
    }

    /** The seat score of the user in the room (0 while scores are off or nobody gave). */
    static long score(Store store, Room room, String userId) {
        long score = 0;
        for (long value : gifts(store, room).assists.getOrDefault(userId, Map.of()).values()) {
            score += value;
        }
        return score;
    }

    static boolean scoreEnabled(Store store, Room room) {
        return gifts(store, room).scoreEnabled;
    }

    public static RoomGifts gifts(Store store, Room room) {
        return store.roomGifts.computeIfAbsent(room.roomId, id -> new RoomGifts());
    }

    /**
     * Sends the gift to each receiver: bought (the price in diamonds for each, refused as a negative balance when
     * short) or from the bag (refused as a negative quantity when short; "all" gives the whole bag, shared out).
     * Receivers gain charm, the sender wealth, seated receivers score while scores are on; the room is told.
     */
    private static Object send(Call call, boolean onSeats) throws ApiError {
        User sender = call.user();
        Room room = SeatRoutes.room(call);
        if (!room.online.contains(sender.userId)) {
            throw refused("请先进入房间");
        }
        List<User> receivers = new ArrayList<>();
        for (String id : call.require("userIds", "请选择送礼对象").split(",")) {
            User receiver = call.store.users.get(id.trim());
            if (receiver == null || receiver == sender || !room.online.contains(receiver.userId)
                    || onSeats && !java.util.Arrays.asList(room.seats).contains(receiver.userId)) {
                throw refused("送礼对象不在" + (onSeats ? "麦上" : "房间内"));
            }
            receivers.add(receiver);
        }
        int quantity = call.intParam("quantity", 0);
        if (quantity <= 0) {
            throw badParam("数量无效");
        }
        boolean fromBag = Boolean.parseBoolean(call.param("isFromBag", "false"));
        List<Map<String, Object>> bag = sender.bag.getOrDefault("gift", new ArrayList<>());
        List<Map<String, Object>> items = new ArrayList<>();
        if (fromBag && quantity == ALL && Boolean.parseBoolean(call.param("isOneClick", "false"))) {
            items.addAll(bag);
        } else if (fromBag) {
            Map<String, Object> item = bagGift(bag, call.require("giftId", "请选择礼物"));
            int left = item == null ? 0 : (Integer) item.get("quantity");
            if (left < quantity * receivers.size()) {
                return map("quantity", left - quantity * receivers.size(), "balance", 0, "walletType", WalletRoutes.STAR_DIAMOND);
            }
            items.add(item);
        }
        long balance = WalletRoutes.wallet(call.store, sender).balances[WalletRoutes.STAR_DIAMOND];
        if (!fromBag) {
            Map<String, Object> gift = catalogGift(call.store, call.require("giftId", "请选择礼物"));
            long cost = ((Number) gift.get("giftPrice")).longValue() * quantity * receivers.size();
            if (cost > balance) {
                return map("quantity", 0, "balance", balance - cost, "walletType", WalletRoutes.STAR_DIAMOND);
            }
            WalletRoutes.book(call.store, sender, WalletRoutes.STAR_DIAMOND, -cost, "赠送礼物 " + gift.get("giftName") + "x" + quantity * receivers.size());
            balance -= cost;
            give(call.store, room, sender, receivers, gift, quantity);
        }
        int left = 0;
        for (Map<String, Object> item : items) {
            @SuppressWarnings("unchecked")
            Map<String, Object> gift = (Map<String, Object>) item.get("item");
            int have = (Integer) item.get("quantity");
            int each = quantity == ALL ? have / receivers.size() : quantity;
            if (each == 0) {
                continue;
            }
            left = have - each * receivers.size();
            item.put("quantity", left);
            if (left == 0) {
                bag.remove(item);
            }
            give(call.store, room, sender, receivers, gift, each);
        }
        return map("quantity", left, "balance", balance, "walletType", WalletRoutes.STAR_DIAMOND);
    }

    /**
     * Each receiver gets the gifts: charm, wealth, the gift wall, the seat score, the reward of a wish they fulfil; the
     * sender is told the new wealth score (and a new level); the room shows the notice, and a send worth NOTICE_VALUE
     * or more is announced in every room (the marquee).
     */
    private static void give(Store store, Room room, User sender, List<User> receivers, Map<String, Object> gift, int quantity) {
        long value = ((Number) gift.get("giftPrice")).longValue() * quantity;
        int level = AccountRoutes.level(sender.wealthValue);
        RoomGifts gifts = gifts(store, room);
        List<String> names = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (User receiver : receivers) {
            receiver.charmValue += value;
            sender.wealthValue += value;
            UserRoutes.Gift record = new UserRoutes.Gift(sender.userId, receiver.userId, (String) gift.get("giftId"),
                    (String) gift.get("giftName"), quantity, value / quantity, now);
            record.roomId = room.roomId;
            List<Object> fulfilled = GameRoutes.fulfilledWishes(store, receiver);
            store.gifts.add(record);
            GameRoutes.rewardWishes(store, receiver, fulfilled);
            if (gifts.scoreEnabled && java.util.Arrays.asList(room.seats).contains(receiver.userId)) {
                gifts.assists.computeIfAbsent(receiver.userId, id -> new LinkedHashMap<>()).merge(sender.userId, value, Long::sum);
            }
            names.add(receiver.userName);
        }
        Map<String, Object> score = map("type", "user:score:change", "scoreValue", sender.wealthValue,
                "scoreLevel", AccountRoutes.level(sender.wealthValue));
        ChatRoomPush.toUser(sender, score);
        if (AccountRoutes.level(sender.wealthValue) > level) {
            score.put("type", "score:level:up");
            ChatRoomPush.toUser(sender, score);
        }
        PkRoutes.gifts(store, room, sender, receivers, value);
        ChatRoomPush.send(room.roomId, map("type", "live:gift:comment", "userId", sender.userId,
                "userProfile", map("userId", sender.userId, "userName", sender.userName, "userAvatar", sender.userAvatar),
                "giftId", gift.get("giftId"), "giftName", gift.get("giftName"), "giftIcon", gift.get("giftIcon"),
                "giftPrice", gift.get("giftPrice"), "quantity", quantity, "combo", 1,
                "receiveUserId", receivers.get(0).userId, "receiveUserName", String.join("、", names)));
        if (value * receivers.size() >= NOTICE_VALUE) {
            ChatRoomPush.toAll(map("type", "rtc:gift:notice", "senderUserName", sender.userName, "userAvatar", sender.userAvatar,
                    "receiveUserName", String.join("、", names), "receiveUserAvatar", receivers.get(0).userAvatar,
                    "giftName", gift.get("giftName"), "giftIcon", gift.get("giftIcon"), "giftQuantity", quantity,
                    "roomId", room.roomId, "roomName", room.roomName));
        }
    }

    private static Map<String, Object> bagGift(List<Map<String, Object>> bag, String giftId) {
        for (Map<String, Object> item : bag) {
            if (giftId.equals(((Map<?, ?>) item.get("item")).get("giftId"))) {
                return item;
            }
        }
        return null;
    }

    static Map<String, Object> catalogGift(Store store, String giftId) throws ApiError {
        for (Map<String, Object> gift : store.giftCatalog) {
            if (giftId.equals(gift.get("giftId"))) {
                return gift;
            }
        }
        throw refused("礼物不存在");
    }
}
