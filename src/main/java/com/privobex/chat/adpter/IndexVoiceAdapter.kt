/*
 * BaseQuickAdapter binds each RoomPageEntity to it_room_voice in convert: it loads the cover
 * through ImageLoader, sets four texts, and picks a background by position.
 */
package com.privobex.chat.adpter

import android.widget.ImageView
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csh.chat.app.R
import com.privobex.chat.utils.NumberUtil

/**
 * The voice rooms on the home page, three a row: cover, room and host names, category and heat,
 * on one of three backgrounds by column.
 */
class IndexVoiceAdapter : BaseQuickAdapter<RoomPageEntity, BaseViewHolder>(R.layout.it_room_voice) {

    override fun convert(holder: BaseViewHolder, item: RoomPageEntity) {
        ImageLoader.loadImage(item.roomCover, holder.getView<ImageView>(R.id.ivCover))
        holder.setText(R.id.tvRoomName, item.roomName)
        holder.setText(R.id.tvUserName, item.userName)
        holder.setText(R.id.tvCategory, item.categoryName)
        // A null heat is passed as "0", so NumberUtil.scale always receives a string.
        holder.setText(R.id.tvHeat, NumberUtil.scale(item.roomHeat ?: "0"))
        holder.itemView.setBackgroundResource(
            when (holder.layoutPosition % 3) {
                0 -> R.drawable.shape_voice_1
                1 -> R.drawable.shape_voice_2
                else -> R.drawable.shape_voice_3
            }
        )
    }
}
