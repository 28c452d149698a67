/*
 * Shows each suggested room as a cover image above its title, with no click handling in this
 * adapter.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.RoomSuggestEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class RecommendAdapter extends BaseQuickAdapter<RoomSuggestEntity, BaseViewHolder> {

    public RecommendAdapter() {
        super(R.layout.item_recommend_room);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RoomSuggestEntity item) {
        // The error options make the loader fall back to the app logo mipmap when the cover fails
        // to load, so a missing cover never leaves an empty slot.
        ImageLoader.loadImage(item.getRoomCover(), (ImageView) holder.getView(R.id.item_recommend_avatar), ImageLoader.errorOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_recommend_name, item.getTitle());

    }
}
