/*
 * Renders each room menu tab as an icon, a text and an optional status line whose text and colour
 * follow the tab's stat value.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.RoomMenuTab;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RoomMenuAdapter extends BaseQuickAdapter<RoomMenuTab, BaseViewHolder> {

    public RoomMenuAdapter(@Nullable List<RoomMenuTab> data) {
        super(R.layout.item_room_menu, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RoomMenuTab item) {
        holder.setImageResource(R.id.item_menu_icon, item.getIcon());
        holder.setText(R.id.item_menu_text, item.getText());
        // A stat of -1 hides the status view. A stat of 1 shows the enabled text in color00FF38,
        // and any other value shows the closed text in txt_white_60. Text and colour are still set
        // while the view is hidden.
        holder.setVisible(R.id.item_menu_stat, item.getStat() != -1);
        holder.setText(R.id.item_menu_stat, ResourceUtils.getString(item.getStat() == 1 ? R.string.enabled_menu : R.string.closed_menu));
        holder.setTextColor(R.id.item_menu_stat, ResourceUtils.getColor(item.getStat() == 1 ? R.color.color00FF38 : R.color.txt_white_60));
    }
}
