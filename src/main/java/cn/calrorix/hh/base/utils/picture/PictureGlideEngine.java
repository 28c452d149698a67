package cn.calrorix.hh.base.utils.picture;

import android.content.Context;
import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector's image engine over Glide: previews, album covers and grid thumbnails.
 */
public class PictureGlideEngine implements ImageEngine {

    private static PictureGlideEngine instance;

    public static PictureGlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new PictureGlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (ImageLoader.isContextAlive(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (ImageLoader.isContextAlive(context)) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (ImageLoader.isContextAlive(context)) {
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (ImageLoader.isContextAlive(context)) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    }

    @Override
    public void pauseRequests(Context context) {
        if (ImageLoader.isContextAlive(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (ImageLoader.isContextAlive(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}
