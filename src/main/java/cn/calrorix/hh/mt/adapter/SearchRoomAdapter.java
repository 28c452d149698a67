/*
 * Binds room search results to item_search_room. It sets the same border, badges, heat and cover
 * as the room list adapters. It adds a report view that shows only in report mode, and a category
 * tag whose background depends on keywords in the category name.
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

import org.jetbrains.annotations.NotNull;

public class SearchRoomAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    /**
     * Set once in the constructor; when true, every row shows the report view.
     */
    public Boolean reportMode = false;

    public SearchRoomAdapter(boolean mode) {
        super(R.layout.item_search_room);
        reportMode = mode;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RoomPageEntity e) {

        holder.setGone(R.id.tvReport, !reportMode);


        if (!TextUtils.isEmpty(e.getRoomBorder())) {
            holder.getView(R.id.fl_room_border).setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(getContext(), e.getRoomBorder(), new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.getView(R.id.fl_room_border).setBackground(resource);
                }
            }, getContext().getResources().getDimensionPixelSize(x.lib.R.dimen.L14));
        } else {
            holder.getView(R.id.fl_room_border).setVisibility(View.GONE);
        }
        holder.setGone(R.id.item_room_pk, e.getInBattle() != 1);
        holder.setGone(R.id.item_room_locked_group, e.getNeedPass() != 1);
        holder.setText(R.id.item_room_category, e.getCategoryName());
        holder.setText(R.id.item_room_number, e.getRoomHeat() == null ? "0" : e.getRoomHeat());
        holder.setText(R.id.item_room_name, e.getRoomName());
        // A null category name becomes an empty string, so the keyword checks and the isEmpty test
        // below never see null.
        String category = e.getCategoryName() == null ? "" : e.getCategoryName();
        // The keywords are checked in this order and the first match wins. A name containing
        // neither keyword gets the third tag shape.
        if (category.indexOf("女神") != -1) {
            holder.setBackgroundResource(R.id.item_room_category, R.drawable.shape_tag_1);
        } else if (category.indexOf("相亲") != -1) {
            holder.setBackgroundResource(R.id.item_room_category, R.drawable.shape_tag_2);
        } else {
            holder.setBackgroundResource(R.id.item_room_category, R.drawable.shape_tag_3);
        }
        // An empty category hides the tag with INVISIBLE, which keeps its space, instead of GONE.
        holder.setVisible(R.id.item_room_category, !category.isEmpty());
        // The portrait cover is used when present; otherwise the horizontal cover is used, with
        // the logo passed to coverOptions.
        ImageLoader.loadImage(TextUtils.isEmpty(e.getRoomCover())?e.getRoomHorizontalCover():e.getRoomCover(),
                (ImageView) holder.getView(R.id.item_room_cover),
                ImageLoader.coverOptions(R.mipmap.ic_logo));
    }
}
