/*
 * Binds each payment-method entry to one horizontal tab. A checked entry gets a selected check
 * image and a bold name. A tag label appears only when the entry has a tag, and the icon is chosen
 * from the pay-way code. Margins are recomputed on every bind from the holder's layout position
 * and the current data size, so only the outermost tabs get the wider 20dp edge.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.RechargeWayEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

public class RechargeTabAdapter extends BaseQuickAdapter<RechargeWayEntity, BaseViewHolder> {

    public RechargeTabAdapter(List<RechargeWayEntity> items) {
        super(R.layout.item_recharge_tab, items);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RechargeWayEntity item) {
        // 边距：两边20，中间8
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Recycled views keep their old layout params, so both margins are set on every bind. With
        // three items, position 0 gets left 20 and right 0, and position 2 gets left 8 and right
        // 20. A single item gets 20 on both sides.
        layoutParams.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), holder.getLayoutPosition() == 0 ? 20 : 8);
        layoutParams.rightMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), holder.getLayoutPosition() == getData().size() - 1 ? 20 : 0);
        holder.itemView.setLayoutParams(layoutParams);

        ((ImageView) holder.getView(R.id.recharge_check)).setSelected(item.is_check());
        ((TextView) holder.getView(R.id.item_recharge_tab_text)).getPaint().setFakeBoldText(item.is_check());

        holder.setText(R.id.item_recharge_tab_tag, item.getTag());
        // The tag text is set first and then hidden when it is null or empty, so an entry with no
        // tag never shows a blank badge.
        holder.setVisible(R.id.item_recharge_tab_tag, !TextUtils.isEmpty(item.getTag()));

        holder.setText(R.id.item_recharge_tab_text, item.getPayWayName());
        // Only codes 201 and 301 have icons, and any other code removes the icon view. Each branch
        // sets the gone state explicitly, so a recycled view that was removed for one row shows
        // again for the next.
        if (item.getPayWay() == 201) {
            holder.setImageResource(R.id.item_recharge_tab_icon, R.drawable.icon_ali_pay);
            holder.setGone(R.id.item_recharge_tab_icon, false);
        } else if (item.getPayWay() == 301) {
            holder.setImageResource(R.id.item_recharge_tab_icon, R.drawable.icon_wechat_pay);
            holder.setGone(R.id.item_recharge_tab_icon, false);
        } else {
            holder.setGone(R.id.item_recharge_tab_icon, true);
        }
    }
}
