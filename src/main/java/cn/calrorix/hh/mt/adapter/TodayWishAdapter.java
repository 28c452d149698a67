/*
 * Binds WishEntity cards for today's wishes. On the user's own list, a null item shows only the
 * add-wish prompt. Otherwise the card shows the gift with progress as currentNum/giftNum. A status
 * of 2 swaps the progress for the top sender's avatar and name, and the send button is hidden on
 * the owner's cards.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class TodayWishAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {

    /**
     * Set from isSelf; when true, null items show the add prompt and the send button is gone.
     */
    public boolean canAddWish;

    public TodayWishAdapter(boolean isSelf) {
        super(R.layout.item_today_wish);
        this.canAddWish = isSelf;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, WishEntity item) {
        // The add prompt shows and cl_parent is gone, so none of the gift fields are bound.
        if (item == null && canAddWish) { // 自己的卡片并且未配置心愿
            holder.setVisible(R.id.tv_add_wish, true);
            holder.setGone(R.id.cl_parent, true);
        } else {
            holder.setVisible(R.id.tv_add_wish, false);
            holder.setGone(R.id.cl_parent, false);
            ImageLoader.loadImage(item.getGiftIcon(), holder.getView(R.id.iv_gift));
            holder.setText(R.id.tv_gift_name, item.getGiftName());
            // Progress visibility is set again inside the status branch below, and those later
            // calls decide the final state.
            holder.setVisible(R.id.progress, item.getStatus() != 2);
            holder.setVisible(R.id.tv_complete, item.getStatus() == 2);
            holder.setText(R.id.tv_progress, item.getCurrentNum() + "/" + item.getGiftNum());
            if (item.getStatus() == 2) {
                // 显示送出最多的用户头像
                holder.setVisible(R.id.ll_max_name, true);
                holder.setVisible(R.id.tv_max_wish_tips, true);
                ImageLoader.loadImage(item.getSendMaximumUserAvatar(), holder.getView(R.id.iv_max_avatar));
                holder.setText(R.id.tv_max_name, item.getSendMaximumUserName());
                // 隐藏进度条
                holder.setVisible(R.id.progress, false);
                holder.setVisible(R.id.tv_progress, false);
                // 隐藏送出心愿按钮
                holder.setVisible(R.id.tv_send, false);
            } else {
                // The following setGone call decides the result: tv_send is gone when canAddWish
                // is true and visible otherwise.
                holder.setVisible(R.id.tv_send, !canAddWish);
                holder.setGone(R.id.tv_send, canAddWish);
                // 显示进度条
                holder.setVisible(R.id.progress, true);
                holder.setVisible(R.id.tv_progress, true);
                // 隐藏送出最多的用户姓名
                holder.setVisible(R.id.ll_max_name, false);
                holder.setVisible(R.id.tv_max_wish_tips, false);
                // 设置进度条数据
                ProgressBar progressBar = holder.getView(R.id.progress);
                // The max is set before the progress; for example, giftNum 10 and currentNum 4
                // fill the bar to 40% and the text reads "4/10".
                progressBar.setMax(item.getGiftNum());
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item.getCurrentNum());
            }
        }
    }
}
