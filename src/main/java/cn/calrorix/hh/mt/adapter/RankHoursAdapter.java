/*
 * Renders hourly ranking entries as item_rank_hours rows with a rank prefixed by "No.", the room
 * name, the room cover and a lock marker.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class RankHoursAdapter extends BaseQuickAdapter<HourRankEntity, BaseViewHolder> {

    public RankHoursAdapter() {
        super(R.layout.item_rank_hours);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, HourRankEntity hourRankEntity) {
        // For example, rank 3 reads "No.3".
        baseViewHolder.setText(R.id.item_rank_hours_rank, "No." + hourRankEntity.getRankNo());
        baseViewHolder.setText(R.id.item_rank_hours_title, hourRankEntity.getRoomName());
        ImageView photo = (ImageView) baseViewHolder.getView(R.id.item_rank_hours_image);
        ImageLoader.loadImage(hourRankEntity.getRoomCover(), photo, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // The lock marker is shown only when needPass equals 1; any other value hides it.
        baseViewHolder.setGone(R.id.item_rank_hours_locked, hourRankEntity.getNeedPass() != 1);
    }
}
