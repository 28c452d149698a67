/*
 * Lists skills as single text items. Each item's selected state follows isSelected, so the
 * layout's selector marks chosen skills, and the adapter keeps no selection of its own.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.SkillEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class OnlingSkillAdapter extends BaseQuickAdapter<SkillEntity, BaseViewHolder> {

    public OnlingSkillAdapter() {
        super(R.layout.item_online_skill);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SkillEntity o) {
        holder.setText(R.id.tv_content, o.getSkillName());
        holder.getView(R.id.tv_content).setSelected(o.isSelected());
    }
}
