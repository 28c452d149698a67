/*
 * Binds GiftEntity items to cells in a gift picker. A checked gift gets a highlighted background.
 * Each cell shows the icon, the name, and the price followed by a currency label.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class LineGiveAdapter extends BaseQuickAdapter<GiftEntity, BaseViewHolder> {
    public LineGiveAdapter() {
        super(R.layout.item_line_gift);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GiftEntity item) {
        // The background is set on every bind, so a recycled cell drops the highlight when its new
        // gift is not checked.
        helper.itemView.setBackgroundResource(item.is_checked() ? R.drawable.gift_selected : R.color.transparent);
        ImageView iv = helper.getView(R.id.item_line_gift_icon);
        ImageLoader.loadImage(item.getGiftIcon(), iv, ImageLoader.defaultOptions());
        helper.setText(R.id.item_line_gift_name, item.getGiftName());
        // If the entity carries its own price-type name, that name is used. Otherwise the name
        // comes from WalletTypeEnum for the numeric price type. For example, a price of 10 with
        // name "x" shows "10x".
        if (!TextUtils.isEmpty(item.getGiftPriceTypeName())) {
            helper.setText(R.id.item_line_gift_value, item.getGiftPrice() + item.getGiftPriceTypeName());
        } else {
            helper.setText(R.id.item_line_gift_value, item.getGiftPrice() + WalletTypeEnum.toEnum(item.getGiftPriceType()).getName());
        }
    }
}
