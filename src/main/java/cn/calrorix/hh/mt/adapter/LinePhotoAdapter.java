/*
 * Shows one photo URL per grid cell, using the photo-item layout with its delete and add controls
 * hidden. Taps go to the abstract onPhotoItemClick with the cell's layout position and the whole
 * URL list. Subclasses decide what a tap does.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class LinePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LinePhotoAdapter(List<String> data) {
        super(R.layout.item_photo, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        // The shared item_photo layout also has delete and add controls. Both are hidden so only
        // the photo appears.
        helper.setGone(R.id.iv_delete, true);
        helper.setGone(R.id.iv_add, true);
        ImageView iv = (ImageView) helper.getView(R.id.iv_photo);
        // The placeholder drawable shows while each URL loads.
        ImageLoader.loadImage(item, iv, ImageLoader.placeholderOptions(x.lib.R.drawable.pics_loading));
        helper.getView(R.id.iv_photo).setOnClickListener(view -> {
            onPhotoViewClick(helper, view);
        });
    }

    private void onPhotoViewClick(BaseViewHolder helper, View view) {
        // Passes the whole backing list rather than just the tapped URL, so the receiver can reach
        // every photo in the grid by index.
        onPhotoItemClick(helper.getLayoutPosition(), getData());
    }

    public abstract void onPhotoItemClick(int position, List<String> list);
}
