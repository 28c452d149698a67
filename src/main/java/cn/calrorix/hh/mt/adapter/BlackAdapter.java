/*
 * Lists blocked users with avatar, name and wealth-level badge. A click on a row's remove button
 * goes to the subclass through doClick.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.BlackInfo;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XOnClickListener;

/**
 * 黑名单
 */
public abstract class BlackAdapter extends BaseQuickAdapter<BlackInfo, BaseViewHolder> {

    public BlackAdapter(List<BlackInfo> data) {
        super(R.layout.item_black, data);
    }

    @Override
    public void convert(BaseViewHolder holder, BlackInfo item) {
        ImageLoader.loadImage(item.getUserAvatar(), (ImageView) holder.getView(R.id.item_black_avatar), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_black_name, item.getUserName());
        holder.setBackgroundResource(R.id.item_black_level, ResourceUtils.getWealthLevelIcon(item.getWealthLevel()));
        // In this list the time view is hidden on every bind.
        holder.setGone(R.id.item_black_time, true);
        holder.getView(R.id.item_black_out).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // still holds after rows above are inserted or removed.
                doClick(holder.getLayoutPosition(), item);
            }
        });
    }

    /**
     * Subclasses decide what the button does; they get the current layout position and the bound
     * entity.
     */
    public abstract void doClick(int position, BlackInfo item);
}
