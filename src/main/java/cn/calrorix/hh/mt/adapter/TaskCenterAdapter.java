/*
 * Binds each TaskEntity to a row holding its name and a nested vertical list of reward items
 * rendered by TaskItemAdapter. Taps on a reward's tv_action are forwarded to the optional
 * OnChildClickListener together with the task that owns the row.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.TaskEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {

    public TaskCenterAdapter() {
        super(R.layout.item_task_center);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskEntity entity) {
        helper.setText(R.id.tv_task_name, entity.getName());
        RecyclerView recyclerView = helper.getView(x.lib.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new inner adapter is built on every bind with this task's missionStatus, so all reward
        // rows of the task share that status.
        BaseQuickAdapter adapter = new TaskItemAdapter(entity.getMissionStatus());
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(entity.getRewardItemList());
        // The child view id must be registered, or the item-child click listener below is never
        // called.
        adapter.addChildClickViewIds(R.id.tv_action);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (listener != null) {
                    // The position is the index within this task's reward list, not the outer row
                    // index.
                    listener.onChildClick(position, entity);
                }
            }
        });
    }

    /**
     * May stay null, in which case reward taps are ignored.
     */
    public OnChildClickListener listener;

    public void setListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(int position, TaskEntity entity);
    }
}
