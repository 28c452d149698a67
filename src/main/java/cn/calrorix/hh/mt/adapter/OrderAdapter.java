/*
 * Renders skill orders with the receiver's avatar and name, the order id, the requested time,
 * quantity and amount, then picks the status label and action buttons. convert first hides the
 * description and all three buttons, and then bindStatus shows only those the current state
 * allows. Taps reach the subclass through onOrderAction, onOrderCancel and onOrderStart. Whether
 * the current user is the order's receiver decides which side sees the buttons.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.SkillOrderEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import config.AppStateHolder;

import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;
import x.lib.viewtext.XTextViewSetSpan;

public abstract class OrderAdapter extends BaseQuickAdapter<SkillOrderEntity, BaseViewHolder> {

    public OrderAdapter(@Nullable List<SkillOrderEntity> data) {
        super(R.layout.item_order, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SkillOrderEntity entity) {
        ImageLoader.loadImage(entity.getReceiveUserAvatar(), holder.getView(R.id.item_order_avatar), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_order_name, entity.getReceiveUserName());
        holder.setText(R.id.item_order_skill_name, entity.getSkillName());
        holder.setText(R.id.item_order_skill_id, String.format(ResourceUtils.getString(R.string.order_no), entity.getOrderId()));
        // The request time is formatted from milliseconds into year-month-day and 24-hour time
        // with seconds.
        holder.setText(R.id.item_order_skill_time, String.format(ResourceUtils.getString(R.string.order_request_time),
                XDateUtils.formatMillisToDate(entity.getRequireTime(), "yyyy-MM-dd HH:mm:ss")));
        String price = entity.getPayAmount() + AppStateHolder.coinName;
        String content = String.format(ResourceUtils.getString(R.string.order_pay_amount), String.valueOf(entity.getQuantity()), price);
        // The color span starts where the price text first appears in the content and runs to the
        // end. The amount with the coin name is drawn in txt_red while the quantity part keeps the
        // default color.
        new XTextViewSetSpan((TextView) holder.getView(R.id.item_order_skill_number), content)
                .setForegroundColorSpan(content.indexOf(price), content.length(), ResourceUtils.getColor(R.color.txt_red))
                .show();
        // The wait text is written only for payStatus 11, but the next lines hide it until
        // bindStatus shows it again in that same state.
        if (entity.getPayStatus() == 11) {
            // countdown of 600 seconds from the order's creation time
            String time = XDateUtils.formatSecondsCountDown(entity.getCreateTime(), 600L);
            holder.setText(R.id.item_order_desc,String.format(ResourceUtils.getString(R.string.order_wating_pay_hint),time));
        }
        // These resets run before bindStatus, so a recycled row starts with no description and no
        // buttons, and bindStatus then decides which to show again.
        holder.setVisible(R.id.item_order_desc,false);
        holder.setVisible(R.id.item_order_skill_receiving, false);
        holder.setVisible(R.id.item_order_skill_reject, false);
        holder.setVisible(R.id.item_order_skill_start, false);
        // Accept goes to onOrderAction and reject to onOrderCancel; the subclass picks the call by the
        // order's state, since their labels change between the pay/cancel and receive/reject pairs.
        holder.getView(R.id.item_order_skill_receiving).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // The position is taken at tap time, so it matches the row's current place in the
                // list.
                onOrderAction(holder.getLayoutPosition(), entity);
            }
        });

        holder.getView(R.id.item_order_skill_reject).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onOrderCancel(holder.getLayoutPosition(), entity);
            }
        });

        holder.getView(R.id.item_order_skill_start).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onOrderStart(holder.getLayoutPosition(), entity);
            }
        });
        // isReceUser is true when the order's receiving user id equals the id held in the user
        // DAO. The returned label becomes the status text; bindStatus has already set its color
        // and buttons.
        holder.setText(R.id.item_order_status, bindStatus(holder, entity.get_hisStatus(), entity.getOrderStatus(), entity.getPayStatus(),
                entity.getReceiveUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())));
    }

    /**
     * The checks run in a fixed order and the first match returns. The history status in type wins
     * over everything, then payStatus 11, then the order status. For example, type 0, payStatus 11
     * and status 100 shows pay and cancel to a non-receiver and returns order_filter_5, so the
     * status 100 branch is never reached. Any other combination returns an empty string and leaves
     * the buttons hidden.
     */
    public final String bindStatus(BaseViewHolder holder, int type, int status, int payStatus, boolean isReceUser) {
        if (type == 101) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_red));
            return ResourceUtils.getString(R.string.order_filter_1);
        }
        if (type == 201) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_e8a));
            return ResourceUtils.getString(R.string.order_filter_2);
        }
        if (type == 301) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_c0c));
            return ResourceUtils.getString(R.string.order_filter_3);
        }
        if (type == 303) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_c0c));
            return ResourceUtils.getString(R.string.order_filter_4);
        }
        // History status 302 returns the same order_filter_12 label as order status 310 below.
        if (type == 302) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_c0c));
            return ResourceUtils.getString(R.string.order_filter_12);
        }
        // This is the only branch that shows the description. The buttons are relabeled pay and
        // cancel and are shown only when the current user is not the receiver.
        if (payStatus == 11) {
            holder.setVisible(R.id.item_order_desc,true);
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_red));
            holder.setText(R.id.item_order_skill_receiving, ResourceUtils.getString(R.string.order_pay));
            holder.setText(R.id.item_order_skill_reject, ResourceUtils.getString(R.string.order_cancel));
            holder.setVisible(R.id.item_order_skill_receiving, !isReceUser);
            holder.setVisible(R.id.item_order_skill_reject, !isReceUser);
            return ResourceUtils.getString(R.string.order_filter_5);
        }
        // The same two buttons become receive and reject and are shown only to the receiver, the
        // reverse of the pay case.
        if (status == 100) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_red));
            holder.setText(R.id.item_order_skill_receiving, ResourceUtils.getString(R.string.order_receiving));
            holder.setText(R.id.item_order_skill_reject, ResourceUtils.getString(R.string.order_reject));
            holder.setVisible(R.id.item_order_skill_receiving, isReceUser);
            holder.setVisible(R.id.item_order_skill_reject, isReceUser);
            return ResourceUtils.getString(R.string.order_filter_6);
        }
        // Only the start button is offered, and only to the receiver.
        if (status == 200) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_red));
            holder.setVisible(R.id.item_order_skill_start, isReceUser);
            return ResourceUtils.getString(R.string.order_filter_7);
        }
        // The accept button is relabeled complete and shown to the non-receiver; its tap still
        // goes to onOrderAction.
        if (status == 210) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_e8a));
            holder.setText(R.id.item_order_skill_receiving, ResourceUtils.getString(R.string.order_complete));
            holder.setVisible(R.id.item_order_skill_receiving, !isReceUser);
            return ResourceUtils.getString(R.string.order_filter_8);
        }
        // The remaining statuses only set the txt_c0c color and show no buttons.
        if (status == 300) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_c0c));
            return ResourceUtils.getString(R.string.order_filter_9);
        }
        if (status == 400) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_c0c));
            return ResourceUtils.getString(R.string.order_filter_10);
        }
        if (status == 320) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_c0c));
            return ResourceUtils.getString(R.string.order_filter_11);
        }
        if (status == 310) {
            holder.setTextColor(R.id.item_order_status, ResourceUtils.getColor(R.color.txt_c0c));
            return ResourceUtils.getString(R.string.order_filter_12);
        }
        return "";
    }

    public abstract void onOrderAction(int layoutPosition, SkillOrderEntity entity);

    public abstract void onOrderCancel(int layoutPosition, SkillOrderEntity entity);

    public abstract void onOrderStart(int layoutPosition, SkillOrderEntity entity);
}
