/*
 * Shows a room's weekly diamond rank. It asks the view model to load the rank for the room id held
 * by RoomManager, then shows or hides the rank view whenever RoomManager's rank LiveData changes.
 */
package cn.calrorix.hh.room.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.room.R
import cn.calrorix.hh.room.databinding.RoomFrRoomBinding
import cn.calrorix.hh.room.vm.RoomViewModel

class RoomFragment : BaseFragment<RoomFrRoomBinding>(R.layout.room_fr_room) {

    private val viewModel: RoomViewModel by viewModels()

    private var roomModel: RoomModel? = null

    companion object {
        fun newInstance(roomModel: RoomModel?): RoomFragment {
            val f = RoomFragment()
            val args = Bundle()
            // This key must match the one read back in initArgs.
            args.putParcelable("roomModel", roomModel)
            f.arguments = args
            return f
        }
    }

    override fun initArgs() {
        roomModel = arguments?.getParcelable("roomModel")
    }

    override fun initData() {
        viewModel.getDiamondRankWeek(RoomManager.roomId)
    }

    override fun initListener() {
        // The fragment is the lifecycle owner here, so LiveData removes this observer once the
        // fragment is destroyed.
        RoomManager.roomRankChanged.observe(this) {
            if (it.isNullOrEmpty()) {
                mBinding.roomRank.gone()
            } else {
                mBinding.roomRank.show()
                mBinding.roomRank.setRank(it)
            }
        }
    }
}
