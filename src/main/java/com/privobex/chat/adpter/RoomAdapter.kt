/*
 * Binds each RoomPageEntity to a room card. Holders are reused, so every text and every visibility
 * is set on each bind and no row keeps another room's state.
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
 * A room card in the room grids: cover, name, category, heat and a lock when the room needs a
 * password.
 */
class RoomAdapter : BaseQuickAdapter<RoomPageEntity, BaseViewHolder>(R.layout.it_room) {

    override fun convert(holder: BaseViewHolder, item: RoomPageEntity) {
        ImageLoader.loadImage(item.roomCover, holder.getView<ImageView>(R.id.ivCover), ImageLoader.placeholderOptions(R.mipmap.ic_logo))
        holder.setText(R.id.tvRoomName, item.roomName)
        holder.setText(R.id.tvCategory, item.categoryName)
        // A null or empty category hides the label instead of leaving a blank one; a missing heat
        // reaches NumberUtil.scale as "0".
        holder.setGone(R.id.tvCategory, item.categoryName.isNullOrEmpty())
        holder.setText(R.id.tvHeat, NumberUtil.scale(item.roomHeat ?: "0"))
        // The lock shows only when needPass is exactly 1; null, 0 or any other value hides it.
        holder.setGone(R.id.ivLock, item.needPass != 1)
    }
}
