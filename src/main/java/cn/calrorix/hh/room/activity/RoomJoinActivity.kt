/*
 * Entry screen that joins a voice room by id. The loading animation starts before anything else.
 * An empty id closes the screen. If RoomManager already holds the same room, it goes straight to
 * RoomActivity. Otherwise it leaves the current room and asks JoinRoomViewModel for the room info,
 * first with no password. The view model's roomResp flow is collected through RoomRespCollector.
 * showPasswordDialog lets the user retry with a password or cancel, which closes the screen.
 */
package cn.calrorix.hh.room.activity

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.room.R
import cn.calrorix.hh.room.databinding.RoomJoinBinding
import cn.calrorix.hh.room.dialog.InputRoomPwdDialog
import cn.calrorix.hh.room.vm.JoinRoomViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

@Route(path = "/joinRoom/RoomJoinActivity",
    name = "加入房间")
class RoomJoinActivity : BaseActivity<RoomJoinBinding>(R.layout.room_join) {
    /**
     * Filled by ARouter. An empty or null value closes the screen in initView.
     */
    @Autowired
    @JvmField
    var roomId: String? = null

    @Autowired
    @JvmField
    var roomCover: String? = null

    private val viewModel by viewModels<JoinRoomViewModel>()


    /**
     * Loads the cover as a circle-cropped bitmap, using ic_logo while loading, on error and when
     * roomCover is null. Once a bitmap is ready, it starts the room_loading.svga asset, with the
     * bitmap handed to SvgaLoadCallback.
     */
    private fun showLoading() {
        Glide.with(this)
            .asBitmap()
            .load(roomCover)
            .error(R.mipmap.ic_logo)
            .fallback(R.mipmap.ic_logo)
            .placeholder(R.mipmap.ic_logo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    mBinding.svgaLoading.decodeFromAssets("room_loading.svga", SvgaLoadCallback(resource, this@RoomJoinActivity))
                }
            })
    }


    fun showPasswordDialog() {
        // Cancelling the dialog closes the screen. Confirming retries the join with the entered
        // text as the password.
        InputRoomPwdDialog(this)
            .setOnCancelListener { finish() }
            .setOnConfirmListener { _, text ->
                joinRoom(text)
            }.show()
    }


    override fun initView() {
        showLoading()
        if (TextUtils.isEmpty(roomId)) {
            finish()
            return
        }
        // Already in this room: go straight to it
        if (RoomManager.roomId == roomId) {
            // Passes RoomManager's current model under the same "roomModel" key that RoomActivity
            // reads, so no new request is made.
            ARouter.getInstance().build("/roomNew/RoomActivity").withParcelable("roomModel", RoomManager.roomModel)
                .navigation()
            finish()
            return
        }

        // Leaves any room that is already held before joining a different one.
        RoomManager.leaveRoom()
        // The first attempt sends no password.
        joinRoom(null)
    }

    private fun joinRoom(password: String?) {
        // The request runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.getRoomInfo(roomId, password)
        }
    }

    override fun initListener() {
        lifecycleScope.launchWhenCreated {
            // Each room response is handled by RoomRespCollector, which receives this activity.
            viewModel.roomResp.collect(RoomRespCollector(this@RoomJoinActivity))
        }
    }
}
