/*
 * Binds a list of image address strings to rows of one layout, loading each address into the row's
 * image view.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import x.lib.R;

/**
 * 背景墙
 */
public class BackWallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BackWallAdapter () {
        super(com.csh.chat.app.R.layout.item_back_wall);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The item string itself is the image address, and the logo mipmap is passed in through
        // placeholderOptions.
        ImageLoader.loadImage(item, (ImageView) helper.getView(R.id.image), ImageLoader.placeholderOptions(com.csh.chat.app.R.mipmap.ic_logo));
    }
}
