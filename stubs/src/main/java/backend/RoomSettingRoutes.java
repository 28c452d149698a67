// Stand-in for the app's backend server (not available here): a room's settings — its name, welcome text, rules,
// category, covers and background (the room management screen), the password lock, the public chat switch and
// calling the owner's fans together (inside the room), the big-adventure turntable's eight items and the staff
// counts; only the room's owner and its managers may change them.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
import static backend.Routes.all;
import static backend.Routes.badParam;
import static backend.Routes.refused;

final class RoomSettingRoutes {
    private RoomSettingRoutes() {
    }

    /** The backgrounds a room may use: id, name, picture. */
    private static final Object[][] BACKGROUNDS = {
            {1, "星空", "img/room-bg/1.png"},
            {2, "海边", "img/room-bg/2.png"},
            {3, "森林", "img/room-bg/3.png"},
    };
    private static final int NAME_MAX = 15;
    private static final int WELCOME_MAX = 50;
    private static final int RULE_MAX = 500;
    private static final int TURNTABLE_ITEMS = 8;
    private static final long CONVENE_INTERVAL = 10 * 60_000L;

    static void register(BackendServer server) {
        // AudioManagerActivity's staff counts: the room's managers and hosts, its muted and kicked-out users (bans not over).
        server.route("api-app/v1/rtc/getMasterNum", call -> {
            Room room = staffRoom(call);
            return map("masterNum", room.managers.size(), "hostNum", room.hosts.size(),
                    "forbiddenNum", new ArrayList<>(room.forbidden.keySet()).stream().filter(id -> SeatRoutes.forbidden(room, id)).count(),
                    "blackNum", new ArrayList<>(room.black.keySet()).stream().filter(id -> SeatRoutes.kickedOut(room, id)).count());
        });
        // AudioManagerActivity.editRoom (RoomApi.setRoomInfo): one or more fields, each checked before any is kept.
        server.route("api-app/v1/rtc/editRoom", RoomSettingRoutes::editRoom);
        // RoomPresenter.setRoomLock: the MD5 of the password, none to unlock; entering then needs the password.
        server.route("api-app/v1/rtc/setRoomLockPass", call -> {
            Room room = staffRoom(call);
            String pass = call.param("pass", "").trim();
            if (!pass.isEmpty() && !pass.matches("[0-9a-f]{32}")) {
                throw badParam("房间密码格式错误");
            }
            room.password = pass.isEmpty() ? null : pass;
            return null;
        });
        // RoomPresenter.setChatEnabled: the public chat on (1) or off (0).
        server.route("api-app/v1/rtc/setChatEnabled", call -> {
            Room room = staffRoom(call);
            int enabled = call.intParam("chatEnabled", -1);
            if (enabled != 0 && enabled != 1) {
                throw badParam("参数错误");
            }
            room.chatEnabled = enabled;
            return null;
        });
        // RoomPresenter.inviteFans: the owner's fans are called to the room, once in ten minutes.
        server.route("api-app/v1/rtc/conveneFans", call -> {
            Room room = staffRoom(call);
            if (call.store.users.get(room.ownerId).fans.isEmpty()) {
                throw refused("还没有粉丝可以召集");
            }
            long now = System.currentTimeMillis();
            if (now - room.convenedAt < CONVENE_INTERVAL) {
                throw refused("召集太频繁，请10分钟后再试");
            }
            room.convenedAt = now;
            for (String fanId : call.store.users.get(room.ownerId).fans) {
                ChatRoomPush.toUser(call.store.users.get(fanId), map("type", "rtc:convene:fans", "roomId", room.roomId,
                        "roomName", room.roomName, "roomCover", server.url() + room.roomCover));
            }
            return null;
        });
        // RoomBgActivity: the backgrounds, the room's own one selected; choosing one.
        server.route("api-app/v1/config/getRtcRoomBackgrounds", call -> {
            Room room = staffRoom(call);
            List<Object> list = new ArrayList<>();
            for (Object[] background : BACKGROUNDS) {
                list.add(map("backgroundId", background[0], "backgroundName", background[1], "backgroundUrl", background[2],
                        "select", background[0].equals(room.backgroundId)));
            }
            return all(list);
        });
        server.route("api-app/v1/rtc/setRoomBackground", call -> {
            Room room = staffRoom(call);
            if (background(call.intParam("backgroundId", 0)) == null) {
                throw badParam("背景不存在");
            }
            room.backgroundId = call.intParam("backgroundId", 0);
            return null;
        });
        // BigTurntableActivity: the eight items (blank until set), and setting all eight.
        server.route("api-app/v1/rtc/getTurntableConfig", call -> {
            Room room = staffRoom(call);
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < TURNTABLE_ITEMS; i++) {
                items.add(room.turntable == null ? map("itemKey", "", "itemValue", "") : room.turntable.get(i));
            }
            return all(items);
        });
        server.route("api-app/v1/rtc/setTurntableConfig", call -> {
            Room room = staffRoom(call);
            List<Map<String, String>> items;
            try {
                items = new Gson().fromJson(call.param("turntableConfig", ""), new TypeToken<List<Map<String, String>>>() {
                }.getType());
            } catch (JsonParseException e) {
                items = null;
            }
            if (items == null || items.size() != TURNTABLE_ITEMS) {
                throw badParam("请填写全部" + TURNTABLE_ITEMS + "项");
            }
            List<Map<String, Object>> kept = new ArrayList<>();
            for (Map<String, String> item : items) {
                String key = item.get("itemKey") == null ? "" : item.get("itemKey").trim();
                String value = item.get("itemValue") == null ? "" : item.get("itemValue").trim();
                if (key.isEmpty() || value.isEmpty()) {
                    throw badParam("配置内容不能为空");
                }
                kept.add(map("itemKey", key, "itemValue", value));
            }
            room.turntable = kept;
            return null;
        });
    }

    private static Object editRoom(Call call) throws ApiError {
        Room room = staffRoom(call);
        String name = call.param("roomName");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty()) {
                throw badParam("房间名称不能为空");
            }
            if (name.codePointCount(0, name.length()) > NAME_MAX) {
                throw badParam("房间名称不能超过" + NAME_MAX + "个字");
            }
        }
        String welcome = call.param("roomWelcome");
        if (welcome != null && welcome.trim().codePointCount(0, welcome.trim().length()) > WELCOME_MAX) {
            throw badParam("欢迎语不能超过" + WELCOME_MAX + "个字");
        }
        String rule = call.param("roomRule");
        if (rule != null && rule.trim().codePointCount(0, rule.trim().length()) > RULE_MAX) {
            throw badParam("玩法不能超过" + RULE_MAX + "个字");
        }
        String categoryId = call.param("categoryId");
        if (categoryId != null && HomeRoutes.category(call.store, categoryId) == null) {
            throw badParam("房间分类不存在");
        }
        String cover = call.param("roomCover") == null ? null : upload(call, call.param("roomCover"));
        String horizontalCover = call.param("roomHorizontalCover") == null ? null : upload(call, call.param("roomHorizontalCover"));
        if (name != null) {
            room.roomName = name;
        }
        if (welcome != null) {
            room.roomWelcome = welcome.trim();
        }
        if (rule != null) {
            room.roomRule = rule.trim();
        }
        if (categoryId != null) {
            room.categoryId = categoryId;
        }
        if (cover != null) {
            room.roomCover = cover;
        }
        if (horizontalCover != null) {
            room.roomHorizontalCover = horizontalCover;
        }
        return null;
    }

    /** The room of "roomId", when the signed-in user is its owner or one of its managers. */
    static Room staffRoom(Call call) throws ApiError {
        User user = call.user();
        Room room = call.store.rooms.get(call.param("roomId", ""));
        if (room == null) {
            throw refused("房间不存在");
        }
        if (!user.userId.equals(room.ownerId) && !room.managers.contains(user.userId)) {
            throw refused("只有房主和管理员可以操作");
        }
        return room;
    }

    /** The path of a picture the signed-in user uploaded, from its address ("img/upload/..." or its URL). */
    private static String upload(Call call, String address) throws ApiError {
        int at = address.indexOf("img/upload/");
        Store.Upload image = at < 0 ? null : call.store.uploads.get(address.substring(at));
        if (image == null || !image.ownerId.equals(call.user().userId)) {
            throw badParam("封面地址无效，请重新上传");
        }
        return address.substring(at);
    }

    /** The name of background id, or null when there is none such. */
    static String background(int backgroundId) {
        for (Object[] background : BACKGROUNDS) {
            if (background[0].equals(backgroundId)) {
                return (String) background[1];
            }
        }
        return null;
    }

    static String backgroundUrl(int backgroundId) {
        for (Object[] background : BACKGROUNDS) {
            if (background[0].equals(backgroundId)) {
                return (String) background[2];
            }
        }
        return null;
    }

    /** A room password as the app sends it when locking: the lower-case hex MD5 of its UTF-8 bytes. */
    static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
