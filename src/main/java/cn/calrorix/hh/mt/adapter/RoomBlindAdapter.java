/*
 * Binds room listing entries to a single-line card. Each card holds battle and lock badges, the
 * room number, a category tag styled by category id, a heat count, the name and a cover image.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.CategoryTagUtils;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public class RoomBlindAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomBlindAdapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_single_line, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomPageEntity item) {
        // The battle badge shows only when inBattle is exactly 1. Likewise the lock group shows
        // only when needPass is exactly 1, and any other value hides it.
        holder.setGone(R.id.item_room_pk, item.getInBattle() != 1);
        holder.setGone(R.id.item_room_locked_group, item.getNeedPass() != 1);
        holder.setText(R.id.item_room_id, "ID " + item.getRoomNo());
        holder.setText(R.id.item_room_category, item.getCategoryName());
        // A null heat is shown as "0" rather than empty text.
        holder.setText(R.id.item_room_number, item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        holder.setText(R.id.item_room_name,item.getRoomName());
        //单排封面获取横排封面 空时 获取正常封面
        String Horcover = TextUtils.isEmpty(item.getRoomHorizontalCover()) ? item.getRoomCover() : item.getRoomHorizontalCover();
        // TextUtils.isEmpty treats an empty horizontal cover the same as null, so both fall back
        // to the regular cover. The logo is the placeholder while the image loads.
        ImageLoader.loadImage(Horcover, (ImageView) holder.getView(R.id.item_room_cover), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // 按分类设置标签样式
        TextView mTag = (TextView) holder.getView(R.id.item_room_category);
        // The category text is set earlier, and this call then styles that same view from the
        // category id.
        CategoryTagUtils.applyCategoryTag(getContext(), mTag, item.getCategoryId());
    }
}
