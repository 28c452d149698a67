// Stand-in for the app's backend server (not available here): the love room's (type 101) heart choosing — each guest
// on a seat picks a guest of the other sex on another seat; once every seated guest has chosen, the stage ends and the
// mutual choices are the room's couples; the staff start the stage over. And the marriage relation between two users
// that the marriage room's (type 303) lover house reads. Each change is told to the room's chat room.
package backend;

import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import java.util.Objects;

import static backend.Config.map;
import static backend.Routes.refused;

final class LoveRoutes {
    private LoveRoutes() {
    }

    static final int LOVE_ROOM = 101;
    static final int STAGE_CHOOSING = 1;
    static final int STAGE_TOLD = 2;

    static void register(BackendServer server) {
        // RoomPresenter.chooseLove (a seated guest's tap on another guest's seat in a love room).
        server.route("api-app/v1/rtc/chooseLove", call -> {
            Room room = loveRoom(call);
            User user = call.user();
            int own = SeatRoutes.seatOf(room, user.userId);
            if (own <= 0) {
                throw refused("上麦的嘉宾才能选择心动对象");
            }
            if (room.loveStage != STAGE_CHOOSING) {
                throw refused("心动选择已结束，请等待主持重新开始");
            }
            int target = call.intParam("targetSeatNo", -1);
            if (target <= 0 || target >= room.seats.length || room.seats[target] == null) {
                throw refused("该麦位没有嘉宾");
            }
            if (target == own) {
                throw refused("不能选择自己");
            }
            User chosen = call.store.users.get(room.seats[target]);
            if (chosen.userSex == user.userSex) {
                throw refused("只能选择异性嘉宾");
            }
            room.loveChoices.put(user.userId, chosen.userId);
            if (allChosen(room)) {
                room.loveStage = STAGE_TOLD;
            }
            ChatRoomPush.send(room.roomId, map("type", "rtc:seat:changed"));
            return null;
        });
        // RoomPresenter.resetLoveStage (the room menu's 重置心动, staff only): the choices are cleared, choosing starts again.
        server.route("api-app/v1/rtc/resetLoveStage", call -> {
            Room room = SeatRoutes.staff(call, SeatRoutes.ROLE_HOST);
            if (room.roomType != LOVE_ROOM) {
                throw refused("不是相亲房");
            }
            room.loveChoices.clear();
            room.loveStage = STAGE_CHOOSING;
            ChatRoomPush.send(room.roomId, map("type", "rtc:seat:changed"));
            return null;
        });
        // RoomPresenter.checkMarryStatus (the marriage room's lover house, the user card's lover button).
        server.route("api-app/v1/marry/getMarryRelation", call -> {
            call.user();
            User from = call.store.users.get(call.require("fromUserId", "缺少用户"));
            User to = call.store.users.get(call.require("toUserId", "缺少用户"));
            if (from == null || to == null) {
                throw refused("用户不存在");
            }
            boolean married = to.userId.equals(from.coupleId);
            return map("marryId", married ? Math.min(from.userNo, to.userNo) + "-" + Math.max(from.userNo, to.userNo) : null);
        });
    }

    /** SeatInfo.loveChoseSeatNo: the seat of the guest this seat's guest chose, while both are on seats; else null. */
    static Integer choice(Room room, int seat) {
        String chosen = room.seats[seat] == null ? null : room.loveChoices.get(room.seats[seat]);
        int at = chosen == null ? -1 : SeatRoutes.seatOf(room, chosen);
        return at > 0 ? at : null;
    }

    /** SeatInfo.loveChoseStatus: once the choices are told, whether this seat's guest and the one chosen chose each other. */
    static boolean mutual(Room room, int seat) {
        Integer chosen = choice(room, seat);
        return room.loveStage == STAGE_TOLD && chosen != null && Objects.equals(choice(room, chosen), seat);
    }

    private static Room loveRoom(Call call) throws BackendServer.ApiError {
        Room room = SeatRoutes.room(call);
        if (room.roomType != LOVE_ROOM) {
            throw refused("不是相亲房");
        }
        return room;
    }

    /** Every guest on a seat (the host's seat 0 aside, two at least) has chosen. */
    private static boolean allChosen(Room room) {
        int guests = 0;
        for (int i = 1; i < room.seats.length; i++) {
            if (room.seats[i] != null) {
                guests++;
                if (choice(room, i) == null) {
                    return false;
                }
            }
        }
        return guests >= 2;
    }
}
