/*
 * Binds RoomPageEntity rows to the item_room_new layout. The adapter is built without data, so
 * rows are supplied later through the base adapter.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class RoomPageNewAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPageNewAdapter() {
        super(R.layout.item_room_new);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RoomPageEntity item) {
        // The lock icon shows only when needPass is exactly 1.
        holder.setGone(R.id.item_room_locked, item.getNeedPass() != 1);
        holder.setText(R.id.item_room_name, item.getRoomName());
        holder.setText(R.id.item_room_tag, item.getCategoryName());
        holder.setText(R.id.item_room_nums, item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        // A null room number leaves the host line blank. Otherwise the line reads the localized
        // room_id label, a colon and the number, for example the label then ":1234".
        holder.setText(R.id.item_room_host, item.getRoomNo() == null ? "" : ResourceUtils.getString(R.string.room_id) + ":" + item.getRoomNo());
        ImageLoader.loadImage(item.getRoomCover(),
                (ImageView) holder.getView(R.id.item_room_cover),
                ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }
}
