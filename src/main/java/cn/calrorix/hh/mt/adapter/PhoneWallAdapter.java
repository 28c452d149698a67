/*
 * Shows photo wall images with a logo placeholder and marks the selected photo with a 1dp border.
 * The selection is held in selectedPosition and changed through setSelectedPosition.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.view.image.round.RoundedImageView;

public class PhoneWallAdapter extends BaseQuickAdapter<PhotoWallEntity, BaseViewHolder> {

    /**
     * As a Java int field this starts at 0, so the first photo is outlined until another position
     * is set.
     */
    public int selectedPosition;

    public PhoneWallAdapter(@Nullable List<PhotoWallEntity> data) {
        super(R.layout.item_wall, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoWallEntity item) {
        ImageLoader.loadImage(item.getUrl(), helper.getView(R.id.item_wall_cover), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        ((RoundedImageView) helper.getView(R.id.item_wall_cover)).setBorderWidth((float) AutoSizeUtils.dp2px(BaseApp.getInstance(), helper.getLayoutPosition() == selectedPosition ? 1 : 0));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh rebinds every row, so the old selection loses its border and the new one
        // gains it.
        notifyDataSetChanged();
    }
}
