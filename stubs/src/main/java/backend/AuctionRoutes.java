// Stand-in for the app's backend server (not available here): the auction room's auction (room type 301) — its
// options (relation, days, starting gift), the staff starting one for the user on the auction seat and ending it;
// the bidders are those who sent that user gifts in the room since it started, the highest wins. Each start and
// end is told to the room's chat room.
package backend;

import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
import static backend.Routes.refused;

final class AuctionRoutes {
    private AuctionRoutes() {
    }

    static final int AUCTION_ROOM = 301;
    /** The seat of the user being auctioned (0 is the host's). */
    static final int AUCTION_SEAT = 1;
    private static final String[] RELATIONS = {"守护", "CP", "师徒"};
    private static final int[] DAYS = {1, 3, 7};

    /** A running auction. */
    public static final class Auction {
        final String userId;
        final String relation;
        final int days;
        final String giftName;
        final long startedAt = System.currentTimeMillis();

        Auction(String userId, String relation, int days, String giftName) {
            this.userId = userId;
            this.relation = relation;
            this.days = days;
            this.giftName = giftName;
        }
    }

    static void register(BackendServer server) {
        // RoomPresenter.fetchAuctionSetting: what an auction may be started with (AuctionSettingEntity).
        server.route("api-app/v1/rtc/getStartAuctionSettingData", call -> {
            call.user();
            List<Object> relations = new ArrayList<>();
            for (int i = 0; i < RELATIONS.length; i++) {
                relations.add(map("id", String.valueOf(i + 1), "name", RELATIONS[i]));
            }
            List<Object> days = new ArrayList<>();
            for (int d : DAYS) {
                days.add(map("id", String.valueOf(d), "name", d + "天"));
            }
            List<Object> gifts = new ArrayList<>();
            for (Map<String, Object> gift : call.store.giftCatalog) {
                if (Integer.valueOf(1).equals(gift.get("giftCategory"))) {
                    gifts.add(map("id", gift.get("giftId"), "name", gift.get("giftName")));
                }
            }
            return map("relations", relations, "durations", days, "gifts", gifts);
        });
        // AuctionRoomActivity (its setting button): the staff start an auction of the user on the auction seat.
        server.route("api-app/v1/rtc/setAuction", call -> {
            Room room = auctionRoom(call);
            if (room.auction != null) {
                throw refused("拍卖进行中");
            }
            String userId = call.param("userId", "");
            if (room.seats[AUCTION_SEAT] == null || !room.seats[AUCTION_SEAT].equals(userId)) {
                throw refused("请先让被拍卖的用户上拍卖位");
            }
            int relation = call.intParam("watchConfigId", 0);
            int days = call.intParam("watchDuration", 0);
            if (relation < 1 || relation > RELATIONS.length || java.util.Arrays.stream(DAYS).noneMatch(d -> d == days)) {
                throw Routes.badParam("请选择拍卖关系和时长");
            }
            String giftName = null;
            for (Map<String, Object> gift : call.store.giftCatalog) {
                if (gift.get("giftId").equals(call.param("startGiftId", ""))) {
                    giftName = (String) gift.get("giftName");
                }
            }
            if (giftName == null) {
                throw Routes.badParam("请选择起拍礼物");
            }
            room.auction = new Auction(userId, RELATIONS[relation - 1], days, giftName);
            ChatRoomPush.send(room.roomId, map("type", "rtc:auction:changed", "message",
                    "拍卖开始：" + call.store.users.get(userId).userName + " 的" + room.auction.relation + " " + days + "天，起拍礼物 " + giftName));
            return null;
        });
        // RoomPresenter.endAuction (its request is rtc/endAuction): the staff end the auction; the top bidder wins.
        server.route("api-app/v1/rtc/endAuction", call -> {
            Room room = auctionRoom(call);
            Auction auction = room.auction;
            if (auction == null) {
                throw refused("当前没有拍卖");
            }
            room.auction = null;
            List<Map<String, Object>> bidders = bidders(call.store, room, auction);
            String name = call.store.users.get(auction.userId).userName;
            ChatRoomPush.send(room.roomId, map("type", "rtc:auction:changed", "message", bidders.isEmpty()
                    ? "拍卖结束：" + name + " 的" + auction.relation + "无人出价"
                    : "拍卖结束：" + bidders.get(0).get("userName") + " 以 " + bidders.get(0).get("value") + " 钻拍得 " + name + " 的" + auction.relation + " " + auction.days + "天"));
            return null;
        });
    }

    /** RoomInfoEntity.auction: the running auction with its three highest bidders, null for none. */
    static Map<String, Object> auction(Store store, Room room) {
        Auction auction = room.auction;
        if (auction == null) {
            return null;
        }
        List<Map<String, Object>> bidders = bidders(store, room, auction);
        return map("userId", auction.userId, "relation", auction.relation, "days", auction.days, "giftName", auction.giftName,
                "bidders", bidders.subList(0, Math.min(3, bidders.size())));
    }

    /** The senders of gifts to the auctioned user in the room since the auction started, the most diamonds first. */
    private static List<Map<String, Object>> bidders(Store store, Room room, Auction auction) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (UserRoutes.Gift gift : store.gifts) {
            if (room.roomId.equals(gift.roomId) && auction.userId.equals(gift.toId) && gift.time >= auction.startedAt) {
                sums.merge(gift.fromId, gift.price * gift.count, Long::sum);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        sums.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(sum -> {
            User user = store.users.get(sum.getKey());
            if (user != null) {
                out.add(map("userName", user.userName, "value", sum.getValue()));
            }
        });
        return out;
    }

    /** The auction room, when the signed-in user is among its staff. */
    private static Room auctionRoom(Call call) throws BackendServer.ApiError {
        Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
        if (room.roomType != AUCTION_ROOM) {
            throw refused("该房间不是拍卖房");
        }
        return room;
    }
}
