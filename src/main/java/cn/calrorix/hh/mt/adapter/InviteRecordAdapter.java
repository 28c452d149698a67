/*
 * Binds InviteRecordEntity items to invite-record rows. Each row shows the invited user's avatar
 * and name, a wealth-level badge background, a coin marker for users who have recharged, and the
 * invite time formatted as "yyyy-MM-dd HH:mm".
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.InviteRecordEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;

public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordEntity, BaseViewHolder> {

    public InviteRecordAdapter(List<InviteRecordEntity> data) {
        super(R.layout.item_invite_record, data);
    }

    @Override
    public void convert(BaseViewHolder holder, InviteRecordEntity item) {
        ImageView iv = holder.getView(R.id.item_invite_code_avatar);
        ImageLoader.loadImage(item.getUserAvatar(), iv, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_invite_code_name, item.getUserName());
        TextView tv = (TextView) holder.getView(R.id.item_invite_code_level);
        // The level view gets no text here; only its background changes, set to the drawable
        // ResourceUtils maps from the wealth level.
        tv.setBackgroundResource(ResourceUtils.getWealthLevelIcon(item.getWealthLevel()));
        // The coin shows only when hasRecharged equals 1. BaseViewHolder.setVisible makes the view
        // invisible otherwise, which keeps its space in the row.
        holder.setVisible(R.id.item_invite_code_coin, item.getHasRecharged() == 1);
        // The invite time is treated as epoch milliseconds and formatted to minute precision.
        holder.setText(R.id.item_invite_code_time, XDateUtils.formatMillisToDate(item.getInviteTime(), "yyyy-MM-dd HH:mm"));
    }
}
