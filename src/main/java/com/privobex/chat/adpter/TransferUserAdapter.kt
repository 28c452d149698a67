/*
 * Binds a user search result into a transfer-target row, showing the avatar, the user name and the
 * user number.
 */
package com.privobex.chat.adpter

import cn.calrorix.databinding.ItemTransferUserBinding
import cn.calrorix.hh.base.net.model.SearchEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.csh.chat.app.R

class TransferUserAdapter : BaseQuickAdapter<SearchEntity, BaseDataBindingHolder<ItemTransferUserBinding>>(R.layout.item_transfer_user) {

    override fun convert(holder: BaseDataBindingHolder<ItemTransferUserBinding>, item: SearchEntity) {
        holder.dataBinding?.userHead?.setAvatarSize(item.userAvatar,true)
        holder.dataBinding?.tvUserName?.text = item.userName
        // The user number follows a fixed "ID " prefix. If userNo is null, the string template
        // prints the word null.
        holder.dataBinding?.tvUserId?.text = "ID ${item.userNo}"
    }

}
