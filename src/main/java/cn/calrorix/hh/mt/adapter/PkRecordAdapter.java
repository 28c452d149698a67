/*
 * Renders each BattleRoomIn as an item_pk_record row showing its topic, creation time and both
 * camp scores.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.BattleRoomIn;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XDateUtils;

public class PkRecordAdapter extends BaseQuickAdapter<BattleRoomIn, BaseViewHolder> {

    public PkRecordAdapter() {
        super(R.layout.item_pk_record);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BattleRoomIn battleRoomIn) {
        baseViewHolder.setText(R.id.tv_topic, battleRoomIn.getTopic());
        baseViewHolder.setText(R.id.tv_time, XDateUtils.formatMillisToDate(battleRoomIn.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Scores are joined left then right, so scores 3 and 5 display as "3: 5".
        baseViewHolder.setText(R.id.tv_score, battleRoomIn.getLeftCampScore() + ": " + battleRoomIn.getRightCampScore());
    }
}
