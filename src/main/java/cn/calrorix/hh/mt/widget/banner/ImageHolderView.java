/*
 * Renders one banner page. createView builds a center-cropped ImageView and keeps it, then
 * UpdateUI loads the entry's picture into that same view, so createView must run first on each
 * instance.
 */
package cn.calrorix.hh.mt.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import ui.ViewRenderer;

/**
 * One page of a banner: the banner's picture, filling the page.
 */
public class ImageHolderView implements ViewRenderer<BannerEntity> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int pos, BannerEntity data) {
        ImageLoader.loadImage(data.getBannerPic(), mImageView, ImageLoader.defaultOptions());
    }
}
