/*
 * Binds VIP plans to rows of title, price and intro. When the plan's is_check is true, all three
 * texts are checked and the row is enabled, so the layout's state drawables mark the chosen plan.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import cn.calrorix.hh.base.net.model.VipItemEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import x.lib.viewtext.XTextViewSetSpan;

public class OpenVipAdapter extends BaseQuickAdapter<VipItemEntity, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, VipItemEntity item) {
        View view = helper.getView(R.id.item_vip_layout);
        CheckedTextView tv_title = helper.getView(R.id.item_vip_title);
        CheckedTextView tv_price = helper.getView(R.id.item_vip_price);
        CheckedTextView tv_intro = helper.getView(R.id.item_vip_intro);
        tv_title.setText(item.getItemName());
        String price = item.getVipPrice() + ResourceUtils.getString(R.string.yuan);
        // The size span covers every character but the last. The price digits are drawn at size 28
        // while a one-character unit suffix keeps the default size; for a price of 30, the string
        // "30" plus the unit has length 3 and characters 0 to 1 get the span.
        new XTextViewSetSpan(tv_price, price)
                .setSizeSpan(0, price.length()-1, 28)
                .show();
        tv_intro.setText(String.format(ResourceUtils.getString(R.string.vip_item_intro), String.valueOf(item.getSingleChatMinutes()), String.valueOf(item.getSingleChatMinutesPerDay())));
        view.setEnabled(item.is_check());
        tv_title.setChecked(item.is_check());
        tv_price.setChecked(item.is_check());
        tv_intro.setChecked(item.is_check());
    }

    protected OpenVipAdapter() {
        super(0);
    }
}
