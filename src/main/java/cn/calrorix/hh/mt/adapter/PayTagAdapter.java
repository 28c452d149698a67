/*
 * Binds pay tag entries to a label whose text color and tinted, rounded background come from color
 * strings carried by each entry.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.PayTagItemEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PayTagAdapter extends BaseQuickAdapter<PayTagItemEntity, BaseViewHolder> {


    public PayTagAdapter() {
        super(R.layout.item_pay_tag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, PayTagItemEntity payTagItemEntity) {

        TextView tvTag = baseViewHolder.getView(R.id.tv_tag);
        baseViewHolder.setText(R.id.tv_tag, payTagItemEntity.getContent());

        LinearLayout ll = baseViewHolder.getView(R.id.ll_parent);

        try {
            GradientDrawable drawable;
            // Because both ends of the gradient use the border color, the result is a solid fill
            // rather than a visible gradient.
            int[] colors = {Color.parseColor(payTagItemEntity.getBorder()), Color.parseColor(payTagItemEntity.getBorder())};//分别为开始颜色和结束颜色
            // 创建GradientDrawable，设置渐变方向和颜色
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            // 为起始背景设置圆角
            drawable.setCornerRadius(AutoSizeUtils.dp2px(BaseApp.getInstance(), 4));

            // Color.parseColor throws on a malformed or unknown string, which the catch below
            // absorbs. Since the border is parsed first, a bad border color also leaves the font
            // color and the background unset.
            tvTag.setTextColor(Color.parseColor(payTagItemEntity.getFont()));
            // An alpha of 25 out of 255 leaves the fill at roughly 10 percent opacity, a faint
            // tint of the border color.
            drawable.setAlpha(25);
            ll.setBackground(drawable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
