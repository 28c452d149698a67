/*
 * Lists chat bubbles owned in the bag with a use button, image, name, expiry and optional
 * description. The entry's is_check flag sets the button's label, text color and background
 * together.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.BubbleEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;

public class PackageBubbleAdapter extends BaseQuickAdapter<BagItem<BubbleEntity>, BaseViewHolder> {

    public PackageBubbleAdapter(List<BagItem<BubbleEntity>> data) {
        super(R.layout.item_package_bubble, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BagItem<BubbleEntity> item) {

        // Entries without a bubble bind nothing.
        if (item.getItem() == null) {
            return;
        }
        helper.setText(R.id.bubble_use, item.is_check() ? getContext().getString(R.string.enabled) : getContext().getString(R.string.enable));
        helper.setTextColor(R.id.bubble_use, ResourceUtils.getColor(item.is_check() ? R.color.color00FF38 : R.color.bg1B1B1B));
        helper.setBackgroundResource(R.id.bubble_use, item.is_check() ? R.drawable.stroke_red_c25 : R.drawable.btn_login);
        ImageLoader.loadImage(item.getItem().getBubbleImage(), helper.getView(R.id.bubble_icon), ImageLoader.bubbleOptions());

        helper.setText(R.id.bubble_name, item.getItem().getBubbleName());
        // An expire time of -1 leaves the expiry empty; other values go through formatSeconds.
        helper.setText(R.id.bubble_time, item.getExpireTime()==-1 ?"" :XDateUtils.formatSeconds(item.getExpireTime()));
        // The description is visible only for a non-empty remark, and setVisible keeps its space
        // when it is hidden; the text is set either way.
        helper.setVisible(R.id.item_package_prop_desc,!TextUtils.isEmpty(item.getItem().getRemark()));
        helper.setText(R.id.item_package_prop_desc,item.getItem().getRemark());
    }
}
