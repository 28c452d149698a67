/*
 * Opens the room-join screen through ARouter, with or without a cover value.
 */
package cn.calrorix.hh.base.utils

import com.alibaba.android.arouter.launcher.ARouter

import x.lib.utils.XOnClickListener

object RouteUtil {

    /**
     * 加入房间
     */
    fun joinRoom(roomId: String) {
        // Returns without navigating when isFastDoubleClick() reports true, so a rapid repeat call
        // opens nothing.
        if (XOnClickListener.isFastDoubleClick()) return
        ARouter.getInstance().build("/joinRoom/RoomJoinActivity")
            .withString("roomId", roomId)
            .navigation()
    }

    /**
     * 加入房间
     */
    fun joinRoom(roomId: String, roomCover: String) {
        if (XOnClickListener.isFastDoubleClick()) return
        // Same route as above, plus a roomCover extra.
        ARouter.getInstance().build("/joinRoom/RoomJoinActivity")
            .withString("roomId", roomId)
            .withString("roomCover", roomCover)
            .navigation()
    }

}
