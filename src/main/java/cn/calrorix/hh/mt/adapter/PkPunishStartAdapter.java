/*
 * Shows each punishment option's text as a plain item_pk_punish_start row with no selection state.
 * It binds the same PkPunishItem type as the settings list but uses only its punish string.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.PkPunishSettingEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class PkPunishStartAdapter extends BaseQuickAdapter<PkPunishSettingEntity.PkPunishItem, BaseViewHolder> {

    public PkPunishStartAdapter() {
        super(R.layout.item_pk_punish_start);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PkPunishSettingEntity.PkPunishItem item) {
        holder.setText(io.rong.imkit.R.id.tv_title, item.getPunish());
    }

}
