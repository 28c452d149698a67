/*
 * Binds one transfer record row: the remark, a signed amount coloured by direction, and the
 * creation time.
 */
package com.privobex.chat.adpter

import android.annotation.SuppressLint
import android.graphics.Color
import cn.calrorix.databinding.ItTransferRecordBinding
import cn.calrorix.hh.base.net.model.TransferModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.csh.chat.app.R
import com.privobex.chat.utils.NumberUtil
import x.lib.utils.XDateUtils

class TransferRecordAdapter :
    BaseQuickAdapter<TransferModel, BaseDataBindingHolder<ItTransferRecordBinding>>(R.layout.it_transfer_record) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<ItTransferRecordBinding>, item: TransferModel) {
        holder.dataBinding?.tvRemarks?.text = item.hisRemarks
        // Only transType 1 is shown with a minus sign and red text. Every other value, including
        // unexpected ones, gets a plus sign and green text. The amount is formatted by
        // NumberUtil.scaleMoney.
        if (item.transType == 1){
            holder.dataBinding?.tvAmount?.text = "-${NumberUtil.scaleMoney(item.amount)}"
            holder.dataBinding?.tvAmount?.setTextColor(Color.parseColor("#FF3326"))
        }else{
            holder.dataBinding?.tvAmount?.text = "+${NumberUtil.scaleMoney(item.amount)}"
            holder.dataBinding?.tvAmount?.setTextColor(Color.parseColor("#26FF49"))
        }
        // createTime is read as epoch milliseconds and shown as year/month/day with 24-hour time
        // and seconds.
        holder.dataBinding?.tvTime?.text = XDateUtils.formatMillisToDate(item.createTime,"yyyy/MM/dd HH:mm:ss")


    }
}
