/*
 * Binds each UserDataListEntity group as a name plus a nested list whose form is chosen by the
 * data. Q&A groups use QaAdapter and drop answers with an empty value. A group with a single child
 * whose itemName equals the group name becomes a comma-split label cloud in a flexbox layout.
 * Every other group becomes an option list with 12dp spacing. Each bind creates a fresh inner
 * adapter for the recycled nested RecyclerView.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.UserDataListEntity;
import cn.calrorix.hh.base.net.model.UserDataListEntity.ChildItemsBean;
import cn.calrorix.hh.mt.widget.asymmetricgridview.SpacesItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

public class UserDataAdapter extends BaseQuickAdapter<UserDataListEntity, BaseViewHolder> {

    public UserDataAdapter() {
        super(R.layout.item_user_data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UserDataListEntity entity) {
        helper.setText(R.id.tv_group_name, entity.getGroupName());
        RecyclerView recyclerView = helper.getView(x.lib.R.id.recycler_view);
        List<ChildItemsBean> childItemList = entity.getChildItems();
        // A null list clears the recycled row's nested list and returns early.
        if (childItemList == null) {
            recyclerView.setAdapter(null);
            return;
        }
        // The iterator removes children with an empty itemValue from the entity's own list in
        // place, so rebinding the same entity finds nothing more to remove.
        if (entity.isQa()) { // 问答形式
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            BaseQuickAdapter qaAdapter = new QaAdapter();
            recyclerView.setAdapter(qaAdapter);
            Iterator<ChildItemsBean> iterator = childItemList.iterator();
            while (iterator.hasNext()) {
                ChildItemsBean bean = iterator.next();
                if (TextUtils.isEmpty(bean.getItemValue())) {
                    iterator.remove();
                }
            }
            qaAdapter.setNewInstance(childItemList);
        } else if (childItemList.size() == 1 && entity.getGroupName().equals(childItemList.get(0).getItemName())) { // 标签形式
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            manager.setFlexWrap(1);
            manager.setFlexDirection(0);
            manager.setAlignItems(4);
            manager.setJustifyContent(0);
            ChildItemsBean bean = childItemList.get(0);
            // The label adapter takes its text and tag colours from the single child.
            BaseQuickAdapter labelAdapter = new DataLabelAdapter(bean.getTextColor(), bean.getTagColor());
            recyclerView.setAdapter(labelAdapter);
            String value = bean.getItemValue();
            if (!TextUtils.isEmpty(value)) {
                try {
                    // For example, "music,travel,food" becomes three labels; the layout manager
                    // and data are applied only when the value is non-empty.
                    List<String> labelList = Arrays.asList(value.split(","));
                    recyclerView.setLayoutManager(manager);
                    labelAdapter.setNewInstance(labelList);
                } catch (Exception e) {
                    // If splitting or binding throws, the whole ll_parent block is hidden rather
                    // than showing a partial list.
                    helper.setGone(R.id.ll_parent, true);
                }
            }
        } else { // 单选或者多选题目
            BaseQuickAdapter optionAdapter = new MultOptionAdapter();
            LinearLayoutManager optionManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(optionManager);
            SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(AutoSizeUtils.dp2px(BaseApp.getInstance(), 12));
            // Only the decoration at index 0 is removed before adding a new one, so a recycled row
            // does not stack extra spacing.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(spacesItemDecoration);
            recyclerView.setAdapter(optionAdapter);
            optionAdapter.setNewInstance(childItemList);
        }
    }

}
