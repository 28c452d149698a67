/*
 * Shows each child item of user data as a question-and-answer row in item_data_qa. The item name
 * is the question text and the item value is the answer.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.UserDataListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class QaAdapter extends BaseQuickAdapter<UserDataListEntity.ChildItemsBean, BaseViewHolder> {

    public QaAdapter() {
        super(R.layout.item_data_qa);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, UserDataListEntity.ChildItemsBean childItemsBean) {
        baseViewHolder.setText(R.id.tv_quse, childItemsBean.getItemName());
        baseViewHolder.setText(R.id.tv_ans, childItemsBean.getItemValue());
    }
}
