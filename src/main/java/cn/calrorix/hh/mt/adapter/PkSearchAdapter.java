/*
 * Binds each RoomCrossStatus search result into an item_pk_search row: room name, category tag,
 * cover image and a status line. The invite button is restyled depending on whether the room is
 * already in a battle.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.RoomCrossStatus;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class PkSearchAdapter extends BaseQuickAdapter<RoomCrossStatus, BaseViewHolder> {

    public PkSearchAdapter() {
        super(R.layout.item_pk_search);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, RoomCrossStatus roomCrossStatus) {
        baseViewHolder.setText(R.id.item_pk_search_name, roomCrossStatus.getRoomName());
        baseViewHolder.setText(R.id.item_pk_search_tag, roomCrossStatus.getCategoryName());
        // Battle status 2 selects the pk_battling text and any other value selects pk_free. The
        // same test drives the status colour, the invite text colour and the invite background
        // below, so all four always agree.
        baseViewHolder.setText(R.id.item_pk_search_status, "・" + ResourceUtils.getString(roomCrossStatus.getBattleStatus() == 2 ? R.string.pk_battling : R.string.pk_free));
        // These colours are ARGB ints passed straight to setTextColor, not colour resource ids.
        baseViewHolder.setTextColor(R.id.item_pk_search_status, roomCrossStatus.getBattleStatus() == 2 ? 0xFF00FF38 : 0x99FFFFFF);
        baseViewHolder.setTextColor(R.id.item_pk_search_invite, roomCrossStatus.getBattleStatus() == 2 ? 0xFFFFFFFF : 0xFF1B1B1B);
        baseViewHolder.setBackgroundResource(R.id.item_pk_search_invite, roomCrossStatus.getBattleStatus() == 2 ? R.drawable.shape_cancel_btn_bg : R.drawable.btn_login);
        ImageView imageView =baseViewHolder.getView(R.id.item_pk_search_avatar);
        // The ic_logo mipmap is the placeholder while the cover loads.
        ImageLoader.loadImage(roomCrossStatus.getRoomCover(),imageView,ImageLoader.placeholderOptions(R.mipmap.ic_logo));

    }

}
