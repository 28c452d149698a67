/*
 * Shows the image grid of a report form. Each entry is an add-image slot, a local file or a remote
 * URL, chosen by its type. Subclasses implement doClick, which receives taps on an entry's delete
 * button together with that row's position and entry.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.ImgEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.io.File;
import java.util.List;

import com.bumptech.glide.Glide;

import x.lib.utils.XOnClickListener;

public abstract class ReportImgAdapter extends BaseQuickAdapter<ImgEntity, BaseViewHolder> {

    public ReportImgAdapter(List<ImgEntity> data) {
        super(R.layout.item_report_img, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ImgEntity item) {
        // Type -1 marks the add slot, so its delete button is hidden and the add icon is drawn.
        // Type 1 loads from the local file path, and any other type loads from the URL. All three
        // use center-crop options to fill the cell.
        if (item.getType() == -1) {
            holder.getView(R.id.item_report_delete).setVisibility(View.GONE);
            Glide.with(BaseApp.getInstance()).load(R.drawable.icon_addimage).apply(ImageLoader.centerCropOptions()).into((ImageView) holder.getView(R.id.item_report_img));
        } else if (item.getType() == 1) {
            holder.getView(R.id.item_report_delete).setVisibility(View.VISIBLE);
            Glide.with(BaseApp.getInstance()).load(new File(item.getPath())).apply(ImageLoader.centerCropOptions()).into((ImageView) holder.getView(R.id.item_report_img));
        } else {
            holder.getView(R.id.item_report_delete).setVisibility(View.VISIBLE);
            Glide.with(BaseApp.getInstance()).load(item.getUrl()).apply(ImageLoader.centerCropOptions()).into((ImageView) holder.getView(R.id.item_report_img));
        }

        // The listener is rebound on every bind so it captures the current item. The position is
        // read from getLayoutPosition at click time rather than at bind time, so it still matches
        // after rows move.
        holder.getView(R.id.item_report_delete).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                doClick(holder.getLayoutPosition(), item);
            }
        });
    }

    /**
     * Receives delete-button taps only. The add slot's button is gone, so it cannot raise this
     * call.
     */
    public abstract void doClick(int position, ImgEntity item);
}
