/*
 * Binds bag items holding a PropsEntity to item_select_ring. Each row shows the prop's name, its
 * price in the dispa_coin_name_format string, its icon, and the checked state on the parent
 * layout.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class SelectRingAdapter extends BaseQuickAdapter<BagItem<PropsEntity>, BaseViewHolder> {

    public SelectRingAdapter() {
        super(R.layout.item_select_ring);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BagItem<PropsEntity> item) {
        holder.setText(R.id.tv_ring_name,item.getItem().getPropsName());
        holder.setText(R.id.tv_ring_value,getContext().getString(R.string.dispa_coin_name_format,item.getItem().getPropsExPrice()));
        // The checked state is read from the bag item's is_check flag at bind time, so a changed
        // flag shows only after the row is rebound.
        holder.getView(R.id.cl_parent).setSelected(item.is_check());
        ImageLoader.loadImage(item.getItem().getPropsIcon(),(ImageView)holder.getView(R.id.iv_ring));
    }
}
