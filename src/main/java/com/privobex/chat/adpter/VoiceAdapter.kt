/*
 * Binds a voice room row with its cover, user name, room name, category and formatted heat. Each
 * row gets one of three backgrounds in a repeating cycle.
 */
package com.privobex.chat.adpter

import cn.calrorix.databinding.ItVoiceBinding
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.csh.chat.app.R
import com.privobex.chat.utils.NumberUtil

class VoiceAdapter : BaseQuickAdapter<RoomPageEntity, BaseDataBindingHolder<ItVoiceBinding>>(R.layout.it_voice) {
    
    override fun convert(holder: BaseDataBindingHolder<ItVoiceBinding>, item: RoomPageEntity) {
        ImageLoader.loadImage(item.roomCover, holder.dataBinding?.ivCover)
        holder.dataBinding?.tvUserName?.text = item.userName
        holder.dataBinding?.tvRoomName?.text = item.roomName
        holder.dataBinding?.tvCategory?.text = item.categoryName
        holder.dataBinding?.tvHeat?.text = NumberUtil.scale(item.roomHeat)
        // The background rotates by layout position: positions 0, 3 and 6 get the first shape, 1
        // and 4 the second, and 2 and 5 the third. It is set on every bind, so a recycled row
        // takes the shape for its current position.
        when(holder.layoutPosition % 3){
            0->{
                holder.itemView.setBackgroundResource(R.drawable.shape_voice_1)
            }
            1->{
                holder.itemView.setBackgroundResource(R.drawable.shape_voice_2)
            }
            else->{
                holder.itemView.setBackgroundResource(R.drawable.shape_voice_3)
            }
        }

    }

}
