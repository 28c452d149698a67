/*
 * Fills one row of a room list with the room name, the formatted room number, the cover image and
 * the category tag. For open rooms it also shows an animated status icon and a heat value.
 * BaseQuickAdapter calls convert for each bound row, passing that row's holder and the entity at
 * its position, and the tag background is picked from the room type.
 */
package cn.calrorix.hh.base.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

public class RoomFootChildAdapter extends BaseQuickAdapter<MyRoomEntity, BaseViewHolder> {

    public RoomFootChildAdapter() {
        super(R.layout.item_room_foot_child);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyRoomEntity item) {
        // The holder is marked as not reusable, so the views shown and hidden below never carry
        // over to another row.
        helper.setIsRecyclable(false);
        // Writes item back into the adapter's list at this holder's layout position; if that
        // position is outside the list, nothing is written.
        for (int i = 0; i < getData().size(); i++) {
            if (i == helper.getLayoutPosition()) {
                getData().set(i, item);
                break;
            }
        }
        helper.setText(R.id.tv_room_name, item.getRoomName());
        helper.setText(R.id.tv_room_id, getContext().getString(R.string.room_id_format, item.getRoomNo()));
        ImageLoader.loadImage(item.getRoomCover(), helper.getView(R.id.item_footprint_cover));
        TextView tvRoomTag = helper.getView(R.id.tv_room_tag);
        tvRoomTag.setText(item.getCategoryName());
        // Only an isOpen value of 1 counts as open; any other value hides both the icon and the
        // heat text with setGone, so they take no space.
        if (item.getIsOpen() == 1) {
            helper.setVisible(R.id.iv_status, true);
            helper.setVisible(R.id.tv_heat, true);
            helper.setText(R.id.tv_heat, item.getRoomHeat());
            Glide.with(helper.getView(R.id.iv_status)).load(R.drawable.icon_living_red).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    // APNG and WebP drawables are started here once they have loaded; returning
                    // false leaves Glide to put the drawable into iv_status itself.
                    if (resource instanceof APNGDrawable) {
                        APNGDrawable apngDrawable = (APNGDrawable) resource;
                        apngDrawable.setLoopLimit(0);
                        apngDrawable.start();
                    } else if (resource instanceof WebPDrawable) {
                        WebPDrawable webPDrawable = (WebPDrawable) resource;
                        webPDrawable.setLoopLimit(0);
                        webPDrawable.start();
                    }
                    return false;
                }
            }).into((ImageView) helper.getView(R.id.iv_status));
        } else {
            helper.setGone(R.id.iv_status, true);
            helper.setGone(R.id.tv_heat, true);
        }

        // Type 0 gets shape_tag_1, type 201 gets shape_tag_2, and every other value falls through
        // to shape_tag_3.
        switch (item.getRoomType()) {
            case 0:
                tvRoomTag.setBackgroundResource(R.drawable.shape_tag_1);
                break;
            case 201:
                tvRoomTag.setBackgroundResource(R.drawable.shape_tag_2);
                break;
            default:
                tvRoomTag.setBackgroundResource(R.drawable.shape_tag_3);
                break;
        }
    }
}
