/*
 * Binds game-room entries to cards holding battle and lock badges, the name, a host line with
 * avatar, the room id and an optional label image. Whether a label URL is present also decides
 * which picture fills the cover slot.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public class RoomGameAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomGameAdapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_game, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomPageEntity item) {
        holder.setGone(R.id.item_room_pk, item.getInBattle() != 1);
        holder.setGone(R.id.item_room_locked_group, item.getNeedPass() != 1);
        holder.setText(R.id.item_room_name, item.getRoomName());
        // The host name falls back to host_wheat_empty when empty. The next branch then overwrites
        // it with the first avatar's user name whenever the avatar list is non-empty.
        holder.setText(R.id.item_room_host_name, TextUtils.isEmpty(item.getHostUserName()) ? getContext().getString(R.string.host_wheat_empty) : item.getHostUserName());
        if (item.getAvatars() != null && item.getAvatars().size() != 0) {
            holder.setText(R.id.item_room_host_name, item.getAvatars().get(0).getUserName());
            ImageLoader.displayCircle(item.getAvatars().get(0).getUserAvatar(), (ImageView) holder.getView(R.id.item_room_host_avatar));
        } else {
            // With no avatars the seat drawable is set explicitly, because a recycled view may
            // still hold an avatar loaded for another room.
            ImageView mAvatar = (ImageView) holder.getView(R.id.item_room_host_avatar);
            mAvatar.setImageResource(R.drawable.icon_seat_auction);
        }

        holder.setText(R.id.item_room_id, ResourceUtils.formatString(R.string.room_id_format, item.getRoomNo()));

        // When a label URL exists, the label image is shown and the cover slot shows the game
        // icon. Otherwise the label is gone and the room cover is used. Both paths fall back to
        // the logo on load error.
        if (! TextUtils.isEmpty(item.getLabelUrl())) {
            holder.getView(R.id.item_room_category).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item.getLabelUrl(), (ImageView) holder.getView(R.id.item_room_category));
            ImageLoader.loadImage(item.getGameIcon(), (ImageView) holder.getView(R.id.item_room_cover), ImageLoader.errorOptions(R.mipmap.ic_logo));

        } else {
            holder.getView(R.id.item_room_category).setVisibility(View.GONE);
            ImageLoader.loadImage(item.getRoomCover(), (ImageView) holder.getView(R.id.item_room_cover), ImageLoader.errorOptions(R.mipmap.ic_logo));
        }
    }
}
