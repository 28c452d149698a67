/*
 * Binds each child item of a profile group to an item_mult_option row, showing its name and its
 * value text.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import cn.calrorix.hh.base.net.model.UserDataListEntity.ChildItemsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

/**
 * Answers to the single- and multiple-choice items of a profile group: the item's name and the
 * chosen value(s), or "-" when nothing is chosen.
 */
public class MultOptionAdapter extends BaseQuickAdapter<ChildItemsBean, BaseViewHolder> {

    public MultOptionAdapter() {
        super(R.layout.item_mult_option);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ChildItemsBean item) {
        holder.setText(R.id.tv_option_name, item.getItemName());
        // A null or empty value shows "-", so an unanswered item still gets a full row.
        holder.setText(R.id.tv_option_value, TextUtils.isEmpty(item.getItemValue()) ? "-" : item.getItemValue());
    }
}
