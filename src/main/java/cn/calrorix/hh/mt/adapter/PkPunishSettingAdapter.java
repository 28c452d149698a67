/*
 * Renders each punishment option as an item_pk_punish_setting row: its text fills the title view,
 * and a checked or unchecked icon follows the item's selected flag. A caller that toggles
 * isSelected has to rebind the row before the icon changes.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.PkPunishSettingEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class PkPunishSettingAdapter extends BaseQuickAdapter<PkPunishSettingEntity.PkPunishItem, BaseViewHolder> {

    public PkPunishSettingAdapter() {
        super(R.layout.item_pk_punish_setting);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PkPunishSettingEntity.PkPunishItem item) {
        holder.setText(io.rong.imkit.R.id.tv_title, item.getPunish()).setImageResource(R.id.iv_checked,
                item.isSelected() ? R.drawable.icon_checked_l : R.drawable.icon_uncheck_l);
    }
}
