/*
 * Binds each RoomPageEntity of the recommended row to its item layout. BaseQuickAdapter calls
 * convert once per bound row and reuses holders, so the cover and the name are both set again on
 * every bind.
 */
package com.privobex.chat.adpter

import android.widget.ImageView
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csh.chat.app.R

/**
 * The recommended rooms row on the home page: cover and name of each room.
 */
class RecommendRoomAdapter : BaseQuickAdapter<RoomPageEntity, BaseViewHolder>(R.layout.item_home_recommend_room) {

    override fun convert(holder: BaseViewHolder, item: RoomPageEntity) {
        ImageLoader.loadImage(item.roomCover, holder.getView<ImageView>(R.id.ivCover), ImageLoader.placeholderOptions(R.mipmap.ic_logo))
        holder.setText(R.id.tvRoomName, item.roomName)
    }
}
