/*
 * Binds each gift bag entry to a row of the gift package list, showing quantity, icon, name and
 * expiry, with no click callback.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;

public class PackageGiftAdapter extends BaseQuickAdapter<BagItem<GiftEntity>, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, BagItem<GiftEntity> item) {

        holder.setText(R.id.item_package_gift_num, String.valueOf(item.getQuantity()));

        // Like the other package adapters, this one checks getItem() for null before
        // reading it.
        if (item.getItem() != null) {
            ImageLoader.loadImage(item.getItem().getGiftIcon(), holder.getView(R.id.item_package_gift_icon));
            holder.setText(R.id.item_package_gift_name, item.getItem().getGiftName());
        }
        // Set outside the null check, so the expiry appears even without a gift entity. Only
        // exactly -1 maps to the perpetual text; every other value, 0 included, goes through
        // XDateUtils.formatSeconds.
        holder.setText(R.id.item_package_gift_time, item.getExpireTime() == -1L ? ResourceUtils.getString(R.string.perpetual) : XDateUtils.formatSeconds(item.getExpireTime()));

    }

    public PackageGiftAdapter(List<BagItem<GiftEntity>> list) {
        super(R.layout.item_package_gift, list);
    }
}
