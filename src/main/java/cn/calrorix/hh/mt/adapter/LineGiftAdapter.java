/*
 * Binds LineGiftEntity items to rows in a gift list. Each row shows the sender's avatar and name,
 * the gift's name, and the gift icon loaded with default image options instead of the logo
 * placeholder.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.LineGiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class LineGiftAdapter extends BaseQuickAdapter<LineGiftEntity, BaseViewHolder> {
    public LineGiftAdapter() {
        super(R.layout.item_line_gift_hot);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LineGiftEntity item) {
        ImageView iv = helper.getView(R.id.item_line_gift_hot_avatar);
        ImageLoader.loadImage(item.getUserAvatar(), iv, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        helper.setText(R.id.item_line_gift_hot_name, item.getUserName());
        helper.setText(R.id.item_line_gift_hot_user, item.getGiftName());
        // The same ImageView variable is reused for the gift icon once the avatar load has been
        // started. The avatar request already holds its own view.
        iv = helper.getView(R.id.item_line_gift_hot_icon);
        // Gift icons use default options, so no logo placeholder shows while they load.
        ImageLoader.loadImage(item.getGiftIcon(), iv, ImageLoader.defaultOptions());
    }
}
