/*
 * Binds picked photos into a grid. An entry with an empty path stands for the add slot and shows
 * the add icon. Any other entry shows its image with a delete icon that calls the subclass's
 * delete.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class PhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {


    @Override
    public void convert(@NotNull BaseViewHolder holder, Photo item) {
        if (TextUtils.isEmpty(item.path)) {
            holder.setVisible(R.id.iv_delete, false);
            holder.setVisible(R.id.iv_add, true);
        } else {
            holder.setVisible(R.id.iv_delete, true);
            holder.setVisible(R.id.iv_add, false);
            ImageLoader.loadImage(item.path, (ImageView) holder.getView(R.id.iv_photo));
        }

        // The listener is attached to every row, but on add slots the delete icon is set
        // invisible, so it receives no taps. The position is read at click time.
        holder.getView(R.id.iv_delete).setOnClickListener(v -> delete(item, holder.getLayoutPosition()));

    }

    public PhotoAdapter(List<Photo> list) {
        super(R.layout.item_photo, list);
    }

    public abstract void delete(Photo photo, int position);
}
