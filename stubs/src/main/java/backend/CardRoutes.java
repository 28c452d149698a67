// Stand-in for the app's backend server (not available here): what a room user's card shows besides the profile
// (the gift pavilion from the gifts received, the wishes with their progress) and the skills in a private chat.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store.User;

import static backend.Config.map;
import static backend.Routes.all;
import static backend.Routes.refused;

final class CardRoutes {
    private CardRoutes() {
    }

    static void register(BackendServer server) {
        // AudioUserDialog: the card's gift wall and its detail.
        server.route("api-app/v1/activity/getUserExhibitionProfile", CardRoutes::pavilion);
        server.route("api-app/v1/activity/getUserExhibition", CardRoutes::pavilion);
        // AudioUserDialog: the user's wishes, each gift's count received since the wish was made.
        server.route("api-app/v1/rtc/wish/getWishOpenedList", call -> {
            String userId = target(call, "userId").userId;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> wish : call.store.wishes.getOrDefault(userId, List.of())) {
                int got = 0;
                for (UserRoutes.Gift gift : call.store.gifts) {
                    if (gift.toId.equals(userId) && gift.giftId.equals(wish.get("giftId")) && gift.time >= (Long) wish.get("startTime")) {
                        got += gift.count;
                    }
                }
                int num = (Integer) wish.get("giftNum");
                list.add(map("wishTaskId", wish.get("wishTaskId"), "giftName", wish.get("giftName"), "giftIcon",
                        "img/gift/" + wish.get("giftId") + ".png", "giftNum", num, "currentNum", Math.min(got, num), "status", got >= num ? 1 : 0));
            }
            return all(list);
        });
        // RongChatActivity's banner: the skills the other user is certified for.
        server.route("api-app/v1/family/getSkillsAuthIgnoreVoiceMatch", call -> all(
                call.store.skills.getOrDefault(target(call, "userId").userId, List.of())));
    }

    /**
     * GiftPavilionEntity: the gifts anyone received, lit for those the user received (stars by count: 1, 10, 100 ...,
     * up to 5; the winner is who gave the most of it), the others unlit; giftTotal counts the user's gifts.
     */
    private static Object pavilion(BackendServer.Call call) throws BackendServer.ApiError {
        String userId = target(call, "targetUserId").userId;
        Map<String, Map<String, Integer>> senders = new LinkedHashMap<>();
        Map<String, UserRoutes.Gift> kinds = new LinkedHashMap<>();
        int total = 0;
        for (UserRoutes.Gift gift : call.store.gifts) {
            kinds.putIfAbsent(gift.giftId, gift);
            if (gift.toId.equals(userId)) {
                senders.computeIfAbsent(gift.giftId, id -> new LinkedHashMap<>()).merge(gift.fromId, gift.count, Integer::sum);
                total += gift.count;
            }
        }
        List<Object> lit = new ArrayList<>();
        List<Object> unlit = new ArrayList<>();
        for (UserRoutes.Gift kind : kinds.values()) {
            Map<String, Integer> from = senders.get(kind.giftId);
            if (from == null) {
                unlit.add(map("giftId", kind.giftId, "giftName", kind.giftName, "giftIcon", kind.giftIcon));
                continue;
            }
            String winnerId = null;
            int count = 0;
            for (Map.Entry<String, Integer> e : from.entrySet()) {
                count += e.getValue();
                if (winnerId == null || e.getValue() > from.get(winnerId)) {
                    winnerId = e.getKey();
                }
            }
            User winner = call.store.users.get(winnerId);
            lit.add(map("giftId", kind.giftId, "giftName", kind.giftName, "giftIcon", kind.giftIcon,
                    "giftLevel", Math.min(5, String.valueOf(count).length()),
                    "winnerName", winner == null ? null : winner.userName, "winnerAvatar", winner == null ? null : winner.userAvatar));
        }
        return map("giftTotal", total, "lightList", lit, "unLightList", unlit, "giftList", lit);
    }

    private static User target(BackendServer.Call call, String param) throws BackendServer.ApiError {
        User user = call.store.users.get(call.param(param, ""));
        if (user == null) {
            throw refused("用户不存在");
        }
        return user;
    }
}
