/*
 * Holds the single current room session: ids, seat, room model and the LiveData that screens
 * observe. joinRoomSuccess stores the server's room model, then joins the chat room and the RTC
 * room using those fields, so they must be set first. leaveRoom leaves both rooms and clears
 * roomId and seatNo. isInRoom depends only on roomId, and addMessage and leaveRoom do nothing
 * while it is empty.
 */
package cn.calrorix.hh.base.manager

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.im.RoomJoinMsg
import cn.calrorix.hh.base.net.model.ChatEntity
import cn.calrorix.hh.base.net.model.RoomInfoModel
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.base.net.model.RoomRankModel

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import x.lib.utils.XLog

object RoomManager {

    @JvmField
    var currentPage = 1
    var role = 1

    @JvmStatic
    var roomId: String? = null
    @JvmStatic
    var roomType: Int? = null
    @JvmStatic
    var seatNo: Int? = null
    var roomModel: RoomModel? = null
    var userId: String? = null
    val roomNameChanged = MutableLiveData<String>()
    val roomHotChanged = MutableLiveData<String>()
    val roomCollectChanged = MutableLiveData<Boolean>()
    val roomInfoChanged = MutableLiveData<RoomInfoModel>()
    val roomRankChanged = MutableLiveData<List<RoomRankModel>>()
    val messageList = arrayListOf<ChatEntity>()

    /**
     * True for any seat number, including 0, which isInHostWheat treats as the host seat.
     */
    @JvmStatic
    fun isInWheat(): Boolean {
        return seatNo != null
    }

    fun joinRoomSuccess(room: RoomModel) {
        roomModel = room
        // userId is read from the local user DAO before joinZegoRoom, which dereferences it with
        // !!.
        userId = GreenDaoManager.getInstance().userDao.userId
        roomId = room.room?.roomId
        roomType = room.room?.roomType
        // Both joins read roomId, so it must be assigned above; the chat-room join is asynchronous
        // and only logs its result.
        joinChatRoom()
        joinZegoRoom()
        // 进入房间文案
        BaseApp.viewModel.enterRoom()
        // These !! throw if room, roomName or isFav is null, after the joins have already started.
        roomNameChanged.value = room.room?.roomName!!
        // The template yields the text "null" when room or roomHeat is null, rather than throwing.
        roomHotChanged.value = "${room.room?.roomHeat}"
        roomCollectChanged.value = room.isFav!!
        roomInfoChanged.value = room.room!!
    }

    fun addMessage(message: Message) {
        if (!isInRoom()) {
            return
        }
        if (message.targetId == roomId) {
            when (message.targetId) {
                "0" -> {
                    when (message.conversationType) {
                        Conversation.ConversationType.CHATROOM -> {
                            message.content ?: return
                            when (message.content) {
                                is RoomJoinMsg -> {

                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun leaveRoom() {
        if (!isInRoom()) {
            return
        }
        // 退出RTC房间
        RtcManager.leaveRoom()
        // 离开副播放频道
        RtcManager.leaveTargetRoom()
        // 停止伴音
        RtcManager.stopAudioMixing()
        // 退出房间文案
        BaseApp.viewModel.leaveRoom()
        // 退出融云聊天室
        RongIMClient.getInstance().quitChatRoom(roomId, null)
        // Clearing roomId makes isInRoom false, so a repeated leaveRoom call stops at the guard.
        roomId = null
        seatNo = null
    }

    @JvmStatic
    fun isInHostWheat(): Boolean {
        return seatNo == 0
    }

    /**
     * Passes -1 as the history message count. A failure is only logged, and roomId stays set.
     */
    fun joinChatRoom() {
        // 加入融云聊天室
        RongIMClient.getInstance()
            .joinChatRoom(roomId, -1, object : RongIMClient.OperationCallback() {
                override fun onSuccess() {
                    XLog.i(" >>>>> join channel success! <<<<< ")
                }

                override fun onError(error: RongIMClient.ErrorCode?) {
                    XLog.e("<<<<< join channel failure!  ${error?.value} >>>>> ${error?.name}")
                }

            })
    }

    fun joinZegoRoom() {
        // Throws NullPointerException if roomId, the auth token or userId is missing.
        RtcManager.joinRoom(roomId!!, roomModel?.authInfo?.token!!, userId!!)
    }

    @JvmStatic
    fun isInRoom(): Boolean {
        // Null and "" both count as not in a room.
        return !TextUtils.isEmpty(roomId)
    }

}
