// Stand-in for the app's backend server (not available here): the rooms' PK — the lengths the staff choose from,
// a PK inside a room (the seats 1, 2, 5, 6 against 3, 4, 7, 8) or against another room (its staff invited and
// agreeing, or two rooms matched at random; with a punishment from the server's list), started and ended by the
// staff or when its time is up; its scores from the gifts sent to the seats while it runs (the receivers' scores,
// each camp's givers), the rooms told of the invite, its start, its scores and its result (the MVP and each camp's
// givers), and the rooms' past PKs.
package backend;

import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static backend.Config.map;
import static backend.Routes.badParam;
import static backend.Routes.refused;

public final class PkRoutes {
    private PkRoutes() {
    }

    /** The PK lengths in minutes (PkTimeEntity): type 4 inside a room, 5 across rooms, 6 across personal rooms. */
    static final List<Map<String, Object>> LENGTHS = List.of(map("configName", "5分钟", "duration", 5, "type", "4"),
            map("configName", "10分钟", "duration", 10, "type", "5"), map("configName", "15分钟", "duration", 15, "type", "6"));

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "pk-timer");
        thread.setDaemon(true);
        return thread;
    });

    /** A PK inside a room: its scores, each receiver's score and each camp's givers (sender to score). */
    public static class Battle {
        final String battleId;
        final String topic;
        /** The rooms of a PK across rooms (left the one that started it), null inside a room. */
        public Room left;
        public Room right;
        String punish;
        long duration;
        long startTime;
        public long leftScore;
        public long rightScore;
        final Map<String, Long> userScores = new LinkedHashMap<>();
        final List<Map<String, Long>> givers = List.of(new LinkedHashMap<>(), new LinkedHashMap<>());
        ScheduledFuture<?> end;

        Battle(String battleId, String topic, long duration) {
            this.battleId = battleId;
            this.topic = topic;
            this.duration = duration;
        }
    }

    /** A room's PK now (null for none), its invite or random match waiting, its past ones, newest first (BattleRoomIn). */
    public static class RoomPk {
        public Battle running;
        public Battle waiting;
        public boolean matchEnabled = true;
        public final List<Map<String, Object>> history = new ArrayList<>();
        public final List<Map<String, Object>> crossHistory = new ArrayList<>();
    }

    static void register(BackendServer server) {
        server.route("api-app/v2/config/getBattleRoomInConfig", call -> Routes.all(LENGTHS));
        // PkBattleManager: the staff start the room's PK for one of the in-room lengths (in milliseconds).
        server.route("api-app/v1/rtc/startBattleRoomIn", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            RoomPk pk = pk(call.store, room);
            if (pk.running != null) {
                throw refused("PK正在进行中");
            }
            long duration = Long.parseLong(call.param("duration", "0"));
            if (!lengthOf("4", duration)) {
                throw badParam("PK时长无效");
            }
            start(call.store, new Battle(call.store.digits(8), call.param("topic", "房内PK"), duration), room);
            return null;
        });
        server.route("api-app/v1/rtc/finishBattleRoomIn", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            if (pk(call.store, room).running == null || pk(call.store, room).running.right != null) {
                throw refused("房间没有进行中的PK");
            }
            finish(call.store, room);
            return null;
        });
        // PkStartInSpanDialog: the punishments to choose from, the rooms to invite (those in a PK marked), the switch
        // that lets other rooms match this one at random.
        server.route("api-app/v1/rtc/getRtcRoomBattleConfig", call -> map("punishList",
                List.of(map("punish", "唱一首歌"), map("punish", "学猫叫"), map("punish", "真心话"))));
        server.route("api-app/v1/rtc/getBattleRoomCrossList", call -> {
            Room own = SeatRoutes.room(call);
            String keyword = call.param("keyword", "");
            List<Object> rooms = new ArrayList<>();
            for (Room room : call.store.rooms.values()) {
                if (room != own && (room.roomName.contains(keyword) || String.valueOf(room.roomNo).equals(keyword))) {
                    rooms.add(map("roomId", room.roomId, "roomName", room.roomName, "roomCover", room.roomCover,
                            "categoryName", HomeRoutes.category(call.store, room.categoryId) == null ? null
                                    : HomeRoutes.category(call.store, room.categoryId).get("categoryName"),
                            "battleStatus", pk(call.store, room).running == null ? 1 : 2));
                }
            }
            return Routes.page(rooms, call.intParam("pageIndex", 1), call.intParam("pageSize", Routes.PAGE_SIZE));
        });
        server.route("api-app/v1/rtc/setBattleCrossMatchEnabled", call -> {
            pk(call.store, SeatRoutes.staff(call, SeatRoutes.ROLE_HOST)).matchEnabled = call.intParam("enabled", 0) == 1;
            return null;
        });
        // PkBattleManager: the staff invite a room (its staff in it are asked), or wait for a random match (the match
        // service pairs it with a room waiting for one); cancel the wait; end the PK (either room's staff).
        server.route("api-app/v1/rtc/startBattleRoomCross", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            RoomPk pk = pk(call.store, room);
            if (pk.running != null || pk.waiting != null) {
                throw refused("PK正在进行中");
            }
            long duration = Long.parseLong(call.param("duration", "0"));
            if (!lengthOf(call.intParam("businessType", 0) == 1 ? "6" : "5", duration)) {
                throw badParam("PK时长无效");
            }
            Battle battle = new Battle(call.store.digits(8), call.param("topic", "跨房PK"), duration);
            battle.left = room;
            battle.punish = call.param("punish", null);
            String target = call.param("targetRoomId", "");
            if (!target.isEmpty()) {
                battle.right = call.store.rooms.get(target);
                if (battle.right == null || battle.right == room) {
                    throw refused("房间不存在");
                }
                if (pk(call.store, battle.right).running != null) {
                    throw refused("对方正在PK中");
                }
                pk.waiting = battle;
                ChatRoomPush.send(target, map("type", "rtc:battle:roomcross:invite", "battleId", battle.battleId,
                        "leftRoomId", room.roomId, "leftRoomName", room.roomName, "leftRoomAvatar", room.roomCover));
                return null;
            }
            pk.waiting = battle;
            Store store = call.store;
            TIMER.schedule(() -> {
                synchronized (store) {
                    match(store);
                }
            }, 1, TimeUnit.SECONDS);
            return null;
        });
        server.route("api-app/v1/rtc/cancelBattleRoomCross", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            Battle waiting = pk(call.store, room).waiting;
            if (waiting == null) {
                throw refused("没有等待中的PK");
            }
            pk(call.store, room).waiting = null;
            ChatRoomPush.send(room.roomId, map("type", "rtc:battle:roomcross:status", "status", 3, "message", "已取消跨房PK"));
            return null;
        });
        // BaseActivity.showPkCrossInviteDialog: the invited room's staff agree (the PK starts in both rooms) or refuse.
        server.route("api-app/v1/rtc/decideBattleRoomCross", call -> {
            Room from = SeatRoutes.room(call);
            Battle battle = pk(call.store, from).waiting;
            if (battle == null || !battle.battleId.equals(call.param("battleId", ""))) {
                throw refused("邀请已失效");
            }
            if (SeatRoutes.role(battle.right, call.user().userId) < SeatRoutes.ROLE_HOST) {
                throw refused("没有权限");
            }
            pk(call.store, from).waiting = null;
            if (call.intParam("decision", 0) == 1) {
                if (pk(call.store, battle.right).running != null) {
                    throw refused("房间正在PK中");
                }
                start(call.store, battle, from);
            } else {
                ChatRoomPush.send(from.roomId, map("type", "rtc:battle:roomcross:status", "status", 2,
                        "message", battle.right.roomName + "拒绝了跨房PK邀请"));
            }
            return null;
        });
        server.route("api-app/v1/rtc/finishBattleRoomCross", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            if (pk(call.store, room).running == null || pk(call.store, room).running.right == null) {
                throw refused("房间没有进行中的跨房PK");
            }
            finish(call.store, room);
            return null;
        });
        server.route("api-app/v1/rtc/getBattleRoomCrossHis", call ->
                Routes.page(pk(call.store, SeatRoutes.room(call)).crossHistory, call.intParam("pageIndex", 1), Routes.PAGE_SIZE));
        // PkRecordFragment, PkRoomRecordFragment: the room's past PKs, newest first.
        server.route("api-app/v1/rtc/getBattleRoomInHis", call ->
                Routes.page(pk(call.store, SeatRoutes.room(call)).history, call.intParam("pageIndex", 1), Routes.PAGE_SIZE));
    }

    public static RoomPk pk(Store store, Room room) {
        return store.roomPks.computeIfAbsent(room.roomId, id -> new RoomPk());
    }

    /** The match service: two rooms waiting for a random match, both with the switch on, are paired. */
    private static void match(Store store) {
        Battle first = null;
        for (RoomPk pk : store.roomPks.values()) {
            if (pk.waiting == null || pk.waiting.right != null || !pk.matchEnabled) {
                continue;
            }
            if (first == null) {
                first = pk.waiting;
                continue;
            }
            pk(store, first.left).waiting = null;
            first.right = pk.waiting.left;
            pk.waiting = null;
            start(store, first, first.left);
            return;
        }
    }

    /** Seed: the room waits for a random match of a cross-room PK of 10 minutes. */
    static void waitForMatch(Store store, Room room, String punish) {
        Battle battle = new Battle(store.digits(8), "跨房PK", 600_000L);
        battle.left = room;
        battle.punish = punish;
        pk(store, room).waiting = battle;
    }

    /** 1 while the room's PK runs, 2 a PK across rooms, else 0 (RoomInfo.roomPkIsOpen). */
    static int open(Store store, Room room) {
        Battle battle = pk(store, room).running;
        return battle == null ? 0 : battle.right == null ? 1 : 2;
    }

    /** The PK starts (in its room or both rooms) and ends when its time is up; the rooms are told. */
    private static void start(Store store, Battle battle, Room room) {
        battle.startTime = System.currentTimeMillis();
        pk(store, room).running = battle;
        battle.end = TIMER.schedule(() -> {
            synchronized (store) {
                if (pk(store, room).running == battle) {
                    finish(store, room);
                }
            }
        }, battle.duration, TimeUnit.MILLISECONDS);
        String message = battle.topic + "开始了，时长" + battle.duration / 60000 + "分钟";
        if (battle.right == null) {
            ChatRoomPush.send(room.roomId, map("type", "rtc:battle:roomin:status", "status", 1, "battleId", battle.battleId,
                    "duration", battle.duration / 1000, "message", message));
            return;
        }
        pk(store, battle.right).running = battle;
        for (Room each : new Room[]{battle.left, battle.right}) {
            ChatRoomPush.send(each.roomId, map("type", "rtc:battle:roomcross:status", "status", 1, "battleId", battle.battleId,
                    "duration", battle.duration / 1000, "message", battle.left.roomName + " 对战 " + battle.right.roomName + "，" + message
                            + (battle.punish == null ? "" : "，惩罚：" + battle.punish),
                    "leftRoomId", battle.left.roomId, "leftRoomName", battle.left.roomName, "leftRoomAvatar", battle.left.roomCover,
                    "rightRoomId", battle.right.roomId, "rightRoomName", battle.right.roomName, "rightRoomAvatar", battle.right.roomCover));
        }
    }

    private static boolean lengthOf(String type, long millis) {
        for (Map<String, Object> length : LENGTHS) {
            if (type.equals(length.get("type")) && millis == 60_000L * (Integer) length.get("duration")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The camp of a seat in the room's PK: inside a room 0 the left (seats 1, 2, 5, 6), 1 the right (3, 4, 7, 8); across
     * rooms every seat of the left room 0, of the right room 1; -1 none.
     */
    private static int camp(Battle battle, Room room, String userId) {
        for (int seat = battle.right == null ? 1 : 0; seat <= 8; seat++) {
            if (userId.equals(room.seats[seat])) {
                return battle.right != null ? (room == battle.left ? 0 : 1) : (seat - 1) % 4 < 2 ? 0 : 1;
            }
        }
        return -1;
    }

    /** Gifts worth value each sent to the receivers: while the room's PK runs, the seated ones score for their camp. */
    static void gifts(Store store, Room room, User sender, List<User> receivers, long value) {
        Battle battle = pk(store, room).running;
        if (battle == null) {
            return;
        }
        List<Object> scores = new ArrayList<>();
        for (User receiver : receivers) {
            int camp = camp(battle, room, receiver.userId);
            if (camp < 0) {
                continue;
            }
            if (camp == 0) {
                battle.leftScore += value;
            } else {
                battle.rightScore += value;
            }
            battle.givers.get(camp).merge(sender.userId, value, Long::sum);
            long score = battle.userScores.merge(receiver.userId, value, Long::sum);
            scores.add(map("userId", receiver.userId, "score", score));
        }
        if (scores.isEmpty()) {
            return;
        }
        for (Room each : battle.right == null ? new Room[]{room} : new Room[]{battle.left, battle.right}) {
            ChatRoomPush.send(each.roomId, map("type", "rtc:battle:roomin:score", "leftCampScore", battle.leftScore,
                    "rightCampScore", battle.rightScore, "userScoreList", scores,
                    "leftCampUsers", top(store, battle.givers.get(0)), "rightCampUsers", top(store, battle.givers.get(1))));
        }
    }

    /** A camp's three biggest givers (UserSimpleInfo) by their place, "1" first. */
    private static Map<String, Object> top(Store store, Map<String, Long> givers) {
        Map<String, Object> top = new LinkedHashMap<>();
        for (Map<String, Object> vip : ranked(store, givers)) {
            if (top.size() < 3) {
                Map<?, ?> card = (Map<?, ?>) vip.get("userCardVO");
                top.put(String.valueOf(top.size() + 1), map("userId", card.get("userId"), "userAvatar", card.get("userAvatar")));
            }
        }
        return top;
    }

    /** A camp's givers (BattleVip), the biggest first. */
    private static List<Map<String, Object>> ranked(Store store, Map<String, Long> givers) {
        List<Map<String, Object>> list = new ArrayList<>();
        givers.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(entry -> {
            User user = store.users.get(entry.getKey());
            list.add(map("userCardVO", map("userId", user.userId, "userName", user.userName, "userAvatar", user.userAvatar,
                    "userSex", user.userSex), "score", entry.getValue()));
        });
        return list;
    }

    /**
     * Ends the room's PK: kept in the history (across rooms each room's own, its score first), the rooms told of the
     * result, its MVP (the biggest giver to both camps) and givers.
     */
    static void finish(Store store, Room room) {
        Battle battle = pk(store, room).running;
        battle.end.cancel(false);
        int win = Long.compare(battle.leftScore, battle.rightScore);
        if (battle.right == null) {
            pk(store, room).running = null;
            pk(store, room).history.add(0, map("topic", battle.topic, "leftCampScore", battle.leftScore, "rightCampScore", battle.rightScore,
                    "winStatus", win > 0 ? 1 : win < 0 ? 2 : 0, "createTime", battle.startTime));
        } else {
            pk(store, battle.left).running = null;
            pk(store, battle.right).running = null;
            pk(store, battle.left).crossHistory.add(0, map("roomName", battle.left.roomName, "targetRoomName", battle.right.roomName,
                    "leftCampScore", battle.leftScore, "rightCampScore", battle.rightScore, "punish", battle.punish,
                    "winStatus", win > 0 ? 1 : win < 0 ? 2 : 0, "createTime", battle.startTime));
            pk(store, battle.right).crossHistory.add(0, map("roomName", battle.right.roomName, "targetRoomName", battle.left.roomName,
                    "leftCampScore", battle.rightScore, "rightCampScore", battle.leftScore, "punish", battle.punish,
                    "winStatus", win < 0 ? 1 : win > 0 ? 2 : 0, "createTime", battle.startTime));
        }
        List<Map<String, Object>> left = ranked(store, battle.givers.get(0));
        List<Map<String, Object>> right = ranked(store, battle.givers.get(1));
        Map<String, Long> all = new LinkedHashMap<>(battle.givers.get(0));
        battle.givers.get(1).forEach((id, score) -> all.merge(id, score, Long::sum));
        Map<String, Object> mvp = all.isEmpty() ? null : ranked(store, all).get(0);
        if (battle.right == null) {
            String result = win == 0 ? "平局" : (win > 0 ? "蓝方" : "红方") + "获胜";
            ChatRoomPush.send(room.roomId, map("type", "rtc:battle:roomin:status", "status", 0, "battleId", battle.battleId,
                    "message", battle.topic + "结束，" + battle.leftScore + " : " + battle.rightScore + "，" + result,
                    "mvpUser", mvp, "leftCampVip", left, "rightCampVip", right));
            return;
        }
        String result = win == 0 ? "平局" : (win > 0 ? battle.left : battle.right).roomName + "获胜";
        for (Room each : new Room[]{battle.left, battle.right}) {
            ChatRoomPush.send(each.roomId, map("type", "rtc:battle:roomcross:status", "status", 0, "battleId", battle.battleId,
                    "message", battle.topic + "结束，" + battle.left.roomName + " " + battle.leftScore + " : " + battle.rightScore
                            + " " + battle.right.roomName + "，" + result,
                    "leftRoomId", battle.left.roomId, "rightRoomId", battle.right.roomId,
                    "winRoomId", win == 0 ? null : (win > 0 ? battle.left : battle.right).roomId,
                    "mvpUser", mvp, "leftCampVip", left, "rightCampVip", right));
        }
    }
}
