/*
 * Binds dispatch orders to rows of the item_ondis layout. convert fills the skill name, gender,
 * price and remark, plus the ordering user's name and a marker shown when that user is not in the
 * room, then loads the skill icon. setGenderText turns the order's service-gender code into a
 * label formatted through gender_format.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.DispatchOrderEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class OnDisListAdapter extends BaseQuickAdapter<DispatchOrderEntity, BaseViewHolder> {

    public OnDisListAdapter() {
        super(R.layout.item_ondis);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DispatchOrderEntity dispatchOrderEntity) {
        holder.setText(R.id.tv_skill_name, dispatchOrderEntity.getSkillName());
        TextView tvGender = holder.getView(R.id.tv_gender);
        // Codes 1 and 2 pick the man and woman labels; any other value, including 0, falls to
        // gender_default.
        setGenderText(tvGender, dispatchOrderEntity.getServiceGender());
        holder.setText(R.id.tv_fee, ResourceUtils.formatString(R.string.dispa_coin_name_format, dispatchOrderEntity.getOrderPrice()));
        // The remark row is hidden for a null or empty description, but its text is still
        // formatted on the next line.
        holder.setGone(R.id.tv_remark, TextUtils.isEmpty(dispatchOrderEntity.getOrderDesc()));
        holder.setText(R.id.tv_remark, ResourceUtils.formatString(R.string.dispatch_remark, dispatchOrderEntity.getOrderDesc()));
        holder.setText(R.id.tv_name, dispatchOrderEntity.getUser().getUserName());
        // An isInRoom value of 0 shows the has-left marker; setVisible keeps the marker's space in
        // the layout when it is hidden.
        holder.setVisible(R.id.tv_has_leave, dispatchOrderEntity.getUser().getIsInRoom() == 0);
        ImageView iv = holder.getView(R.id.iv_icon);
        ImageLoader.loadImage(dispatchOrderEntity.getSkillIcon(), iv);

    }

    public final void setGenderText(TextView view, int gender) {
        switch (gender) {
            case 1:
                view.setText(ResourceUtils.formatString(R.string.gender_format, ResourceUtils.getString(R.string.man)));
                break;
            case 2:
                view.setText(ResourceUtils.formatString(R.string.gender_format, ResourceUtils.getString(R.string.woman)));
                break;
            default:
                view.setText(ResourceUtils.formatString(R.string.gender_format, ResourceUtils.getString(R.string.gender_default)));
                break;
        }

    }

}
