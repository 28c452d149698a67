/*
 * Shows each reward as a circular icon, its name and a formatted value line.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.RewardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class RewardAdapter extends BaseQuickAdapter<RewardEntity, BaseViewHolder> {
    public RewardAdapter() {
        super(R.layout.item_layout_reward);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RewardEntity item) {
        ImageLoader.displayCircle(item.getRewardIcon(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_reward_name,item.getRewardName());
        // The value and the value type are combined with + into one argument before being passed
        // to the lottery_message_third format.
        holder.setText(R.id.tv_reward_value,getContext().getString(R.string.lottery_message_third,item.getRewardValue() + item.getRewardValueType()));
    }
}
