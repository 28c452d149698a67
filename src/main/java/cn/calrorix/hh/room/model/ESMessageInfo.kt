package cn.calrorix.hh.room.model

import cn.calrorix.hh.base.msg.LiveUserProfile
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the room chat: its message type (e.g. "live:user:join"), the sender's profile, and
 * the row kind (0 a user message, 1 a notice).
 */
data class ESMessageInfo(
    val type: String?,
    val userProfile: LiveUserProfile?,
    override val itemType: Int = 0,
) : MultiItemEntity
