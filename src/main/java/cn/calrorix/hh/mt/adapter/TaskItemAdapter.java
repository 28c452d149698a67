/*
 * Renders one reward of a task: icon, name, a "name*quantity" label, and an action button whose
 * text and visibility come from the task's missionStatus.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.TaskRewardItemEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class TaskItemAdapter extends BaseQuickAdapter<TaskRewardItemEntity, BaseViewHolder> {

    public int missionStatus;

    public TaskItemAdapter(int missionStatus) {
        super(R.layout.item_task_child);
        this.missionStatus = missionStatus;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskRewardItemEntity entity) {
        // Status 0 shows "去领取" and -1 shows "去完成"; any other status makes the button invisible
        // while it still holds "去完成".
        helper.setVisible(R.id.tv_action, missionStatus == 0 || missionStatus == -1);
        helper.setText(R.id.tv_action, missionStatus == 0 ? "去领取" : "去完成");
        helper.setText(R.id.tv_task_name, entity.getItemName());
        ImageLoader.loadImage(entity.getItemIcon(), helper.getView(R.id.iv_reward));
        // For example, an item named "Gem" with quantity 3 shows "Gem*3".
        helper.setText(R.id.tv_reward_name, entity.getItemName() + "*" + entity.getQuantity());
    }
}
