// Stand-in for the app's backend server (not available here): the rooms' PK — the lengths the staff choose from,
// a PK inside a room (the seats 1, 2, 5, 6 against 3, 4, 7, 8) started and ended by the staff or when its time is up,
// its scores from the gifts sent to the seats while it runs (the receivers' scores, each camp's givers), the room
// told of its start, its scores and its result (the MVP and each camp's givers), and the room's past PKs.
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
        final long startTime;
        public long leftScore;
        public long rightScore;
        final Map<String, Long> userScores = new LinkedHashMap<>();
        final List<Map<String, Long>> givers = List.of(new LinkedHashMap<>(), new LinkedHashMap<>());
        ScheduledFuture<?> end;

        Battle(String battleId, String topic, long startTime) {
            this.battleId = battleId;
            this.topic = topic;
            this.startTime = startTime;
        }
    }

    /** A room's PK now (null for none) and its past ones, newest first (BattleRoomIn). */
    public static class RoomPk {
        public Battle running;
        public final List<Map<String, Object>> history = new ArrayList<>();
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
            Battle battle = new Battle(call.store.digits(8), call.param("topic", "房内PK"), System.currentTimeMillis());
            pk.running = battle;
            Store store = call.store;
            battle.end = TIMER.schedule(() -> {
                synchronized (store) {
                    if (pk.running == battle) {
                        finish(store, room);
                    }
                }
            }, duration, TimeUnit.MILLISECONDS);
            ChatRoomPush.send(room.roomId, map("type", "rtc:battle:roomin:status", "status", 1, "battleId", battle.battleId,
                    "duration", duration / 1000, "message", battle.topic + "开始了，时长" + duration / 60000 + "分钟"));
            return null;
        });
        server.route("api-app/v1/rtc/finishBattleRoomIn", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            if (pk(call.store, room).running == null) {
                throw refused("房间没有进行中的PK");
            }
            finish(call.store, room);
            return null;
        });
        // PkRecordFragment, PkRoomRecordFragment: the room's past PKs, newest first.
        server.route("api-app/v1/rtc/getBattleRoomInHis", call ->
                Routes.page(pk(call.store, SeatRoutes.room(call)).history, call.intParam("pageIndex", 1), Routes.PAGE_SIZE));
    }

    public static RoomPk pk(Store store, Room room) {
        return store.roomPks.computeIfAbsent(room.roomId, id -> new RoomPk());
    }

    /** 1 while the room's PK runs, else 0 (RoomInfo.roomPkIsOpen). */
    static int open(Store store, Room room) {
        return pk(store, room).running == null ? 0 : 1;
    }

    private static boolean lengthOf(String type, long millis) {
        for (Map<String, Object> length : LENGTHS) {
            if (type.equals(length.get("type")) && millis == 60_000L * (Integer) length.get("duration")) {
                return true;
            }
        }
        return false;
    }

    /** The camp of a seat in the room's PK: 0 the left (seats 1, 2, 5, 6), 1 the right (3, 4, 7, 8), -1 none. */
    private static int camp(Room room, String userId) {
        for (int seat = 1; seat <= 8; seat++) {
            if (userId.equals(room.seats[seat])) {
                return (seat - 1) % 4 < 2 ? 0 : 1;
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
            int camp = camp(room, receiver.userId);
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
        ChatRoomPush.send(room.roomId, map("type", "rtc:battle:roomin:score", "leftCampScore", battle.leftScore,
                "rightCampScore", battle.rightScore, "userScoreList", scores,
                "leftCampUsers", top(store, battle.givers.get(0)), "rightCampUsers", top(store, battle.givers.get(1))));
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

    /** Ends the room's PK: kept in its history, the room told of the result, its MVP (the biggest giver to both camps) and givers. */
    static void finish(Store store, Room room) {
        RoomPk pk = pk(store, room);
        Battle battle = pk.running;
        pk.running = null;
        battle.end.cancel(false);
        int win = Long.compare(battle.leftScore, battle.rightScore);
        pk.history.add(0, map("topic", battle.topic, "leftCampScore", battle.leftScore, "rightCampScore", battle.rightScore,
                "winStatus", win > 0 ? 1 : win < 0 ? 2 : 0, "createTime", battle.startTime));
        List<Map<String, Object>> left = ranked(store, battle.givers.get(0));
        List<Map<String, Object>> right = ranked(store, battle.givers.get(1));
        Map<String, Long> all = new LinkedHashMap<>(battle.givers.get(0));
        battle.givers.get(1).forEach((id, score) -> all.merge(id, score, Long::sum));
        Map<String, Object> mvp = all.isEmpty() ? null : ranked(store, all).get(0);
        String result = win == 0 ? "平局" : (win > 0 ? "蓝方" : "红方") + "获胜";
        ChatRoomPush.send(room.roomId, map("type", "rtc:battle:roomin:status", "status", 0, "battleId", battle.battleId,
                "message", battle.topic + "结束，" + battle.leftScore + " : " + battle.rightScore + "，" + result,
                "mvpUser", mvp, "leftCampVip", left, "rightCampVip", right));
    }
}
