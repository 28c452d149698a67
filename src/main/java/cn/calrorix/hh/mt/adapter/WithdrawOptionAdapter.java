/*
 * Binds each WithdrawInfo to one cell of item_withdraw_option: the amount followed by the currency
 * suffix from resources, with the cell's selected state taken from the item's flag so the layout
 * can highlight it.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.WithdrawInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The fixed withdrawal amounts as a grid of options; the selected one is highlighted.
 */
public class WithdrawOptionAdapter extends BaseQuickAdapter<WithdrawInfo, BaseViewHolder> {

    public WithdrawOptionAdapter(@Nullable List<WithdrawInfo> data) {
        super(R.layout.item_withdraw_option, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, WithdrawInfo item) {
        holder.setText(R.id.item_withdraw_amount, item.getAmount() + ResourceUtils.getString(R.string.coin_yuan));
        // Selection lives on the data item, not on the view: to move the highlight, change
        // isSelect on the items and notify the adapter, because the next bind resets the view from
        // the item.
        holder.getView(R.id.item_withdraw_amount).setSelected(item.isSelect());
    }
}
