/*
 * Binds one skill chip with its name, icon and an optional tag label. The chip shows either the
 * tag view or the add view, depending on whether the skill has an id.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

/**
 * 技能认证: 技能标签
 */
public class CertificationTagAdapter extends BaseQuickAdapter<SkillEntity, BaseViewHolder> {

    public CertificationTagAdapter(List<SkillEntity> data) {
        super(R.layout.item_certification_tag, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SkillEntity item) {
        holder.setText(R.id.item_certification_tag_name, item.getSkillName());
        ImageLoader.loadImage(item.getSkillIcon(), (ImageView) holder.getView(R.id.item_certification_tag_icon), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // The label shows only when the tag text is non-empty. Because setVisible hides it as
        // invisible, it keeps its space.
        holder.setVisible(R.id.item_certification_tag_label, !TextUtils.isEmpty(item.get_tag()));
        holder.setText(R.id.item_certification_tag_label, item.get_tag());

        // Only one of the two views shows: an empty id hides the tag view and shows the add view,
        // and a non-empty id does the reverse.
        holder.setGone(R.id.item_certification_tag, TextUtils.isEmpty(item.getSkillId()));
        holder.setGone(R.id.item_certification_tag_add, !TextUtils.isEmpty(item.getSkillId()));
    }
}
