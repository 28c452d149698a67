/*
 * Lists recharge options, supplied through the constructor, as item_recharge rows showing the coin
 * amount and the price with the localized currency unit. An item whose id parses to a negative
 * number is shown instead as the custom-amount entry, with a 1:100 proportion line.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.RechargeItemEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XAppUtils;

/**
 * 充值金额适配器
 */

public class RechargeItemAdapter extends BaseQuickAdapter<RechargeItemEntity, BaseViewHolder> {


    /**
     * Filled with the screen width when the adapter attaches to a RecyclerView; it stays 0 before
     * that.
     */
    public int screenWidth;

    public RechargeItemAdapter(List<RechargeItemEntity> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RechargeItemEntity item) {
        helper.setText(R.id.item_recharge_tv_coin, item.getItemCoin());
        helper.setText(R.id.item_recharge_tv_money, ResourceUtils.getString(R.string.money_unit)+" "+item.getItemPrice());
        try {
            // The normal text is written first and then overwritten for negative ids, so id "-1"
            // shows other_money and "1:100". A non-numeric id makes Long.valueOf throw
            // NumberFormatException. That exception is caught and printed, leaving the normal text
            // in place.
            if (!TextUtils.isEmpty(item.getItemId()) && Long.valueOf(item.getItemId()) < 0) {
                helper.setText(R.id.item_recharge_tv_coin, getContext().getString(R.string.other_money));
                helper.setText(R.id.item_recharge_tv_money, ResourceUtils.getString(R.string.proportion) + " 1:100");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        screenWidth = XAppUtils.getScreenWidth(getContext());
    }
}
