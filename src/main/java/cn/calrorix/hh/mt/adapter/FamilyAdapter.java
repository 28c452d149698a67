/*
 * Binds each family to the item_family row, loading its logo through ImageLoader with the app logo
 * as placeholder. The isSelect flag, fixed at construction, chooses the row's trailing mark.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.FamilyEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Families found by the family search: logo, name, number and intro. In select mode each row
 * shows a "select" mark instead of the arrow to the family page.
 */
public class FamilyAdapter extends BaseQuickAdapter<FamilyEntity, BaseViewHolder> {
    private final boolean isSelect;

    public FamilyAdapter(@Nullable List<FamilyEntity> data, boolean isSelect) {
        super(R.layout.item_family, data);
        this.isSelect = isSelect;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FamilyEntity item) {
        ImageLoader.loadImage(item.getAgentLogo(), (ImageView) holder.getView(R.id.item_family_logo),
                ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_family_name, item.getAgentName());
        // The family number is shown with an "ID: " prefix, for example "ID: 1024".
        holder.setText(R.id.item_family_no, "ID: " + item.getAgentNo());
        holder.setText(R.id.item_family_intro, item.getAgentIntro());
        // The two setGone calls use opposite conditions, so exactly one of the select mark and the
        // arrow is shown in either mode.
        holder.setGone(R.id.item_family_select, !isSelect);
        holder.setGone(R.id.item_family_arrow, isSelect);
    }
}
