/*
 * Renders one relation pair per row: a start user and a target user with avatars and names, a
 * relation label and a cost value. Almost every style choice keys off whether isRankWinner equals
 * 1. Winner rows get white names on a name-plate background, a white label background, 70dp avatar
 * frames, no row background and no bottom tip. Other rows get tinted names, 52dp frames, the row
 * background and a plus-prefixed cost. Every view's state is set in both branches, so recycled
 * rows never keep the other style.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.calrorix.hh.base.net.model.RelatinoEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.XLibrary;
import x.lib.utils.XDateUtils;
import x.lib.utils.XNumUtils;

public class RelationWallAdapter extends BaseQuickAdapter<RelatinoEntity, BaseViewHolder> {

    public RelationWallAdapter() {
        super(R.layout.item_relation_wall);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RelatinoEntity item) {
        holder.setTextColor(R.id.tv_start_name, item.getIsRankWinner() == 1 ? ContextCompat.getColor(getContext(), R.color.txt_white) : ContextCompat.getColor(getContext(), R.color.txt_B55360));
        holder.setTextColor(R.id.tv_end_name, item.getIsRankWinner() == 1 ? ContextCompat.getColor(getContext(), R.color.txt_white) : ContextCompat.getColor(getContext(), R.color.txt_B55360));
        holder.setTextColor(R.id.tv_relation, item.getIsRankWinner() == 1 ? ContextCompat.getColor(getContext(), R.color.txt_F9A7B2) : ContextCompat.getColor(getContext(), R.color.txt_white));
        holder.getView(R.id.tv_relation).setBackgroundResource(item.getIsRankWinner() == 1 ? R.drawable.shape_c8_white_bg : R.drawable.shape_tv_yellow_bg);
        holder.setText(R.id.tv_start_name, item.getUserName());
        // The name plate is drawn only for a winner with a non-empty name. Otherwise the
        // background is cleared to null, because a recycled view may still carry the plate from an
        // earlier winner row. The end name below follows the same rule.
        if (item.getIsRankWinner() == 1 && (item.getUserName() != null && !item.getUserName().isEmpty())) {
            holder.getView(R.id.tv_start_name).setBackgroundResource(R.drawable.ic_rela_name);
        } else {
            holder.getView(R.id.tv_start_name).setBackground(null);
        }
        if (item.getIsRankWinner() == 1 && (item.getTargetUserName() != null && !item.getTargetUserName().isEmpty())) {
            holder.getView(R.id.tv_end_name).setBackgroundResource(R.drawable.ic_rela_name);
        } else {
            holder.getView(R.id.tv_end_name).setBackground(null);
        }
        // One params object, sized in pixels from 70dp for winners or 52dp for others, is shared
        // by both avatar frames so the two heads always match.
        int size = AutoSizeUtils.dp2px(XLibrary.getAppContext(), item.getIsRankWinner() == 1 ? 70 : 52);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        holder.getView(R.id.flHead1).setLayoutParams(params);
        holder.getView(R.id.flHead2).setLayoutParams(params);
        ImageLoader.loadImage(item.getUserAvatar(), ((ImageView)holder.getView(R.id.iv_start_avatar)));
        holder.setText(R.id.tv_end_name, item.getTargetUserName());
        ImageLoader.loadImage(item.getTargetUserAvatar(), ((ImageView)holder.getView(R.id.iv_end_avatar)));
        // The two cost views are mutually exclusive. Winners see tv_relation_num with the plain
        // formatted value. Other rows see tv_relation_num2, which always carries a leading "+".
        holder.setGone(R.id.tv_relation_num, !(item.getIsRankWinner() == 1));
        holder.setGone(R.id.tv_relation_num2, item.getIsRankWinner() == 1);
        holder.setText(R.id.tv_relation_num,item.getIsRankWinner() == 1 ? XNumUtils.getThousandUnitsFormat(item.getCostValue()) : "+" + XNumUtils.getThousandUnitsFormat(item.getCostValue()));
        holder.setText(R.id.tv_relation_num2,"+" + XNumUtils.getThousandUnitsFormat(item.getCostValue()));
        holder.setText(R.id.tv_relation,item.getWatchName());
        ImageView ivTag = holder.getView(R.id.iv_tag);
        ((FrameLayout)holder.getView(R.id.fl)).setBackground(item.getIsRankWinner() == 1 ? null :  getContext().getDrawable(R.drawable.ic_rela_item));
        // The tip shows only for non-winner rows that have a create time. createBy equal to 20000
        // selects relation_format, and any other value selects relation_format_second. Both
        // formats are filled with the relative time from natureTime and the label name.
        if((item.getCreateTime() != null) && !(item.getIsRankWinner() == 1)){
            holder.setVisible(R.id.tv_bottom_tips, true);
            holder.setText(R.id.tv_bottom_tips,  getContext().getString( item.getCreateBy() == 20000 ? R.string.relation_format : R.string.relation_format_second , XDateUtils.natureTime(item.getCreateTime(), getContext()), item.getWatchName()));
        }else{
            holder.setVisible(R.id.tv_bottom_tips,  false);
        }
    }
}
