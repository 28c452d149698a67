/*
 * Lists owned ornaments from the bag, each with a use button, image, name, optional remark and
 * expiry text. The bag entry's is_check flag decides the button's label, text color and background
 * together.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.OrnamentEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import x.lib.utils.XDateUtils;

public class OranmeAdapter extends BaseQuickAdapter<BagItem<OrnamentEntity>, BaseViewHolder> {

    public OranmeAdapter() {
        super(R.layout.item_package_oranme);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BagItem<OrnamentEntity> item) {
        // An entry whose ornament is null binds nothing and leaves the row's views as they were.
        if (item.getItem() == null) {
            return;
        }
        helper.setText(R.id.oranme_use, item.is_check() ? getContext().getString(R.string.enabled) : getContext().getString(R.string.enable));
        helper.setTextColor(R.id.oranme_use, ResourceUtils.getColor(item.is_check() ? R.color.main : R.color.white));
        helper.setBackgroundResource(R.id.oranme_use, item.is_check() ? R.drawable.stroke_red_c25 : R.drawable.btn_login);
        ImageLoader.loadImage(item.getItem().getImage(), helper.getView(R.id.oranme_icon), ImageLoader.ornamentOptions());

        helper.setText(R.id.oranme_name, item.getItem().getName());

        // An empty remark hides the remark row; otherwise the row is made visible again, which
        // matters because a recycled row may have been hidden.
        if (TextUtils.isEmpty(item.getItem().getRemark())) {
            helper.setGone(R.id.tv_remark, true);
        } else {
            helper.setVisible(R.id.tv_remark, true);
            helper.setText(R.id.tv_remark, item.getItem().getRemark());
        }

        // An expire time of -1 shows no text; any other value is passed to formatSeconds.
        helper.setText(R.id.oranme_time, item.getExpireTime() == -1 ? "" : XDateUtils.formatSeconds(item.getExpireTime()));

    }


}
