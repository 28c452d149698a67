/*
 * Binds each room entry into a grid cell: cover, name, category tag, formatted heat, up to five
 * seat avatars and an optional border. The cell at layout position 0 shows a tag image in place of
 * the category label. Every view's visibility is set again on each bind, so a recycled cell
 * carries nothing over from the room it showed before.
 */
package com.privobex.chat.adpter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import cn.calrorix.databinding.ItRoomGridBinding
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.utils.ImageLoader
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.csh.chat.app.R
import com.privobex.chat.utils.NumberUtil

class RoomGridAdapter : BaseQuickAdapter<RoomPageEntity, BaseDataBindingHolder<ItRoomGridBinding>>(R.layout.it_room_grid) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<ItRoomGridBinding>, item: RoomPageEntity) {
        ImageLoader.loadImage(item.roomCover, holder.dataBinding?.ivCover)
        holder.dataBinding?.tvRoomName?.text = item.roomName
        holder.dataBinding?.tvCategory?.text = item.categoryName
        holder.dataBinding?.tvHeat?.text = NumberUtil.scale(item.roomHeat)
        // Position 0 shows the tag image instead of the category. The category visibility set in
        // this branch is overwritten further down, so only ivTag's state from here lasts.
        if (holder.layoutPosition == 0){
            holder.dataBinding?.tvCategory?.gone()
            holder.dataBinding?.ivTag?.show()
        }else{
            holder.dataBinding?.tvCategory?.show()
            holder.dataBinding?.ivTag?.gone()
        }
        // A null category becomes empty, so the keyword checks and the hide test below need no
        // null handling.
        val cacName = item.categoryName ?: ""
        // These are case-sensitive substring checks starting at index 0, and the first matching
        // keyword wins. Any other name, including an empty one, gets the third shape.
        when{
            cacName.indexOf("女神",0,false) != -1->{
                holder.dataBinding?.tvCategory?.setBackgroundResource(R.drawable.shape_tag_1)
            }
            cacName.indexOf("相亲",0,false) != -1-> {
                holder.dataBinding?.tvCategory?.setBackgroundResource(R.drawable.shape_tag_2)
            }
            else -> holder.dataBinding?.tvCategory?.setBackgroundResource(R.drawable.shape_tag_3)
        }
        // This is the final category visibility: hidden when the name is empty or the cell is at
        // position 0. For example, position 2 with a non-empty name shows it.
        holder.dataBinding?.tvCategory?.visibility = if (cacName == "" || holder.layoutPosition == 0) View.GONE else View.VISIBLE

            // Fill the avatar slots in order with the seat users that have an avatar
            val list = mutableListOf(
                holder.dataBinding?.avatar1,
                holder.dataBinding?.avatar2,
                holder.dataBinding?.avatar3,
                holder.dataBinding?.avatar4,
                holder.dataBinding?.avatar5
            )
            // Hide all five slots first, so a recycled cell does not keep avatars from a room that
            // had more seat users.
            list.forEach {
                it?.visibility = View.GONE
            }
            var index = 0
            // index counts filled slots. Users without an avatar are skipped without using a slot,
            // and users after the fifth filled slot are ignored. For example, avatars [a, empty,
            // b] fill slots 1 and 2 and leave slots 3 to 5 hidden.
            item.seatUserList.forEach { s ->
                if (!(s.userAvatar.isNullOrEmpty() || s.userAvatar?.length == 0) && index < list.size) {
                    list[index]?.loadHead(s.userAvatar!!)
                    list[index]?.visibility = View.VISIBLE
                    index += 1
                }
            }
        // The border layout is shown at once but gets its background only when the drawable
        // finishes loading. When roomBorder is empty, the layout is hidden.
        if (!TextUtils.isEmpty(item.roomBorder)) {
            holder.dataBinding?.layoutBorder?.show()
            ImageLoader.loadDrawable(context, item.roomBorder, object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                    holder.dataBinding?.layoutBorder?.background = resource
                }
            },context.resources.getDimensionPixelSize(x.lib.R.dimen.L14))
        } else {
            holder.dataBinding?.layoutBorder?.gone()
        }
    }

}
