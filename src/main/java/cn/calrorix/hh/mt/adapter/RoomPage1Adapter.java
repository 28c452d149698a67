/*
 * Binds room search results to rows holding a lock icon, the name, the category, the heat, a
 * room-number line and a cover that falls back to the logo.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public class RoomPage1Adapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPage1Adapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_serach, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomPageEntity item) {
        // The lock icon shows only when needPass equals exactly 1.
        holder.setGone(R.id.item_room_locked, item.getNeedPass() != 1);
        holder.setText(R.id.item_room_name,item.getRoomName());
        holder.setText(R.id.item_room_tag,item.getCategoryName());
        // A null heat is shown as "0" so the count never appears blank.
        holder.setText(R.id.item_room_nums,item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        // A null room number leaves the line empty. Otherwise the line reads the room_id label, a
        // colon and the number, so room number 1234 gives the label followed by ":1234".
        holder.setText(R.id.item_room_host,item.getRoomNo() == null ? "" : ResourceUtils.getString(R.string.room_id)+":"+ item.getRoomNo());
        ImageLoader.loadImage(item.getRoomCover(), (ImageView) holder.getView(R.id.item_room_cover), ImageLoader.errorOptions(R.mipmap.ic_logo));
    }
}
