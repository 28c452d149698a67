/*
 * Binds guard entries into item_guard_expired cards with the name, age tag, avatar, background and
 * tag images. It then picks the time text and button text by comparing the expiry time with the
 * current clock.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XDateUtils;

public class GuardExpiredAdapter extends BaseQuickAdapter<GuardEntity,BaseViewHolder> {
    public GuardExpiredAdapter() {
        super(R.layout.item_guard_expired);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GuardEntity item) {
        //用户名
        helper.setText(R.id.tv_name,item.getUserName());
        //用户年龄
        helper.setText(R.id.tv_tag_sex,String.valueOf(item.getUserAge()));
        // Sex 1 uses the male age background and any other value, including 0, uses the female
        // one. The same sex value also picks the avatar placeholder below.
        helper.getView(R.id.tv_tag_sex).setBackgroundResource(item.getUserSex()== 1 ?R.drawable.icon_chat_sex_male: R.drawable.icon_chat_sex_female);
        //用户头像
        ImageLoader.loadImage(item.getUserAvatar(),(ImageView) helper.getView(R.id.iv_avatar),
                ImageLoader.avatarPlaceholder(item.getUserSex()));
        //卡片背景
        ImageLoader.loadImage(item.getBgImage(),(ImageView) helper.getView(R.id.iv_bg));
        //底部守护标签
        ImageLoader.loadImage(item.getTagImage(),(ImageView) helper.getView(R.id.iv_bototom_guard_ship));

        // An expiry equal to now already counts as expired and shows the expired text with the
        // renewal label. Otherwise XDateUtils.remainTime fills guard_remain_time_foramt and the
        // button shows the open label.
        if (System.currentTimeMillis()>=item.getExpireTime()){
            helper.setText(R.id.tv_time,ResourceUtils.getString(R.string.has_expired));
            helper.setText(R.id.tv_open_guard,ResourceUtils.getString(R.string.renewal_activation));
        }else {
            helper.setText(R.id.tv_time,ResourceUtils.formatString(R.string.guard_remain_time_foramt,XDateUtils.remainTime(item.getExpireTime(),getContext())));
            helper.setText(R.id.tv_open_guard,ResourceUtils.getString( R.string.open_guard_title));
        }
    }
}
