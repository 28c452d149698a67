/*
 * Lists withdrawal records with the time, requested amount, tax, actual amount and audit status.
 * walletType is given at construction and only changes the label in front of the amount.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.net.model.WithdrawEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;

public class OutRecordAdapter extends BaseQuickAdapter<WithdrawEntity, BaseViewHolder> {
    public int walletType;
    public OutRecordAdapter(List<WithdrawEntity> data,int walletType) {
        super(R.layout.item_out_record, data);
        this.walletType=walletType;
    }

    @Override
    public void convert(BaseViewHolder holder, WithdrawEntity item) {

        holder.setText(R.id.item_out_record_time, XDateUtils.formatMillisToDate(item.getHisCreateTime(), "yyyy-MM-dd HH:mm"));
        // The star-coin wallet type uses the coin label and any other wallet type uses the other
        // label; either one is followed by a space and the amount.
        holder.setText(R.id.item_out_record_number, (walletType==WalletTypeEnum.STAR_COIN.getValue() ? ResourceUtils.getString(R.string.wallet_out_coin_number) :
                ResourceUtils.getString(R.string.wallet_out_chen_number)) + " " + item.getAmount());
        holder.setText(R.id.item_out_record_sui, getContext().getString(R.string.personal_income_tax) +
                item.getTaxAmount() + getContext().getString(R.string.yuan));
        holder.setText(R.id.item_out_record_amount, item.getActualAmount() + getContext().getString(R.string.yuan));
        // Apply status 202 shows passed in txt_green and 201 shows rejected in txt_red. Any other
        // value shows awaiting audit in txt_coin, and the text and color expressions must keep the
        // same mapping.
        holder.setText(R.id.item_out_record_status, item.getApplyStatus()==202 ? getContext().getString(R.string.have_passed) :
        item.getApplyStatus()==201 ? getContext().getString(R.string.rejected_out) : getContext().getString(R.string.to_be_audited));
        holder.setTextColor(R.id.item_out_record_status,ResourceUtils.getColor( item.getApplyStatus()==202 ? R.color.txt_green :
                item.getApplyStatus()==201 ? R.color.txt_red : R.color.txt_coin));

    }
}
