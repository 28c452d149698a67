/*
 * Opens the screen for a room by building an ARouter route chosen by uiType, passing the room id
 * as ROOM_ID, and tracks the last entered id in a static field.
 */
package cn.calrorix.hh.base.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class RoomRouter {

    public static String currentRoomId;

    public static void enterRoom(Context context, String roomId, int uiType) {
        // Entering a different room, or any room when none is tracked, first broadcasts exit_room.
        // Re-entering the same id skips this.
        if (currentRoomId == null || !currentRoomId.equals(roomId)) {
            postExitRoom(context);
        }
        currentRoomId = roomId;
        Postcard router;
        if (uiType == 101) {
            router = ARouter.getInstance().build("/loveRoom/LoveRoomActivity");

        } else if (uiType == 301) {
            router = ARouter.getInstance().build("/auctionRoom/AuctionRoomActivity");

        } else if (uiType == 302) {
            router = ARouter.getInstance().build("/personRoom/PersonalRoomActivity");

        } else if (uiType == 303) {
            router = ARouter.getInstance().build("/marriageRoom/MarriageRoomActivity");

        } else {
            // Any uiType other than the four values above uses this general room route.
            router = ARouter.getInstance().build("/room/RoomActivity");

        }
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) {
            router.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        router.withString("ROOM_ID", roomId);
        router.navigation();

    }

    public static void postExitRoom(Context context) {
        LiveEventBus.get("exit_room", Boolean.class).post(true);
    }
}
