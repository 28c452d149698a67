/*
 * Binds chat message rows for a multi-type list: each item gets one of two registered row layouts
 * by its item type, and only messages whose type is "live:user:join" get text set, namely the user
 * name and a welcome line built with SpanUtils.
 */
package cn.calrorix.hh.room.adapter

import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.room.R
import cn.calrorix.hh.room.model.ESMessageInfo
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EasyChatAdapter : BaseMultiItemQuickAdapter<ESMessageInfo, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.room_msg_default)
        addItemType(1, R.layout.room_msg_notice)
    }

    override fun convert(holder: BaseViewHolder, item: ESMessageInfo) {
        // An exception thrown while binding one row is printed and swallowed, so the list goes on
        // binding the other rows.
        try {
            setItemData(holder, item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setItemData(helper: BaseViewHolder, item: ESMessageInfo) {
        if (item.type == "live:user:join") {
            helper.setText(R.id.tvUsername, item.userProfile?.userName.toString())
            helper.setText(R.id.tvContent, SpanUtils().append(item.userProfile?.userName.toString())
                    .setClickSpan(ResourceUtils.getColor(R.color.main), false) {
                    }.append(" ")
                    .append(ResourceUtils.getString(R.string.live_welcome)).create())
        }
    }
}
