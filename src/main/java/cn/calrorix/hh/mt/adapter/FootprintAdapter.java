/*
 * Binds room-history entries into item_footprint rows, each showing the room title, a time label
 * and a cover image. A createTime of zero counts as no time and clears both the label's text and
 * its background.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.RoomHisEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;

public class FootprintAdapter extends BaseQuickAdapter<RoomHisEntity, BaseViewHolder> {
    @Override
    public void convert(@NonNull BaseViewHolder helper, RoomHisEntity item) {
        helper.setText(R.id.item_footprint_title, item.getRoomTitle());

        // Both the background and the text test createTime == 0, so the label disappears as one
        // unit. For example, 0 gives a transparent background and "".
        helper.setBackgroundResource(R.id.item_footprint_time, item.getCreateTime() == 0 ?
                        R.color.transparent : R.drawable.shape_ebe9f7_c6);
        helper.setText(R.id.item_footprint_time, item.getCreateTime() == 0 ? "" :
                XDateUtils.natureTime(item.getCreateTime(), getContext()));

        // Rows are recycled, so an empty cover is reset to transparent explicitly; without this
        // the previous row's cover would stay.
        if (!TextUtils.isEmpty(item.getRoomCover())) {
            ImageLoader.loadImage(item.getRoomCover(), (ImageView) helper.getView(R.id.item_footprint_cover),
                    ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        } else {
            helper.setImageResource(R.id.item_footprint_cover, R.color.transparent);
        }
    }

    public FootprintAdapter(List<RoomHisEntity> data) {
        super(R.layout.item_footprint, data);
    }

}
