/*
 * Shows skill groups, each with a title and a nested four-column grid of that group's skills. A
 * tap on any skill goes to the subclass through onSkillClick.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.net.model.SkillGroupEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import x.lib.view.recycler.CustomGridLayoutManager;

/**
 * 技能认证
 */
public abstract class CertificationAdapter extends BaseQuickAdapter<SkillGroupEntity, BaseViewHolder> {

    public CertificationAdapter() {
        super(R.layout.item_certification);
    }

    @Override
    public void convert(BaseViewHolder holder, SkillGroupEntity item) {

        holder.setText(R.id.item_certification_title, item.getGroupName());
        RecyclerView recyclerView = holder.getView(R.id.item_certification_recycler);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 4));
        // A new inner adapter and layout manager are made on every bind, so a recycled row shows
        // only the current group's skills.
        CertificationTagAdapter adapter = new CertificationTagAdapter(item.getSkills());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the inner adapter, and position is its index within this
                // group's skills, not within the outer list.
                SkillEntity item = (SkillEntity) adapter.getItem(position);
                onSkillClick(position, item);
            }
        });
    }

    /**
     * Subclasses handle the tapped skill; they get its index within its own group and the skill
     * entity.
     */
    public abstract void onSkillClick(int position, SkillEntity item);
}
