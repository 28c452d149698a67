// Stand-in for the app's backend server (not available here): what a room user's card shows besides the profile
// (the gift pavilion from the gifts received), the skills in a private chat and
// orders of them (paid from the diamond balance, taken, served and confirmed, or cancelled and rejected).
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

    /** An order's payStatus once paid (11: waiting for payment). */
    static final int PAID = 21;

    static void register(BackendServer server) {
        // AudioUserDialog: the card's gift wall and its detail.
        server.route("api-app/v1/activity/getUserExhibitionProfile", CardRoutes::pavilion);
        server.route("api-app/v1/activity/getUserExhibition", CardRoutes::pavilion);
        // RongChatActivity's banner: the skills the other user is certified for.
        server.route("api-app/v1/family/getSkillsAuthIgnoreVoiceMatch", call -> all(
                call.store.skills.getOrDefault(target(call, "userId").userId, List.of())));
        // UserPeiActivity (a banner page's tap): the user's card for that skill, and an order of it, which waits in the
        // order center (OrderCenterActivity: placed and received orders) to be paid.
        server.route("api-app/v1/family/getSkillUserDetail", call -> {
            User user = target(call, "userId");
            Map<String, Object> skill = skill(call, user);
            Store.Room room = call.store.roomOf(user.userId);
            return map("isOnline", room != null || user.token != null ? 1 : 0, "roomId", room == null ? null : room.roomId, "userName", user.userName, "userAvatar", user.userAvatar, "userSex", user.userSex, "userAge", user.age(),
                    "skillName", skill.get("skillName"), "skillTagName", skill.get("skillTagName"),
                    "orderPrice", skill.get("orderPrice"), "unit", skill.get("unit"));
        });
        server.route("api-app/v1/family/addOrder", call -> {
            User me = call.user();
            User user = target(call, "receiveUserId");
            if (user == me) {
                throw refused("不能给自己下单");
            }
            Map<String, Object> skill = skill(call, user);
            int quantity = call.intParam("quantity", 0);
            if (!Integer.valueOf(1).equals(skill.get("orderStatus")) || quantity < 1) {
                throw refused("该技能暂不接单");
            }
            String orderId = String.valueOf(call.store.nextOrderId++);
            call.store.orders.add(map("orderId", orderId, "userId", me.userId, "receiveUserId", user.userId,
                    "receiveUserName", user.userName, "receiveUserAvatar", user.userAvatar, "skillName", skill.get("skillName"),
                    "quantity", quantity, "payAmount", ((Number) skill.get("orderPrice")).longValue() * quantity,
                    "payStatus", 11, "orderStatus", 100, "createTime", System.currentTimeMillis(),
                    "requireTime", Long.parseLong(call.param("requireTime", "0"))));
            return map("orderId", orderId);
        });
        server.route("api-app/v1/family/getOrderPayList", call -> orders(call, "userId"));
        server.route("api-app/v1/family/getOrderReceiveList", call -> orders(call, "receiveUserId"));
        // SkillOrderFragment, OrderCenterActivity (OrderAdapter's buttons): the buyer pays from the diamond balance or
        // cancels while unpaid; the receiver takes (or rejects: the buyer is refunded) a paid order and starts it; the
        // buyer confirms it served, which pays the receiver (pink diamonds, the income).
        server.route("api-app/v1/family/payOrder", call -> {
            Map<String, Object> order = order(call, "userId", 100);
            long amount = (Long) order.get("payAmount");
            if (WalletRoutes.wallet(call.store, call.user()).balances[WalletRoutes.STAR_DIAMOND] < amount) {
                throw refused("余额不足");
            }
            WalletRoutes.book(call.store, call.user(), WalletRoutes.STAR_DIAMOND, -amount, "技能订单 " + order.get("skillName"));
            order.put("payStatus", PAID);
            return null;
        });
        server.route("api-app/v1/family/cancelPay", call -> {
            order(call, "userId", 100).put("_hisStatus", 303);
            return null;
        });
        server.route("api-app/v1/family/receiveOrder", call -> {
            order(call, "receiveUserId", 100).put("orderStatus", 200);
            return null;
        });
        server.route("api-app/v1/family/rejectOrder", call -> {
            Map<String, Object> order = order(call, "receiveUserId", 100);
            order.put("_hisStatus", 301);
            WalletRoutes.book(call.store, call.store.users.get((String) order.get("userId")), WalletRoutes.STAR_DIAMOND,
                    (Long) order.get("payAmount"), "技能订单退款 " + order.get("skillName"));
            return null;
        });
        server.route("api-app/v1/family/startService", call -> {
            order(call, "receiveUserId", 200).put("orderStatus", 210);
            return null;
        });
        server.route("api-app/v1/family/confirmService", call -> {
            Map<String, Object> order = order(call, "userId", 210);
            order.put("orderStatus", 300);
            WalletRoutes.book(call.store, call.store.users.get((String) order.get("receiveUserId")), WalletRoutes.PINK_DIAMOND,
                    (Long) order.get("payAmount"), "技能订单收入 " + order.get("skillName"));
            return null;
        });
    }

    /**
     * The order named by orderId, when the signed-in user is its buyer (side "userId") or receiver ("receiveUserId")
     * and it is in that state: an order status, paid, not cancelled or rejected; status 100 on the buyer's side is
     * the unpaid order (payStatus 11).
     */
    private static Map<String, Object> order(BackendServer.Call call, String side, int status) throws BackendServer.ApiError {
        String me = call.user().userId;
        for (Map<String, Object> order : call.store.orders) {
            if (order.get("orderId").equals(call.param("orderId", "")) && me.equals(order.get(side))) {
                boolean unpaid = Integer.valueOf(11).equals(order.get("payStatus"));
                if (order.containsKey("_hisStatus") || !order.get("orderStatus").equals(status)
                        || unpaid != (side.equals("userId") && status == 100)) {
                    throw refused("订单状态已变更");
                }
                return order;
            }
        }
        throw refused("订单不存在");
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

    private static Map<String, Object> skill(BackendServer.Call call, User user) throws BackendServer.ApiError {
        for (Map<String, Object> skill : call.store.skills.getOrDefault(user.userId, List.of())) {
            if (skill.get("skillId").equals(call.param("skillId", ""))) {
                return skill;
            }
        }
        throw refused("技能不存在");
    }

    /** The signed-in user's orders (placed, or received), newest first. */
    private static Object orders(BackendServer.Call call, String side) throws BackendServer.ApiError {
        String me = call.user().userId;
        List<Object> list = new ArrayList<>();
        for (int i = call.store.orders.size() - 1; i >= 0; i--) {
            if (me.equals(call.store.orders.get(i).get(side))) {
                list.add(call.store.orders.get(i));
            }
        }
        return Routes.page(list, call.intParam("pageIndex", 1), Routes.PAGE_SIZE);
    }

    private static User target(BackendServer.Call call, String param) throws BackendServer.ApiError {
        User user = call.store.users.get(call.param(param, ""));
        if (user == null) {
            throw refused("用户不存在");
        }
        return user;
    }
}
