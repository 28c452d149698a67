/*
 * Adds welcome rows to a chat list for users who join the current room's chat room, by checking
 * every incoming RongIM message while the fragment's view exists. initListener registers the
 * listener and onDestroyView removes it, and rows go only to the adapter that initView attached to
 * the list.
 */
package cn.calrorix.hh.room.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.base.net.model.ChatEntity
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.room.R
import cn.calrorix.hh.room.adapter.EasyChatAdapter
import cn.calrorix.hh.room.databinding.RoomFrRightBinding
import cn.calrorix.hh.room.model.ESMessageInfo
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import x.lib.utils.XJSONUtils

/**
 * The pane right of the room: the room chat of this visit, newest at the bottom. Users joining
 * the room's chat room (the server's "live:user:join" notice) appear as welcome rows.
 */
class RoomRightFragment : BaseFragment<RoomFrRightBinding>(R.layout.room_fr_right) {

    private val adapter = EasyChatAdapter()
    private lateinit var recyclerView: RecyclerView

    private val receiveListener = object : RongIMClient.OnReceiveMessageWrapperListener() {
        override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            // Only chat-room messages aimed at RoomManager's current room are read. The listener
            // returns false on every path.
            if (message.conversationType != Conversation.ConversationType.CHATROOM || message.targetId != RoomManager.roomId) {
                return false
            }
            // Non-text contents are ignored. The text is parsed as JSON, and a null parse result
            // adds no row.
            val content = message.content as? TextMessage ?: return false
            val chat = XJSONUtils.fromJson(content.content, ChatEntity::class.java)
            if (chat?.type == "live:user:join") {
                // Only join notices become rows. The row is appended and the list scrolls to it:
                // with 3 rows already, the new one is index 3, which equals itemCount - 1.
                adapter.addData(ESMessageInfo("live:user:join", chat.userProfile, 1))
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
            return false
        }
    }

    companion object {
        /**
         * The chat follows RoomManager's current room, so the model is not needed here.
         */
        fun newInstance(roomModel: RoomModel?): RoomRightFragment = RoomRightFragment()
    }

    override fun initView() {
        recyclerView = mBinding.root.findViewById(R.id.rvMessage)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        RongIMClient.addOnReceiveMessageListener(receiveListener)
    }

    override fun onDestroyView() {
        // Removed before the view goes, because the listener writes to recyclerView and the
        // adapter.
        RongIMClient.removeOnReceiveMessageListener(receiveListener)
        super.onDestroyView()
    }
}
