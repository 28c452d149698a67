/*
 * Receives each request state for a room join and decides what the join screen does next. A
 * success without data, or any error, closes the screen. A success whose authInfo has no token
 * opens the password prompt and keeps the screen open. In every other success, RoomManager records
 * the join, RoomActivity starts with the room as the "roomModel" extra, and the join screen
 * finishes. States other than Success and Error are ignored.
 */
package cn.calrorix.hh.room.activity

import android.content.Intent
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.RoomModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Acts on the answer to a join: a room with an entry token is joined and its screen opened; a
 * room that gave no token is locked, so the password is asked; a failure (already shown by the
 * request) closes the join screen.
 */
class RoomRespCollector(private val activity: RoomJoinActivity) : FlowCollector<State<RoomModel>> {

    override suspend fun emit(value: State<RoomModel>) {
        when (value) {
            is State.Success -> {
                val room = value.data
                if (room == null) {
                    activity.finish()
                } else if (room.authInfo?.token.isNullOrEmpty()) {
                    activity.showPasswordDialog()
                } else {
                    RoomManager.joinRoomSuccess(room)
                    // Putting the room in an extra requires RoomModel to be Parcelable or
                    // Serializable, since only those putExtra overloads take an object.
                    activity.startActivity(Intent(activity, RoomActivity::class.java).putExtra("roomModel", room))
                    activity.finish()
                }
            }
            is State.Error -> activity.finish()
            else -> {}
        }
    }
}
