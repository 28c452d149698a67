/*
 * Abstract adapter for wish rows. Each row shows the gift icon and progress, the first reward from
 * a JSON string, and either a bubble switch or a completion time. isRecord is fixed at
 * construction and picks the history layout, with the time shown and the switch gone. Otherwise
 * the live layout is used, where status 1 checks the switch and status 2 swaps the switch for the
 * completion time. User toggles reach subclasses through onSwitchCheckedChanged.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.net.model.WishRewardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XDateUtils;
import x.lib.utils.XJSONUtils;

public abstract class VowAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {

    private boolean isRecord;

    public VowAdapter(boolean isRecord) {
        super(R.layout.item_vow);
        this.isRecord = isRecord;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, WishEntity entity) {
        // Both views are set first on every bind, so a recycled row starts from the layout chosen
        // by isRecord.
        holder.setGone(R.id.item_vow_switch, isRecord);
        holder.setGone(R.id.item_vow_time, !isRecord);
        //礼物信息
        ImageLoader.loadImage(entity.getGiftIcon(), (ImageView) holder.getView(R.id.item_vow_icon), ImageLoader.defaultOptions());
        // Progress follows the gift name in full-width brackets, so 3 of 10 reads "（3/10）".
        holder.setText(R.id.item_vow_name, entity.getGiftName() + "（" + entity.getCurrentNum() + "/" + entity.getGiftNum() + "）");
        //完成后的奖励
        if (!TextUtils.isEmpty(entity.getWishReward())) {
            // The TypeToken keeps the generic list type, so parsing yields WishRewardEntity
            // objects rather than untyped maps.
            Type type = new TypeToken<List<WishRewardEntity>>() {
            }.getType();
            List<WishRewardEntity> rewardEntities = XJSONUtils.fromJson(entity.getWishReward(), type);
            // Only the first reward is shown. An empty list leaves the award views as last bound.
            if (rewardEntities.size() > 0) {
                ImageLoader.loadImage(rewardEntities.get(0).getRewardIcon(), (ImageView) holder.getView(R.id.item_vow_award_icon), ImageLoader.defaultOptions());
                holder.setText(R.id.item_vow_award_content, "x" + rewardEntities.get(0).getRewardNum());
            }
        }
        //气泡开关（如果是历史还愿记录就隐藏掉）
        if (!isRecord) {
            Switch switchView = (Switch) holder.getView(R.id.item_vow_switch);
            // setChecked runs before the new listener is attached. The old listener of a recycled
            // row ignores it because the button is not pressed.
            switchView.setChecked(entity.getStatus() == 1);
            // Status 2 hides the switch, and the next line shows the completion time in its place.
            holder.setGone(R.id.item_vow_switch, entity.getStatus() == 2);
            //完成时间
            holder.setVisible(R.id.item_vow_time, entity.getStatus() == 2);
            if (entity.getStatus() == 2) {
                // The space is replaced with a newline, so the date sits above the time.
                holder.setText(R.id.item_vow_time, XDateUtils.formatMillisToDate(entity.getCompleteTime(), "yyyy-MM-dd HH:mm:ss").replace(" ", "\n"));
            }
            //点击切换气泡
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only changes made by a finger pass this check, so setChecked from binding or
                    // elsewhere does not reach the subclass.
                    if (!buttonView.isPressed())return;
                    onSwitchCheckedChanged(entity.getWishTaskId(), entity.getGiftName(), isChecked, switchView);
                }
            });
        } else {
            //完成时间
            holder.setText(R.id.item_vow_time, XDateUtils.formatMillisToDate(entity.getCompleteTime(), "yyyy-MM-dd HH:mm:ss").replace(" ", "\n"));
        }
    }

    /**
     * Receives the task id, the gift name, the new state and the switch itself.
     */
    public abstract void onSwitchCheckedChanged(String wishTaskId, String giftName, boolean isChecked, Switch switchView);
}
