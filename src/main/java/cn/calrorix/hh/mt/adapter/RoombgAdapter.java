/*
 * Binds room background choices to item_room_bg. Each row shows a name and an image, and the
 * item's select flag sets the selected state of the rounded image view.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoombgEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.view.image.round.CustomRoundAngleImageView;

public class RoombgAdapter extends BaseQuickAdapter<RoombgEntity, BaseViewHolder> {

    public RoombgAdapter(@Nullable List<RoombgEntity> data) {
        super(R.layout.item_room_bg, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoombgEntity item) {
        holder.setText(R.id.item_bg_name, item.getBackgroundName());
        // The selected state is set on every bind, so a recycled view takes this item's flag
        // rather than the previous row's.
        ImageLoader.loadImage(item.getBackgroundUrl(), (ImageView) holder.getView(R.id.item_bg_iv));
        ((CustomRoundAngleImageView) holder.getView(R.id.item_bg_iv)).setSelected(item.isSelect());
    }
}
