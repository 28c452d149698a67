// Stand-in for the app's backend server (not available here): the me tab — unread visitors, wallet security
// status, the user's family, the daily sign-in (a 7-day round of rewards), the start-live gate, follows, the
// settings' switches, visitors and footprints, my rooms, reports, feedback, the bag and the medals and chat bubbles
// that exist (the user's, and the worn bubble, in the profile and the room's chat identity); going live in one's
// personal room (room type 302, the user on its host seat) and the record of those lives.
package backend;

import backend.BackendServer.Call;
import backend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
import static backend.Routes.all;
import static backend.Routes.badParam;
import static backend.Routes.page;
import static backend.Routes.refused;

final class MeRoutes {
    private MeRoutes() {
    }

    static void register(BackendServer server) {
        // MeViewModel.getIntervieweeUnReadCount: profile visits not yet seen (a String).
        server.route("api-app/v1/social/getIntervieweeUnReadMsgCount", call -> String.valueOf(call.user().unreadVisitors));
        // WalletViewModel (MeFragment): whether the second password is set; real-name status for withdrawal,
        // FamilyActivity / WalletActivity: the same status (AuthInfoEntity).
        server.route("api-app/v1/2ndPwd/settingStatus", call -> map("isSet", call.user().secondPassword != null));
        server.route("api-app/v1/wallet/getWithdrawalAuthInfo", call -> map("authStatus", call.user().isAuth == 1));
        server.route("api-app/v1/wallet/getAuthInfo", call -> map("authStatus", call.user().isAuth == 1));
        // MeViewModel.getFamily: the user's family (SkillFamilyEntity), null without one.
        server.route("api-app/v1/family/getFamily", call -> {
            User user = call.user();
            Store.Family family = user.familyId == null ? null : call.store.families.get(user.familyId);
            return family == null ? null : map("familyId", family.familyId, "familyName", family.familyName,
                    "familyAvatar", family.familyAvatar, "president", user.userId.equals(family.presidentId));
        });
        // MeViewModel.getSignInConfig, SignInDialog: today's state and the round's rewards (SignInEntity); the
        // dialog's record of the index it showed; signing in once a day.
        server.route("api-app/v1/sign/getSignInInfo", call -> signInfo(call.store, call.user()));
        server.route("api-app/v1/sign/addSignRecord", call -> {
            if (call.intParam("index", -1) != index(call.user())) {
                throw refused("签到信息已变化，请刷新");
            }
            return null;
        });
        server.route("api-app/v1/sign/signIn", call -> {
            User user = call.user();
            if (user.signDays.contains(Store.today().toString())) {
                throw refused("今天已经签到过了");
            }
            Map<String, Object> reward = call.store.signRewards.get(index(user) % call.store.signRewards.size());
            user.signDays.add(Store.today().toString());
            return reward;
        });
        // MeViewModel.getLiveInfo, PersonalRoomSettingActivity: passType 1 may go live (with the settings),
        // 2 must bind a phone, 3 must pass real-name auth, 4 must join a family.
        server.route("api-app/v1/rtc/single/getLive", MeRoutes::liveGate);
        // PersonalRoomSettingActivity's start: a user past the gate goes live in their personal room (made the first
        // time) with the title (1-15 characters), category and cover given; they are its host (seat 0).
        server.route("api-app/v1/rtc/single/startLive", MeRoutes::startLive);
        // LiveRecordActivity (PersonalRoomSettingActivity's 开播记录): the user's lives, newest first, each with its
        // income (the gifts the user received in the personal room while it ran; one running ends now).
        server.route("api-app/v1/rtc/single/getMyLiveHis", call -> {
            User me = call.user();
            long now = System.currentTimeMillis();
            List<Object> list = new ArrayList<>();
            for (Store.Live live : call.store.lives) {
                if (!live.userId.equals(me.userId)) {
                    continue;
                }
                long end = live.endTime == 0 ? now : live.endTime;
                long income = 0;
                for (UserRoutes.Gift gift : call.store.gifts) {
                    if (gift.toId.equals(me.userId) && live.roomId.equals(gift.roomId) && gift.time >= live.startTime && gift.time <= end) {
                        income += gift.price * gift.count;
                    }
                }
                list.add(0, map("startTime", live.startTime, "endTime", end, "income", String.valueOf(income)));
            }
            return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", Routes.PAGE_SIZE));
        });
        // FollowApi: follow / unfollow another user (both sides' lists change).
        server.route("api-app/v1/follow/follow", call -> follow(call, true));
        server.route("api-app/v1/follow/unfollow", call -> follow(call, false));
        // SettingActivity: the privacy switches; PackageActivity: wearing a headwear / mount from the bag (its itemId).
        server.route("api-app/v1/user/getUserSwitch", call -> all(new ArrayList<>(call.user().switches.values())));
        server.route("api-app/v1/user/setSwitch", MeRoutes::setSwitch);
        // UserActivity (UserPresenter.loadSwitches): the switches of the user whose page it is.
        server.route("api-app/v1/user/getSwitchList", call -> {
            User user = call.store.users.get(call.require("userId", "用户不存在"));
            if (user == null) {
                throw refused("用户不存在");
            }
            return all(new ArrayList<>(user.switches.values()));
        });
        // VisitorActivity: who looked at my profile (reading it clears the unread count), whose profiles I looked
        // at, the rooms I was in: one row per day and user (or room), newest first, with the number of visits.
        server.route("api-app/v1/social/getVisitorListV2", call -> {
            User me = call.user();
            me.unreadVisitors = 0;
            return visits(call, me, true);
        });
        // (whose profiles I looked at: also the party tab's "my follows" row in RtcRoomFragment)
        server.route("api-app/v1/social/getIntervieweeListV2", call -> visits(call, call.user(), false));
        server.route("api-app/v1/rtc/getRtcRoomHisPageList", MeRoutes::roomVisits);
        // MyAudioActivity: the rooms the user owns.
        server.route("api-app/v1/rtc/getMyRooms", call -> {
            User me = call.user();
            List<Object> rooms = new ArrayList<>();
            for (Store.Room room : call.store.rooms.values()) {
                if (room.ownerId.equals(me.userId)) {
                    rooms.add(myRoom(call.store, room, null));
                }
            }
            return all(rooms);
        });
        // ReportActivity: the reasons, and a report of a user or a room with up to three screenshots.
        server.route("api-app/v1/config/getReportReasons", call -> all(call.store.reportReasons));
        server.route("api-app/v1/user/report", MeRoutes::report);
        // AboutActivity's version row (UpdateHelper): the newest release above the app's version number, none when
        // it is the newest.
        server.route("api-common/v1/data/getAppVersionNew", call -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> release : call.store.releases) {
                newest = (int) release.get("versionNum") > call.intParam("versionNum", 0) ? release : newest;
            }
            return newest;
        });
        // FeedbackActivity: a problem or suggestion.
        server.route("api-app/v1/user/submitSuggest", call -> {
            User me = call.user();
            String text = call.require("suggest", "请输入反馈内容");
            if (text.length() > 500) {
                throw badParam("反馈内容不能超过500字");
            }
            call.store.feedback.add(map("userId", me.userId, "suggest", text, "feedType", call.intParam("feedType", 1),
                    "contactNumber", call.param("contactNumber", ""), "time", System.currentTimeMillis()));
            return null;
        });
        // PackageActivity: the bag by kind (BagItem: itemId, item, quantity, expireTime: seconds left or -1 for
        // ever; _check for what is worn).
        server.route("api-app/v1/bag/getGiftList", call -> bag(call, "gift", 0));
        server.route("api-app/v1/bag/getHeadwearList", call -> bag(call, "headwear", SWITCH_HEADWEAR));
        server.route("api-app/v1/bag/getMountsList", call -> bag(call, "mounts", SWITCH_MOUNT));
        server.route("api-app/v1/bag/getChatBubbleList", call -> bag(call, "bubble", SWITCH_BUBBLE));
        server.route("api-app/v1/bag/getPropsList", call -> bag(call, "ring", SWITCH_RING));
        // MedalManager (the room chat rows, the user page, the bag's bubbles): the medals, activity medals and chat
        // bubbles that exist, which the app looks the ids of a profile up in.
        server.route("api-app/v1/config/getMedalList", call -> all(call.store.medals));
        server.route("api-app/v1/config/getActivitiesMedalList", call -> all(call.store.activityMedals));
        server.route("api-app/v1/config/getBubbleList", call -> all(call.store.bubbles));
    }

    private static final int SWITCH_RING = 1001;
    private static final int SWITCH_HEADWEAR = 1002;
    private static final int SWITCH_MOUNT = 1003;
    private static final int SWITCH_BUBBLE = 1004;
    /** The bag kind each item switch wears. */
    private static final Map<Integer, String> WORN = Map.of(SWITCH_RING, "ring", SWITCH_HEADWEAR, "headwear", SWITCH_MOUNT, "mounts", SWITCH_BUBBLE, "bubble");
    /** Switches a user may set: tail ring, headwear, mount, chat bubble, follows / fans visible, hide in ranks / gift wall, recommendations. */
    private static final List<Integer> SWITCHES = List.of(SWITCH_RING, SWITCH_HEADWEAR, SWITCH_MOUNT, SWITCH_BUBBLE, 1101, 1102, 1103, 1104, 1105);

    /** On (1) or off (0); a tail ring, headwear, mount or chat bubble is worn by its bag item, which must be the user's and not expired. */
    private static Object setSwitch(Call call) throws BackendServer.ApiError {
        User me = call.user();
        int type = call.intParam("type", -1);
        int status = call.intParam("switchStatus", -1);
        if (!SWITCHES.contains(type) || (status != 0 && status != 1)) {
            throw badParam("参数错误");
        }
        String itemId = call.param("itemId", null);
        if (WORN.containsKey(type)) {
            if (bagItem(me, WORN.get(type), itemId) == null) {
                throw refused("物品不存在或已过期");
            }
            Map<String, Object> worn = me.switches.get(type);
            if (status == 0 && (worn == null || !itemId.equals(worn.get("itemId")))) {
                return null;
            }
        }
        me.switches.put(type, map("type", type, "switchStatus", status, "itemId", status == 1 ? itemId : null));
        return null;
    }

    private static Map<String, Object> bagItem(User user, String kind, String itemId) {
        for (Map<String, Object> item : user.bag.getOrDefault(kind, List.of())) {
            long expire = ((Number) item.get("expireAt")).longValue();
            if (item.get("itemId").equals(itemId) && (expire == 0 || expire > System.currentTimeMillis())) {
                return item;
            }
        }
        return null;
    }

    /** The chat bubble the user wears (BubbleEntity): the bag item switch 1004 names, while it lasts; null for none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> wornBubble(User user) {
        Map<String, Object> worn = user.switches.get(SWITCH_BUBBLE);
        Map<String, Object> item = worn == null ? null : bagItem(user, "bubble", (String) worn.get("itemId"));
        return item == null ? null : (Map<String, Object>) item.get("item");
    }

    /** The user's medal (MedalEntity), null for none. */
    static Map<String, Object> medal(Store store, User user) {
        for (Map<String, Object> medal : store.medals) {
            if (medal.get("medalId").equals(user.medalId)) {
                return medal;
            }
        }
        return null;
    }

    /** LiveUserProfile: what the room chat rows show for the user beside their name (medal, activity medals, bubble). */
    static Map<String, Object> chatIdentity(User user) {
        Map<String, Object> bubble = wornBubble(user);
        return map("userId", user.userId, "medalId", user.medalId, "activitiesMedalIdArr", new ArrayList<>(user.activityMedalIds),
                "bubbleId", bubble == null ? null : bubble.get("bubbleId"));
    }

    /** The user's (or userId's) items of a kind that have not expired; the worn one checked. */
    private static Object bag(Call call, String kind, int switchType) throws BackendServer.ApiError {
        User me = call.user();
        User user = call.store.users.getOrDefault(call.param("userId", me.userId), me);
        Map<String, Object> worn = user.switches.get(switchType);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> item : user.bag.getOrDefault(kind, List.of())) {
            if (bagItem(user, kind, (String) item.get("itemId")) != null) {
                Map<String, Object> out = new java.util.LinkedHashMap<>(item);
                long expire = ((Number) out.remove("expireAt")).longValue();
                out.put("expireTime", expire == 0 ? -1 : (expire - System.currentTimeMillis()) / 1000);
                out.put("_check", worn != null && item.get("itemId").equals(worn.get("itemId"))
                        && Integer.valueOf(1).equals(worn.get("switchStatus")));
                items.add(out);
            }
        }
        return all(items);
    }

    /** VisitorEntity rows: visits to the user (visitors) or by the user (footprints), by day and other user. */
    private static Object visits(Call call, User me, boolean toMe) {
        Map<String, Map<String, Object>> rows = new java.util.LinkedHashMap<>();
        List<Store.Visit> log = call.store.profileVisits;
        for (int i = log.size() - 1; i >= 0; i--) {
            Store.Visit visit = log.get(i);
            String otherId = toMe ? visit.userId : visit.targetId;
            User other = call.store.users.get(otherId);
            if (!(toMe ? visit.targetId : visit.userId).equals(me.userId) || other == null) {
                continue;
            }
            String day = day(visit.time);
            Map<String, Object> row = rows.get(day + otherId);
            if (row == null) {
                Store.Room room = call.store.roomOf(otherId);
                int state = room != null ? (room.ownerId.equals(otherId) ? 1 : 2) : me.following.contains(otherId) ? 4 : 3;
                row = map("userId", otherId, "userName", other.userName, "userAvatar", other.userAvatar,
                        "userSex", other.userSex, "userAge", other.age(), "isOnline", other.token != null || room != null ? 1 : 0,
                        "userState", state, "hisDate", day, "hisTimes", 0,
                        "rtcRoom", room == null ? null : HomeRoutes.card(call.store, room));
                rows.put(day + otherId, row);
            }
            row.put("hisTimes", (Integer) row.get("hisTimes") + 1);
        }
        return page(new ArrayList<>(rows.values()), call.intParam("pageIndex", 1), call.intParam("pageSize", Routes.PAGE_SIZE));
    }

    /** MyRoomEntity rows: the rooms the user entered, one per day and room, newest first. */
    private static Object roomVisits(Call call) throws BackendServer.ApiError {
        User me = call.user();
        Map<String, Object> rows = new java.util.LinkedHashMap<>();
        List<Store.Visit> log = call.store.roomVisits;
        for (int i = log.size() - 1; i >= 0; i--) {
            Store.Visit visit = log.get(i);
            Store.Room room = call.store.rooms.get(visit.targetId);
            String day = day(visit.time);
            if (visit.userId.equals(me.userId) && room != null && !rows.containsKey(day + room.roomId)) {
                rows.put(day + room.roomId, myRoom(call.store, room, day));
            }
        }
        return page(new ArrayList<>(rows.values()), call.intParam("pageIndex", 1), call.intParam("pageSize", Routes.PAGE_SIZE));
    }

    private static Map<String, Object> myRoom(Store store, Store.Room room, String day) {
        Map<String, Object> category = HomeRoutes.category(store, room.categoryId);
        return map("roomId", room.roomId, "roomNo", String.valueOf(room.roomNo), "roomName", room.roomName,
                "roomCover", room.roomCover, "categoryName", category == null ? null : category.get("categoryName"),
                "roomHeat", String.valueOf(room.heat()), "roomType", room.roomType, "isOpen", room.online.isEmpty() ? 0 : 1,
                "dateInt", day);
    }

    private static String day(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(Store.ZONE).toLocalDate().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A report of another user or of a room, for one of the reasons; remarks up to 200 characters, up to 3 images. */
    private static Object report(Call call) throws BackendServer.ApiError {
        User me = call.user();
        String userId = call.param("userId", null);
        String roomId = call.param("roomId", null);
        if (userId == null && roomId == null) {
            throw badParam("请选择举报对象");
        }
        if (userId != null && (!call.store.users.containsKey(userId) || userId.equals(me.userId))) {
            throw refused(userId.equals(me.userId) ? "不能举报自己" : "用户不存在");
        }
        if (roomId != null && !call.store.rooms.containsKey(roomId)) {
            throw refused("房间不存在");
        }
        String reasonId = call.require("reasonId", "请选择举报原因");
        if (call.store.reportReasons.stream().noneMatch(reason -> reasonId.equals(reason.get("reasonId")))) {
            throw badParam("请选择举报原因");
        }
        String remarks = call.param("remarks", "");
        String images = call.param("images", "");
        if (remarks.length() > 200) {
            throw badParam("补充说明不能超过200字");
        }
        if (images.split(",").length > 3) {
            throw badParam("最多上传3张图片");
        }
        call.store.reports.add(map("userId", me.userId, "targetUserId", userId, "roomId", roomId, "reasonId", reasonId,
                "remarks", remarks, "images", images, "time", System.currentTimeMillis()));
        // the reporter is told in the inbox (SystemMessageActivity); a reported user's page opens from it
        ChatRoomPush.toUser(me, map("type", "system:msg", "title", "举报已受理", "body", "我们已收到你的举报，将尽快核实处理",
                "actionType", userId == null ? 0 : 2, "moduleType", "user", "moduleId", userId));
        return null;
    }

    private static Object follow(Call call, boolean on) throws BackendServer.ApiError {
        User me = call.user();
        User other = call.store.users.get(call.require("userId", "用户不存在"));
        if (other == null || other == me) {
            throw refused(other == null ? "用户不存在" : "不能关注自己");
        }
        if (on) {
            me.following.add(other.userId);
            other.fans.add(me.userId);
        } else {
            me.following.remove(other.userId);
            other.fans.remove(me.userId);
        }
        return null;
    }

    private static Object signInfo(Store store, User user) {
        List<Object> days = new ArrayList<>();
        for (Map<String, Object> reward : store.signRewards) {
            Map<String, Object> day = map("select", false);
            day.putAll(reward);
            days.add(day);
        }
        return map("configList", days, "haveSignIn", user.signDays.contains(Store.today().toString()) ? 1 : 0,
                "index", index(user));
    }

    /** Days signed in a row in the current 7-day round (today included once signed); a missed day starts over. */
    private static int index(User user) {
        LocalDate day = Store.today();
        boolean today = user.signDays.contains(day.toString());
        if (!today) {
            day = day.minusDays(1);
        }
        int streak = 0;
        while (user.signDays.contains(day.toString())) {
            streak++;
            day = day.minusDays(1);
        }
        return today ? (streak - 1) % 7 + 1 : streak % 7;
    }

    private static Object liveGate(Call call) throws BackendServer.ApiError {
        User user = call.user();
        int passType = user.phone == null ? 2 : user.isAuth != 1 ? 3 : user.familyId == null ? 4 : 1;
        if (passType != 1) {
            return map("passType", passType, "singleRtcRoom", null);
        }
        Store.Family family = call.store.families.get(user.familyId);
        return map("passType", 1, "singleRtcRoom", map("roomName", user.liveRoomName, "roomCover", user.liveCover,
                "roomCoverAuditStatus", 1, "familyName", family == null ? null : family.familyName,
                "rtcRoomCategories", Config.categories(call.store.config)));
    }

    private static Object startLive(Call call) throws BackendServer.ApiError {
        User user = call.user();
        if (!Integer.valueOf(1).equals(((Map<?, ?>) liveGate(call)).get("passType"))) {
            throw refused("暂不满足开播条件");
        }
        String name = call.require("roomName", "请输入直播标题");
        if (name.length() > 15) {
            throw badParam("标题最多15个字");
        }
        String categoryId = call.require("categoryId", "请选择直播分类");
        if (HomeRoutes.category(call.store, categoryId) == null) {
            throw badParam("分类不存在");
        }
        Store.Room room = null;
        for (Store.Room mine : call.store.rooms.values()) {
            if (mine.ownerId.equals(user.userId) && mine.roomType == 302) {
                room = mine;
            }
        }
        if (room == null) {
            room = call.store.newRoom(user);
            room.roomType = 302;
        }
        room.roomName = user.liveRoomName = name;
        room.categoryId = categoryId;
        room.roomCover = user.liveCover = call.param("roomCover", user.userAvatar);
        room.seats[0] = user.userId;
        room.online.add(user.userId);
        for (Store.Live live : call.store.lives) {
            if (live.userId.equals(user.userId) && live.endTime == 0) {
                live.endTime = System.currentTimeMillis();
            }
        }
        call.store.lives.add(new Store.Live(user.userId, room.roomId));
        return map("roomId", room.roomId);
    }
}
