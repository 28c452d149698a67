/*
 * Shows guard options as cards with a background image, a tag image and the current user's avatar.
 * The checked option is marked by setting its parent layout selected.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class OpenGuardAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {

    /**
     * Read from the user DAO once, when the adapter is created. Every card shows this same avatar,
     * and a later avatar change only appears in an adapter created after it.
     */
    public final String userAvatar = GreenDaoManager.getInstance().getUserDao().getAvatar();

    public OpenGuardAdapter() {
        super(R.layout.item_open_guard);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GuardEntity o) {
        holder.getView(R.id.cl_parent).setSelected(o.isChecked());

        ImageView iv_guard_ship = holder.getView(R.id.iv_guard_ship);
        ImageLoader.loadImage(o.getBgImage(), iv_guard_ship);

        ImageView iv_bototom_guard_ship = holder.getView(R.id.iv_bototom_guard_ship);
        ImageLoader.loadImage(o.getTagImage(), iv_bototom_guard_ship);

        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ImageLoader.loadImage(userAvatar,iv_avatar);
    }

}
