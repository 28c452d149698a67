/*
 * Binds each profile group to a row that shows its name over a nested vertical list, whose rows
 * come from MultOptionAdapter.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.UserDataListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

/**
 * The profile data groups on the edit screen: each group's title over all its items with their
 * current answers, empty ones included, so the user sees what is still unanswered.
 */
public class EdInfoAdapter extends BaseQuickAdapter<UserDataListEntity, BaseViewHolder> {
    private final Context context;

    public EdInfoAdapter(Context context) {
        super(R.layout.item_user_data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, UserDataListEntity entity) {
        holder.setText(R.id.tv_group_name, entity.getGroupName());
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // Every bind builds a new layout manager and adapter for the nested list, so a recycled
        // row never keeps the previous group's items.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MultOptionAdapter adapter = new MultOptionAdapter();
        recyclerView.setAdapter(adapter);
        // setNewInstance hands the group's child item list to the nested adapter as its data.
        adapter.setNewInstance(entity.getChildItems());
    }
}
