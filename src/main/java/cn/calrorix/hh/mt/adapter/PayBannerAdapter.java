/*
 * Binds each banner entry to a single image view in item_pay_banner by loading its picture URL
 * through ImageLoader, with no click handling or other state.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class PayBannerAdapter extends BaseQuickAdapter<BannerEntity, BaseViewHolder> {


    public PayBannerAdapter() {
        super(R.layout.item_pay_banner);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BannerEntity bannerEntity) {


        ImageView ivBanner = baseViewHolder.getView(R.id.iv_banner);

        // No placeholder options are passed here, unlike in the photo wall and album adapters.
        ImageLoader.loadImage(bannerEntity.getBannerPic(), ivBanner);

    }
}
