// Stand-in for the app's backend server (not available here): the room games — red packets (the sender's diamonds
// split among the grabbers, one grab each) and cakes (each joiner pays the price, the full pot goes to one of them),
// the big-adventure turntable (switched on by the staff once its items are set, each draw picks one of them), the
// wishes (a gift count to receive, counted from the gifts received since the wish was switched on) and the task
// center (today's tasks, each reward claimed once a day).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Config.map;
import static backend.Routes.all;
import static backend.Routes.page;
import static backend.Routes.refused;

public final class GameRoutes {
    private GameRoutes() {
    }

    static final int RED_PACKET = 101;
    static final int CAKE = 102;
    /** The wishes offered: id, gift, count, reward (diamonds). */
    private static final Object[][] WISHES = {{"w1", "玫瑰", 99, 100}, {"w2", "跑车", 1, 500}};
    /** Today's tasks: id, name, what the user must have done today, reward (diamonds). */
    private static final Object[][] TASKS = {{"t1", "每日签到", "sign", 10}, {"t2", "抢一个红包", "grab", 20},
            {"t3", "玩一次大冒险", "turntable", 20}};
    private static final Random RANDOM = new Random();

    /** A red packet or cake of a room; shares: what each joiner got (red packet) or paid (cake), in join order. */
    public static class Lottery {
        public final String snapId;
        final String roomId;
        final int playType;
        final long amount;
        final int count;
        final long joinPrice;
        public final Map<String, Long> shares = new LinkedHashMap<>();
        public String winnerId;

        Lottery(String snapId, String roomId, int playType, long amount, int count, long joinPrice) {
            this.snapId = snapId;
            this.roomId = roomId;
            this.playType = playType;
            this.amount = amount;
            this.count = count;
            this.joinPrice = joinPrice;
        }
    }

    /** A red packet of the sender in the room: the amount leaves the sender's diamonds now. */
    public static Lottery redPacket(Store store, Room room, User sender, long amount, int count) {
        if (WalletRoutes.wallet(store, sender).balances[WalletRoutes.STAR_DIAMOND] < amount) {
            throw new IllegalStateException("余额不足");
        }
        WalletRoutes.book(store, sender, WalletRoutes.STAR_DIAMOND, -amount, "发红包");
        return add(store, new Lottery(String.valueOf(store.lotteries.size() + 1), room.roomId, RED_PACKET, amount, count, 0));
    }

    /** A cake of the room for count joiners at the price each. */
    public static Lottery cake(Store store, Room room, long joinPrice, int count) {
        return add(store, new Lottery(String.valueOf(store.lotteries.size() + 1), room.roomId, CAKE, 0, count, joinPrice));
    }

    private static Lottery add(Store store, Lottery game) {
        store.lotteries.put(game.snapId, game);
        return game;
    }

    static void register(BackendServer server) {
        // MeFragment's game entry: the web game's page, opened for the signed-in user.
        server.route("api-app/v1/game/getGameUrl", call -> "h5/game/" + call.require("gameId", "游戏不存在") + "?userId=" + call.user().userId);
        // RoomPresenter.loadRoomLuck: the room's games still open to the user (waitList) and those the user joined.
        server.route("api-app/v1/lotteryGame/getLotteryGameList", call -> {
            User user = call.user();
            List<Object> wait = new ArrayList<>();
            List<Object> res = new ArrayList<>();
            for (Lottery game : call.store.lotteries.values()) {
                if (game.roomId.equals(call.param("roomId"))) {
                    if (game.shares.containsKey(user.userId)) {
                        res.add(map("playType", game.playType, "snapId", game.snapId));
                    } else if (game.shares.size() < game.count) {
                        wait.add(map("playType", game.playType, "snapId", game.snapId));
                    }
                }
            }
            return map("waitList", wait, "resList", res);
        });
        server.route("api-app/v1/lotteryGame/getLotteryGameDetail", call -> {
            Lottery game = game(call);
            return map("playType", game.playType, "snapId", game.snapId, "joinPrice", String.valueOf(game.joinPrice));
        });
        // Grabbing a red packet or joining a cake; isSuccess 1: a share of the red packet, or the cake's pot won.
        server.route("api-app/v1/lotteryGame/joinLotteryGame", call -> {
            User user = call.user();
            Lottery game = game(call);
            if (!game.roomId.equals(call.param("roomId"))) {
                throw refused("不在该房间");
            }
            if (game.shares.containsKey(user.userId)) {
                throw refused(game.playType == RED_PACKET ? "已经抢过这个红包了" : "已经参与过了");
            }
            if (game.shares.size() >= game.count) {
                throw refused(game.playType == RED_PACKET ? "红包已抢完" : "活动已结束");
            }
            if (game.playType == RED_PACKET) {
                long left = game.amount;
                for (long share : game.shares.values()) {
                    left -= share;
                }
                int rest = game.count - game.shares.size();
                // the last grabber takes what is left; the others a random share of at least 1, leaving 1 for each after
                long share = rest == 1 ? left : 1 + RANDOM.nextInt((int) Math.max(1, 2 * left / rest - 1));
                share = Math.min(share, left - (rest - 1));
                game.shares.put(user.userId, share);
                WalletRoutes.book(call.store, user, WalletRoutes.STAR_DIAMOND, share, "抢红包");
                call.store.gameDone.add(user.userId + ":grab:" + Store.today());
                return map("isSuccess", 1);
            }
            if (WalletRoutes.wallet(call.store, user).balances[WalletRoutes.STAR_DIAMOND] < game.joinPrice) {
                throw refused("余额不足");
            }
            WalletRoutes.book(call.store, user, WalletRoutes.STAR_DIAMOND, -game.joinPrice, "蛋糕活动");
            game.shares.put(user.userId, game.joinPrice);
            if (game.shares.size() == game.count) {
                List<String> joiners = new ArrayList<>(game.shares.keySet());
                game.winnerId = joiners.get(RANDOM.nextInt(joiners.size()));
                WalletRoutes.book(call.store, call.store.users.get(game.winnerId), WalletRoutes.STAR_DIAMOND,
                        game.joinPrice * game.count, "蛋糕活动中奖");
            }
            return map("isSuccess", user.userId.equals(game.winnerId) ? 1 : 0);
        });
        // The user's result: the red packet's share, or the cake's pot when won.
        server.route("api-app/v1/lotteryGame/getResultByRedBag", call -> {
            User user = call.user();
            Lottery game = game(call);
            Long share = game.shares.get(user.userId);
            if (share == null) {
                throw refused("未参与");
            }
            long won = game.playType == RED_PACKET ? share : user.userId.equals(game.winnerId) ? game.joinPrice * game.count : 0;
            return map("isSuccess", won > 0 ? 1 : 0, "amount", won);
        });

        // The room menu's big adventure: the staff switch it on once the eight items are set (BigTurntableActivity).
        server.route("api-app/v1/rtc/setBigAdventureEnabled", call -> {
            Room room = RoomSettingRoutes.staffRoom(call);
            if (call.intParam("bigAdventureEnabled", 0) != 1) {
                call.store.bigAdventureRooms.remove(room.roomId);
                return null;
            }
            if (room.turntable == null) {
                throw new ApiError("INCOMPLETE_CONFIGURATION", "请先完成大冒险配置");
            }
            call.store.bigAdventureRooms.add(room.roomId);
            return null;
        });
        // A draw of the room's turntable: one of its items.
        server.route("api-app/v1/rtc/turntableLottery", call -> {
            User user = call.user();
            Room room = call.store.rooms.get(call.param("roomId", ""));
            if (room == null || !call.store.bigAdventureRooms.contains(room.roomId) || room.turntable == null) {
                throw refused("大冒险未开启");
            }
            int index = RANDOM.nextInt(room.turntable.size());
            call.store.gameDone.add(user.userId + ":turntable:" + Store.today());
            return map("itemKey", room.turntable.get(index).get("itemKey"),
                    "itemValue", room.turntable.get(index).get("itemValue"));
        });

        // VowCenterActivity: the wishes offered, with the user's progress; switching one on or off.
        server.route("api-app/v1/rtc/wish/getWishList", call -> {
            User user = call.user();
            List<Object> list = new ArrayList<>();
            for (Object[] wish : WISHES) {
                list.add(wish(call.store, user, wish));
            }
            return all(list);
        });
        server.route("api-app/v1/rtc/wish/setWishTaskSwitch", call -> {
            User user = call.user();
            Object[] wish = null;
            for (Object[] w : WISHES) {
                wish = w[0].equals(call.param("wishTaskId")) ? w : wish;
            }
            if (wish == null) {
                throw refused("心愿不存在");
            }
            Map<String, Long> mine = call.store.wishes.computeIfAbsent(user.userId, id -> new LinkedHashMap<>());
            if ((int) wish(call.store, user, wish).get("status") == 2) {
                throw refused("心愿已实现");
            }
            if (call.intParam("status", 0) == 1) {
                mine.put((String) wish[0], System.currentTimeMillis());
            } else {
                mine.remove((String) wish[0]);
            }
            return null;
        });
        // The user card in the room: the user's wishes switched on (fulfilled too); the wish records: those fulfilled.
        server.route("api-app/v1/rtc/wish/getWishOpenedList", call -> {
            call.user();
            User user = call.store.users.get(call.param("userId", ""));
            if (user == null) {
                throw refused("用户不存在");
            }
            return all(wishes(call.store, user, 1));
        });
        server.route("api-app/v1/rtc/wish/getWishCompleteList", call ->
                page(wishes(call.store, call.user(), 2), call.intParam("pageIndex", 1), call.intParam("pageSize", 20)));

        // TaskCenterFragment: today's tasks (status -1 to do, 0 done, 1 claimed) and claiming a reward once.
        server.route("api-app/v1/mission/getMissionList", call -> {
            User user = call.user();
            List<Object> list = new ArrayList<>();
            for (Object[] task : TASKS) {
                list.add(map("hisId", task[0], "name", task[1], "missionStatus", taskStatus(call.store, user, task),
                        "rewardItemList", List.of(map("itemName", "钻石", "itemIcon", "img/diamond.png", "quantity", task[3]))));
            }
            return all(list);
        });
        server.route("api-app/v1/mission/getRewards", call -> {
            User user = call.user();
            for (Object[] task : TASKS) {
                if (task[0].equals(call.param("hisId"))) {
                    int status = taskStatus(call.store, user, task);
                    if (status != 0) {
                        throw refused(status == 1 ? "奖励已领取" : "任务未完成");
                    }
                    call.store.gameDone.add(user.userId + ":claim:" + task[0] + ":" + Store.today());
                    WalletRoutes.book(call.store, user, WalletRoutes.STAR_DIAMOND, (int) task[3], "任务奖励");
                    return null;
                }
            }
            throw refused("任务不存在");
        });
    }

    private static Lottery game(Call call) throws ApiError {
        Lottery game = call.store.lotteries.get(call.param("snapId", ""));
        if (game == null) {
            throw refused("活动不存在");
        }
        return game;
    }

    private static int taskStatus(Store store, User user, Object[] task) {
        String today = Store.today().toString();
        if (store.gameDone.contains(user.userId + ":claim:" + task[0] + ":" + today)) {
            return 1;
        }
        boolean done = "sign".equals(task[2]) ? user.signDays.contains(today)
                : store.gameDone.contains(user.userId + ":" + task[2] + ":" + today);
        return done ? 0 : -1;
    }

    /** The ids of the user's fulfilled wishes. */
    static List<Object> fulfilledWishes(Store store, User user) {
        List<Object> ids = new ArrayList<>();
        for (Object[] wish : WISHES) {
            if ((int) wish(store, user, wish).get("status") == 2) {
                ids.add(wish[0]);
            }
        }
        return ids;
    }

    /** Each wish a gift just fulfilled (not in before) pays its reward in diamonds and tells the user (WishTaskCompleteMsg). */
    static void rewardWishes(Store store, User user, List<Object> before) {
        for (Object[] wish : WISHES) {
            if (!before.contains(wish[0]) && fulfilledWishes(store, user).contains(wish[0])) {
                WalletRoutes.book(store, user, WalletRoutes.STAR_DIAMOND, (int) wish[3], "心愿奖励");
                ChatRoomPush.toUser(user, map("type", "wish:task:complete",
                        "rewards", List.of(map("rewardIcon", store.url + "img/diamond.png", "rewardNum", wish[3]))));
            }
        }
    }

    /** The user's wishes in that status (1 on and fulfilled, 2 fulfilled). */
    private static List<Object> wishes(Store store, User user, int status) {
        List<Object> list = new ArrayList<>();
        for (Object[] wish : WISHES) {
            Map<String, Object> item = wish(store, user, wish);
            if ((int) item.get("status") >= status) {
                list.add(item);
            }
        }
        return list;
    }

    /** One wish with the gifts of its kind the user received since switching it on (status 0 off, 1 on, 2 fulfilled). */
    private static Map<String, Object> wish(Store store, User user, Object[] wish) {
        Long since = store.wishes.getOrDefault(user.userId, Map.of()).get((String) wish[0]);
        int num = 0;
        long completeTime = 0;
        Map<String, Integer> bySender = new LinkedHashMap<>();
        for (UserRoutes.Gift gift : store.gifts) {
            if (since != null && gift.toId.equals(user.userId) && gift.giftName.equals(wish[1]) && gift.time >= since
                    && num < (int) wish[2]) {
                num = Math.min((int) wish[2], num + gift.count);
                completeTime = num == (int) wish[2] ? gift.time : 0;
                bySender.merge(gift.fromId, gift.count, Integer::sum);
            }
        }
        String topId = null;
        for (Map.Entry<String, Integer> e : bySender.entrySet()) {
            topId = topId == null || e.getValue() > bySender.get(topId) ? e.getKey() : topId;
        }
        User top = topId == null ? null : store.users.get(topId);
        return map("wishTaskId", wish[0], "giftName", wish[1], "giftIcon", "img/gift/" + wish[0] + ".png",
                "giftNum", wish[2], "currentNum", num, "status", since == null ? 0 : completeTime > 0 ? 2 : 1,
                "completeTime", completeTime, "wishReward", "[{\"rewardIcon\":\"img/diamond.png\",\"rewardNum\":" + wish[3] + "}]",
                "sendMaximumUserName", top == null ? null : top.userName, "sendMaximumUserAvatar", top == null ? null : top.userAvatar);
    }
}
