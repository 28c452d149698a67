/*
 * Binds each BattleRoomIn record into an item_pk_inter_room row. The creation time becomes a date
 * string, and each side's room name is combined with its camp score through a format string. An
 * optional punish line appears only when the record carries one, and a result image is chosen from
 * the win status. BaseQuickAdapter inflates the layout passed to the constructor and calls convert
 * once per bound row.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XDateUtils;

public class PkInterRoomRecordAdapter extends BaseQuickAdapter<BattleRoomIn, BaseViewHolder> {

    public PkInterRoomRecordAdapter() {
        super(R.layout.item_pk_inter_room);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BattleRoomIn battleRoomIn) {
        baseViewHolder.setText(R.id.tv_time, XDateUtils.formatMillisToDate(battleRoomIn.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        baseViewHolder.setText(R.id.tv_home_court_content,
                ResourceUtils.formatString(R.string.pk_home_court_formant, battleRoomIn.getRoomName(), String.valueOf(battleRoomIn.getLeftCampScore())));

        baseViewHolder.setText(R.id.tv_away_game_content,
                ResourceUtils.formatString(R.string.pk_away_game_formant, battleRoomIn.getTargetRoomName(), String.valueOf(battleRoomIn.getRightCampScore())));
        // TextUtils.isEmpty treats null and empty alike, so either one hides the punish row.
        // setGone runs in both branches because a recycled holder keeps the visibility of the row
        // it last showed.
        String punish = battleRoomIn.getPunish();
        if (TextUtils.isEmpty(punish)) {
            baseViewHolder.setGone(R.id.tv_punish, true);
        } else {
            baseViewHolder.setGone(R.id.tv_punish, false).setText(R.id.tv_punish, ResourceUtils.formatString(R.string.pk_punish_formant, punish));
        }

        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_result);
        // Only status 1 (iv_pk_win) and -1 (iv_pk_fail) show an icon. Any other value uses
        // INVISIBLE rather than GONE, so the row keeps the icon's space and its layout does not
        // shift.
        if (battleRoomIn.getWinStatus() == -1 || battleRoomIn.getWinStatus() == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(battleRoomIn.getWinStatus() == 1
                    ? R.drawable.iv_pk_win
                    : R.drawable.iv_pk_fail);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
