/*
 * Binds gift list entries into item_gift_list rows showing the user avatar, the content text and
 * the gift icon with its quantity.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class GiftListAdapter extends BaseQuickAdapter<GiftListEntity, BaseViewHolder> {

    public GiftListAdapter() {
        super(R.layout.item_gift_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GiftListEntity item) {
        ImageLoader.loadImage(item.getUserAvatar(),(ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_content,item.getContent());
        ImageLoader.loadImage(item.getGiftIcon(),(ImageView) helper.getView(R.id.iv_gift));
        // The quantity is appended to "x" without formatting, so 5 shows "x5" and 0 shows "x0".
        helper.setText(R.id.tv_gift_count,"x"+item.getQuantity());
    }
}
