/*
 * Renders medal bag entries with icon, name, expiry, remark and an enable button styled by
 * is_check(). Taps pass to the subclass's onUseClick with the row's current layout position. Rows
 * without a medal entity only get the button made visible.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.MedalEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;

public abstract class PackageMedalAdapter extends BaseQuickAdapter<BagItem<MedalEntity>, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, BagItem<MedalEntity> item) {

        // Runs before the null check, so the use button is visible even on rows that bind nothing
        // else.
        holder.setVisible(R.id.item_package_prop_use, true);

        if (item.getItem() == null) {
            return;
        }

        holder.setText(R.id.item_package_prop_use, getContext().getString(item.is_check() ? R.string.enabled : R.string.enable));
        holder.setTextColor(R.id.item_package_prop_use, ResourceUtils.getColor(item.is_check() ? R.color.color00FF38 : R.color.bg1B1B1B));
        holder.setBackgroundResource(R.id.item_package_prop_use, item.is_check() ? R.drawable.stroke_red_c25 : R.drawable.btn_login);

        // Unlike the gift and mounts rows, the icon here loads with ImageLoader.defaultOptions().
        ImageLoader.loadImage(item.getItem().getMedalIcon(), holder.getView(R.id.item_package_prop_icon), ImageLoader.defaultOptions());
        holder.setText(R.id.item_package_prop_name, item.getItem().getMedalName());
        // Expire time -1 means no expiry text; any other value is formatted by
        // XDateUtils.formatSeconds.
        holder.setText(R.id.item_package_prop_time, item.getExpireTime() == -1L ? "" : XDateUtils.formatSeconds(item.getExpireTime()));
        holder.setText(R.id.item_package_prop_desc, item.getItem().getRemark());
        // getLayoutPosition is read at click time, so a row that has moved reports its new
        // position.
        holder.getView(R.id.item_package_prop_use).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onUseClick(holder.getLayoutPosition(), item);
            }
        });

    }

    public abstract void onUseClick(int position, BagItem<MedalEntity> item);

    public PackageMedalAdapter(List<BagItem<MedalEntity>> list) {
        super(R.layout.item_medal, list);
    }
}
