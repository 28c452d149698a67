/*
 * Loads each album entry's image URL into a single view, using placeholder options built from the
 * app logo.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class PhotoAlbumAdapter extends BaseQuickAdapter<FeedAlbumEntity, BaseViewHolder> {

    public PhotoAlbumAdapter() {
        super(R.layout.item_photo_album);
    }


    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, FeedAlbumEntity feedAlbumEntity) {

        ImageLoader.loadImage(feedAlbumEntity.getUrl(), baseViewHolder.getView(R.id.iv), ImageLoader.placeholderOptions(R.mipmap.ic_logo));

    }
}
