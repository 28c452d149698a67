/*
 * Binds gifts into item_gift_all rows and switches each row between an owned look and a not-owned
 * look based on quantity.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class GiftAllWallAdapter extends BaseQuickAdapter<GiftEntity,BaseViewHolder> {

    public GiftAllWallAdapter() {
        super(R.layout.item_gift_all);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GiftEntity item) {
        helper.setText(R.id.tv_gift_name,item.getGiftName());
        // Quantity 0 hides the count, shows the give view and dims the icon to 0.6 alpha. Any
        // other quantity, such as 3, shows "×3", hides the give view and uses full alpha.
        helper.setGone(R.id.tv_gift_num,0==item.getQuantity());
        helper.setGone(R.id.tv_give,0!=item.getQuantity());
        helper.setText(R.id.tv_gift_num,"×"+item.getQuantity());
        //礼物图标
        ImageLoader.loadImage(item.getGiftIcon(),(ImageView) helper.getView(R.id.iv_gift_icon));
        helper.getView(R.id.iv_gift_icon).setAlpha(0==item.getQuantity()? 0.6f: 1.0f);

    }
}
