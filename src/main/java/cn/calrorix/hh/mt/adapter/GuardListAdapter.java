/*
 * Binds each GuardEntity to one item_guard row in a list. The row shows the avatar with a
 * sex-based placeholder, the age, the name, the remaining time until expiry, the watch value, and
 * two guard-ship images. The age badge's background is chosen from the user's sex.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XDateUtils;

public class GuardListAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {

    public GuardListAdapter() {
        super(R.layout.item_guard);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GuardEntity item) {
        ImageLoader.loadImage(item.getUserAvatar(), helper.getView(R.id.iv_avatar), ImageLoader.avatarPlaceholder(item.getUserSex()));
        // The age is shown inside the sex tag view, so one badge carries both the number and the
        // sex-coloured background set at the end of convert.
        helper.setText(R.id.tv_tag_sex, String.valueOf(item.getUserAge()));
        helper.setText(R.id.tv_name, item.getUserName());
        // The expire time is turned into a remaining-time string using the adapter's context, then
        // inserted into the guard_remain_time_foramt template.
        helper.setText(R.id.tv_time, ResourceUtils.formatString(R.string.guard_remain_time_foramt, XDateUtils.remainTime(item.getExpireTime(), getContext())));
        helper.setText(R.id.tv_score, String.valueOf(item.getWatchValue()));

        ImageLoader.loadImage(item.getBgImage(), helper.getView(R.id.iv_guard_ship));
        ImageLoader.loadImage(item.getTagImage(), helper.getView(R.id.iv_bototom_guard_ship));
        helper.getView(R.id.iv_bototom_guard_ship);
        // Only a sex value of 1 picks the male icon; every other value, including 0 or unknown
        // codes, falls back to the female icon.
        helper.getView(R.id.tv_tag_sex).setBackgroundResource(item.getUserSex() == 1 ? R.drawable.icon_chat_sex_male : R.drawable.icon_chat_sex_female);
    }
}
