/*
 * Binds each GuardEntity to an item_guard_ship cell. The cell shows the user's name, the avatar
 * with a sex-based placeholder, and the guard-ship background and tag images.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class GuardShipAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {
    public GuardShipAdapter() {
        super(R.layout.item_guard_ship);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GuardEntity item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // The placeholder is chosen from the user's sex, so a missing or failed avatar still shows
        // a sex-appropriate default.
        ImageLoader.loadImage(item.getUserAvatar(), helper.getView(R.id.iv_avatar), ImageLoader.avatarPlaceholder(item.getUserSex()));
        ImageLoader.loadImage(item.getBgImage(), helper.getView(R.id.iv_guard_ship));
        ImageLoader.loadImage(item.getTagImage(), helper.getView(R.id.iv_bototom_guard_ship));
    }
}
