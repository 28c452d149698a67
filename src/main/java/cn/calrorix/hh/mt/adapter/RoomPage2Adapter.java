/*
 * Binds RoomPageEntity rows to the item_room_page_2 layout for a room list. Each call to convert
 * fills a recycled holder from scratch. It sets an optional border image that loads
 * asynchronously, badges for battle and password, the ID, the category tag and the heat. It then
 * picks the names by room type and loads a cover image with a fallback URL.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.CategoryTagUtils;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public class RoomPage2Adapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPage2Adapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_2, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomPageEntity item) {
        // A null or empty border URL hides the frame. Otherwise the frame is shown at once and
        // gets its background later, when the image loader delivers the drawable, sized by the L14
        // dimension in pixels.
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
        // setGone hides a view when its flag is true. So the battle badge shows only when inBattle
        // is exactly 1, and the lock group only when needPass is exactly 1.
        holder.setGone(R.id.item_room_pk, item.getInBattle() != 1);
        holder.setGone(R.id.item_room_locked_group, item.getNeedPass() != 1);
        holder.setText(R.id.item_room_id,"ID "+item.getRoomNo());
        holder.setText(R.id.item_room_category, item.getCategoryName());
        holder.setVisible(R.id.item_room_number, true);
        // A null heat shows "0" instead of an empty label.
        holder.setText(R.id.item_room_number, item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        // Type 302 rooms show the room name in the extra live-name view and put the user name in
        // the main name slot. Every other type hides the extra view and shows the room name in the
        // main slot, so a recycled row never keeps a stale live name.
        if (item.getRoomType()==302){
            //直播间
            holder.setText(R.id.item_live_room_name, item.getRoomName());
            holder.setVisible(R.id.item_live_room_name, true);
            holder.setText(R.id.item_room_name, item.getUserName());
        }else {
            holder.setGone(R.id.item_live_room_name, true);
            holder.setText(R.id.item_room_name, item.getRoomName());
        }
        // The portrait cover is used when present. A null or empty one falls back to the
        // horizontal cover, with the logo passed to coverOptions.
        ImageLoader.loadImage(TextUtils.isEmpty(item.getRoomCover()) ? item.getRoomHorizontalCover():item.getRoomCover(),
                (ImageView) holder.getView(R.id.item_room_cover),
                ImageLoader.coverOptions(R.mipmap.ic_logo));

        TextView textView = holder.getView(R.id.item_room_category);
        // The category view and the category id go to CategoryTagUtils only after the view's text
        // was set above.
        CategoryTagUtils.applyCategoryTag(getContext(), textView, item.getCategoryId());
    }
}
