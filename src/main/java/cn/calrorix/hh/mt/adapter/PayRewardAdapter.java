/*
 * Binds the package rewards from the first-recharge config into rows of count, image, name and an
 * optional tag.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class PayRewardAdapter extends BaseQuickAdapter<FirstReConfigEntity.PackageBean, BaseViewHolder> {


    public PayRewardAdapter() {
        super(R.layout.item_pay_reward);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, FirstReConfigEntity.PackageBean packageBean) {

        baseViewHolder.setText(R.id.tv_time, packageBean.getCount());
        ImageView ivReward = baseViewHolder.getView(R.id.iv_reward);
        ImageLoader.loadImage(packageBean.getImg(), ivReward);

        baseViewHolder.setText(R.id.tv_reward_type, packageBean.getName());
        // An empty or null description makes the tag INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (TextUtils.isEmpty(packageBean.getDes())) {
            baseViewHolder.getView(R.id.tv_tag).setVisibility(View.INVISIBLE);
        } else {
            baseViewHolder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        }

        // The text is set even while the tag is hidden, so a reused row never keeps an old
        // description.
        baseViewHolder.setText(R.id.tv_tag, packageBean.getDes());

    }
}
