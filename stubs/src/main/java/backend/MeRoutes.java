// Stand-in for the app's backend server (not available here): the me tab — unread visitors, wallet security
// status, the user's family, the daily sign-in (a 7-day round of rewards), the start-live gate and follows.
package backend;

import backend.BackendServer.Call;
import backend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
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
        // FollowApi: follow / unfollow another user (both sides' lists change).
        server.route("api-app/v1/follow/follow", call -> follow(call, true));
        server.route("api-app/v1/follow/unfollow", call -> follow(call, false));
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
}
