/*
 * Binds CommonWordsEntity rows to item_set_common_lan, showing each entry's message in a single
 * text view. The adapter is built empty.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.CommonWordsEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class SetCommonLanAdapter extends BaseQuickAdapter<CommonWordsEntity, BaseViewHolder> {

    public SetCommonLanAdapter() {
        super(R.layout.item_set_common_lan);
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, CommonWordsEntity item) {
        holder.setText(R.id.tv_content,item.getMessage());
    }
}
