/*
 * Binds a bag list of mount items into rows of the item_user_prop layout, one icon and one name
 * per row. A null wrapped item is shown as an "empty mount" choice from local resources. Any other
 * row loads the mount preview and shows the mount name.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.MountsEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserMountAdapter extends BaseQuickAdapter<BagItem<MountsEntity>, BaseViewHolder> {

    public UserMountAdapter(List<BagItem<MountsEntity>> data) {
        super(R.layout.item_user_prop, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BagItem<MountsEntity> entity) {
        // A null item is a valid entry meaning no mount is chosen, so it must still bind both
        // views.
        if (entity.getItem() == null) {
            holder.setImageResource(R.id.item_user_prop_icon, R.drawable.default_mount);
            holder.setText(R.id.item_user_prop_name, ResourceUtils.getString(R.string.empty_mount));
        } else {
            // The default mount drawable is the placeholder until the preview arrives.
            ImageLoader.loadImage(entity.getItem().getMountsPreview(), (ImageView) holder.getView(R.id.item_user_prop_icon), ImageLoader.placeholderOptions(R.drawable.default_mount));
            holder.setText(R.id.item_user_prop_name, entity.getItem().getMountsName());
        }
    }
}
