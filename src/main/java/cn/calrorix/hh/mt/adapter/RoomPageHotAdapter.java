/*
 * Binds RoomPageEntity rows to the item_room_page_hot layout. Each row shows a battle badge, an
 * optional standard-text label, the heat, the name and the cover. It also shows an optional border
 * frame whose drawable arrives asynchronously.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public class RoomPageHotAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPageHotAdapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_hot, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomPageEntity item) {
        holder.setGone(R.id.item_room_pk, item.getInBattle() != 1);
        // The label is removed from layout when the standard text is null or empty. The next line
        // still sets its text, turning null into an empty string, so the view never keeps a
        // previous row's text.
        holder.setGone(R.id.item_room_hot, TextUtils.isEmpty(item.getStandardText()));
        holder.setText(R.id.item_room_hot, item.getStandardText() == null ? "" : item.getStandardText());
        // A null heat falls back to "0".
        holder.setText(R.id.item_room_hot_number, item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        holder.setText(R.id.item_room_name, item.getRoomName());
        // Here the cover has no horizontal fallback and uses placeholderOptions rather than
        // coverOptions.
        ImageLoader.loadImage(item.getRoomCover(), (ImageView) holder.getView(R.id.item_room_cover),
                ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // The frame becomes visible at once, its background is set in the image loader callback,
        // and it is GONE when there is no border URL.
        if (!TextUtils.isEmpty(item.getRoomBorder())) {
            holder.getView(R.id.fl_room_border).setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(getContext(), item.getRoomBorder(), new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.getView(R.id.fl_room_border).setBackground(resource);
                }
            }, getContext().getResources().getDimensionPixelSize(x.lib.R.dimen.L14));
        } else {
            holder.getView(R.id.fl_room_border).setVisibility(View.GONE);
        }
    }
}
