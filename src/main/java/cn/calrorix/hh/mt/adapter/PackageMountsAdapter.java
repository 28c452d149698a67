/*
 * Renders mounts bag entries in the shared item_package_prop layout, hiding the switch, mark and
 * intro views that the props list uses. It shows an enable button whose text, color and background
 * follow is_check(). Taps go to the subclass through onUseClick with the row's current position.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.MountsEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;

public abstract class PackageMountsAdapter extends BaseQuickAdapter<BagItem<MountsEntity>, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder holder, BagItem<MountsEntity> item) {
        // These visibility settings run before the null check, so rows without a mounts entity
        // still get the same layout state.
        holder.setVisible(R.id.item_package_prop_switch, false);
        holder.setVisible(R.id.item_package_prop_use, true);
        holder.setVisible(R.id.item_package_prop_mark, false);
        holder.setVisible(R.id.item_package_prop_intro, false);

        if (item.getItem() == null) {
            return;
        }

        // Mounts have no count, so the quantity view is cleared here; the props adapter fills that
        // same view with "x" plus the count.
        holder.setText(R.id.item_package_prop_quantity, "");

        holder.setText(R.id.item_package_prop_use, getContext().getString(item.is_check() ? R.string.enabled : R.string.enable));
        holder.setTextColor(R.id.item_package_prop_use, ResourceUtils.getColor(item.is_check() ? R.color.color00FF38 : R.color.bg1B1B1B));
        holder.setBackgroundResource(R.id.item_package_prop_use, item.is_check() ? R.drawable.stroke_red_c25 : R.drawable.btn_login);

        ImageLoader.loadImage(item.getItem().getMountsPreview(), (ImageView) holder.getView(R.id.item_package_prop_icon));
        holder.setText(R.id.item_package_prop_name, item.getItem().getMountsName());
        // The condition is written the other way round from the other adapters, but the result is
        // the same: -1 gives empty text and anything else a formatted date.
        holder.setText(R.id.item_package_prop_time, item.getExpireTime() != -1L ? XDateUtils.formatSeconds(item.getExpireTime()) : "");
        holder.setText(R.id.item_package_prop_desc, item.getItem().getRemark());


        holder.getView(R.id.item_package_prop_use).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onUseClick(holder.getLayoutPosition(), item);
            }
        });

    }


    public abstract void onUseClick(int position, BagItem<MountsEntity> item);

    public PackageMountsAdapter(List<BagItem<MountsEntity>> list) {
        super(R.layout.item_package_prop, list);
    }

}
