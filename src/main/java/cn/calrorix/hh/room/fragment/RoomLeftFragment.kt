/*
 * Fills three text views from a RoomModel passed in the arguments. It then keeps the name and heat
 * in step by observing RoomManager's LiveData, with the fragment as lifecycle owner.
 */
package cn.calrorix.hh.room.fragment

import android.os.Bundle
import android.widget.TextView
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.room.R
import cn.calrorix.hh.room.databinding.RoomFrLeftBinding

/**
 * The pane left of the room: the room's name, ID and heat, kept up to date from RoomManager.
 */
class RoomLeftFragment : BaseFragment<RoomFrLeftBinding>(R.layout.room_fr_left) {

    private var roomModel: RoomModel? = null

    companion object {
        fun newInstance(roomModel: RoomModel?): RoomLeftFragment {
            val f = RoomLeftFragment()
            val args = Bundle()
            // A null model is stored as it is; initView then shows no name, "ID " with an empty
            // id, and heat 0.
            args.putParcelable("roomModel", roomModel)
            f.arguments = args
            return f
        }
    }

    override fun initArgs() {
        roomModel = arguments?.getParcelable("roomModel")
    }

    override fun initView() {
        val room = roomModel?.room
        text(R.id.tvRoomName).text = room?.roomName
        text(R.id.tvRoomId).text = "ID ${room?.roomId ?: ""}"
        text(R.id.tvRoomHeat).text = "${room?.roomHeat ?: 0}"
    }

    override fun initListener() {
        // Observed values replace the texts set from the arguments. The ID is not observed, so it
        // keeps its first value.
        RoomManager.roomNameChanged.observe(this) { text(R.id.tvRoomName).text = it }
        RoomManager.roomHotChanged.observe(this) { text(R.id.tvRoomHeat).text = it }
    }

    private fun text(id: Int): TextView = mBinding.root.findViewById(id)
}
