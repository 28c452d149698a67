/*
 * Binds a bag list of headwear items into rows of the item_user_prop layout, each showing an icon
 * and a name. A row whose wrapped item is null is drawn as an "empty headwear" choice from local
 * resources. Any other row loads the headwear preview from its address and shows the headwear
 * name.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.HeadwearEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserHeadAdapter extends BaseQuickAdapter<BagItem<HeadwearEntity>, BaseViewHolder> {

    public UserHeadAdapter(List<BagItem<HeadwearEntity>> data) {
        super(R.layout.item_user_prop, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BagItem<HeadwearEntity> entity) {
        // A BagItem with no item stands for the empty choice rather than a missing row, so it
        // still binds a local icon and label.
        if (entity.getItem() == null) {
            holder.setImageResource(R.id.item_user_prop_icon, R.drawable.default_headwear);
            holder.setText(R.id.item_user_prop_name, ResourceUtils.getString(R.string.empty_headwear));
        } else {
            // The default drawable doubles as placeholder, so a row still loading looks like the
            // empty choice.
            ImageLoader.loadImage(entity.getItem().getHeadwearPreview(), (ImageView) holder.getView(R.id.item_user_prop_icon), ImageLoader.placeholderOptions(R.drawable.default_headwear));
            holder.setText(R.id.item_user_prop_name, entity.getItem().getHeadwearName());
        }
    }
}
