/*
 * Abstract adapter listing a user's skills as item_user_skill rows with icon, name, tag and a
 * price line. Subclasses supply doClick, which runs when a row's order button is tapped. A
 * readOnly flag set at construction hides the order button on every row. Otherwise the button
 * shows only where the skill's order status is 1.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import config.AppStateHolder;

import x.lib.utils.XOnClickListener;

public abstract class UserSkillAdapter extends BaseQuickAdapter<SkillAuthEntity, BaseViewHolder> {

    /**
     * Public and mutable, but a change reaches only rows that are bound again.
     */
    public boolean readOnly;

    public UserSkillAdapter(boolean readOnly) {
        // Starts with a null list; skills must be set through the base adapter.
        super(R.layout.item_user_skill, null);
        this.readOnly = readOnly;
    }

    @Override
    public void convert(BaseViewHolder holder, SkillAuthEntity entity) {
        ImageLoader.loadImage(entity.getSkillIcon(), (ImageView) holder.getView(R.id.item_user_skill_icon), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_user_skill_name, entity.getSkillName());
        holder.setText(R.id.item_user_skill_tag, entity.getSkillTagName());
        // The price line joins the order price, AppStateHolder's coin name, a slash and the unit
        // label from SkillUnit. A price of 10 gives 10, then the coin name, then "/" and the unit.
        holder.setText(R.id.item_user_skill_price, entity.getOrderPrice() + AppStateHolder.coinName + "/" + SkillUnit.toEnum(entity.getUnit()).getValue());
        holder.setVisible(R.id.item_user_skill_order, !readOnly && entity.getOrderStatus() == 1);
        // The listener is attached even while the button is hidden. The position is read at click
        // time, so it follows the row after inserts or removals.
        holder.getView(R.id.item_user_skill_order).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                doClick(holder.getLayoutPosition(), entity);
            }
        });
    }

    public abstract void doClick(int position, SkillAuthEntity entity);
}
