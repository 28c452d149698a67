/*
 * Binds GuardEntity cells. A local item type of 1 gets the empty-slot background. Any other cell
 * loads its background image, the avatar with a placeholder chosen from getUserSex(), and a bottom
 * tag image.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class UserGuardAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {

    public UserGuardAdapter() {
        super(R.layout.item_user_guard);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GuardEntity item) {
        // In this branch only the background resource is set, and the image views are not touched.
        if (item.getLocalGuardItemType() == 1) {
            helper.getView(R.id.rl_parent).setBackgroundResource(R.drawable.icon_guard_empty);
        } else {
            ImageLoader.loadImage(item.getBgImage(), (ImageView) helper.getView(R.id.iv_guard_ship));
            ImageLoader.loadImage(item.getUserAvatar(), (ImageView) helper.getView(R.id.iv_avatar)
                    ,ImageLoader.avatarPlaceholder(item.getUserSex()));
            ImageLoader.loadImage(item.getTagImage(), helper.getView(R.id.iv_guard_ship_bottom));
        }
    }
}
