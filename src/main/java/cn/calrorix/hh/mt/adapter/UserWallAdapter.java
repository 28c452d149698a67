/*
 * Fills item_user_wall cells for a gift wall. A GiftEntity whose gift id is null or empty is drawn
 * as a blank slot, using a default drawable with its name hidden. An entry with an id loads the
 * gift icon, with that drawable as placeholder, and shows the gift name.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserWallAdapter extends BaseQuickAdapter<GiftEntity, BaseViewHolder> {

    public UserWallAdapter(List<GiftEntity> data) {
        super(R.layout.item_user_wall, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GiftEntity entity) {
        // TextUtils.isEmpty treats null and "" alike, so both count as a blank slot.
        if (TextUtils.isEmpty(entity.getGiftId())) {
            holder.setImageResource(R.id.item_user_wall_icon, R.drawable.default_user_gift);
        } else {
            ImageLoader.loadImage(entity.getGiftIcon(), (ImageView) holder.getView(R.id.item_user_wall_icon), ImageLoader.placeholderOptions(R.drawable.default_user_gift));
        }
        // Visibility is set on every bind so a recycled cell does not keep an earlier gift's name.
        // BaseViewHolder.setVisible with false keeps the view's space.
        holder.setVisible(R.id.item_user_wall_name, !TextUtils.isEmpty(entity.getGiftId()));
        if (!TextUtils.isEmpty(entity.getGiftId())) {
            holder.setText(R.id.item_user_wall_name, entity.getGiftName());
        }
    }
}
