package cn.calrorix.hh.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.DataCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.csh.chat.app.R;

/**
 * Loads images with Glide. Every load first checks that the view's or caller's context is still
 * alive, since Glide refuses destroyed activities. The *Options methods give the RequestOptions the
 * callers pass to loadImage.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView iv) {
        loadImage(url, iv, defaultOptions());
    }

    public static void loadImage(String url, ImageView iv, RequestOptions options) {
        if (iv == null || !isContextAlive(iv.getContext())) {
            return;
        }
        Glide.with(iv).load(url).apply(options).into(iv);
    }

    /**
     * Avatars are cropped to a circle, with the app logo until the picture arrives.
     */
    public static void loadAvatar(String url, ImageView iv) {
        loadAvatar(url, iv, placeholderOptions(R.mipmap.ic_logo));
    }

    public static void loadAvatar(String url, ImageView iv, RequestOptions options) {
        loadImage(url, iv, options.clone().circleCrop());
    }

    /**
     * Any picture cropped to a circle, with nothing shown while it loads.
     */
    public static void displayCircle(String url, ImageView iv) {
        loadImage(url, iv, defaultOptions().circleCrop());
    }

    /**
     * Medal and badge icons keep their own shape and show nothing while loading.
     */
    public static void loadMedal(String url, ImageView iv) {
        loadImage(url, iv, new RequestOptions().fitCenter().dontAnimate());
    }

    /**
     * Loads a picture as a drawable for the target, e.g. a border set as a view's background.
     */
    public static void loadDrawable(Context context, String url, Target<Drawable> target) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context).load(url).apply(defaultOptions()).into(target);
    }

    public static void loadDrawable(Context context, String url, Target<Drawable> target, int cornerRadius) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context).load(url).apply(defaultOptions().transform(new RoundedCorners(cornerRadius))).into(target);
    }

    /**
     * Shows the frame of a video at frameMicros.
     */
    public static void loadFrame(String url, ImageView iv, long frameMicros) {
        loadImage(url, iv, defaultOptions().frame(frameMicros));
    }

    /**
     * Shows the frame of a video at frameMicros and hands the bitmap to the callback once shown.
     */
    public static void loadFrame(String url, ImageView iv, long frameMicros, DataCallback<Bitmap> callback) {
        if (iv == null || !isContextAlive(iv.getContext())) {
            return;
        }
        Glide.with(iv).asBitmap().load(url).apply(defaultOptions().frame(frameMicros))
                .into(new CustomViewTarget<ImageView, Bitmap>(iv) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(resource);
                        if (callback != null) {
                            callback.data(resource);
                        }
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setImageDrawable(errorDrawable);
                    }
                });
    }

    public static RequestOptions defaultOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions placeholderOptions(int res) {
        return defaultOptions().placeholder(res).error(res);
    }

    public static RequestOptions errorOptions(int res) {
        return defaultOptions().error(res);
    }

    public static RequestOptions centerCropOptions() {
        return defaultOptions().centerCrop();
    }

    public static RequestOptions coverOptions() {
        return coverOptions(R.mipmap.ic_logo);
    }

    public static RequestOptions coverOptions(int placeholder) {
        return placeholderOptions(placeholder).centerCrop();
    }

    /**
     * Round avatar over a round placeholder in the colour of the sex (2 girl, other values boy).
     */
    public static RequestOptions avatarPlaceholder(Integer sex) {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(ResourceUtils.getColor(sex != null && sex == 2 ? R.color.item_bg_sex_girl : R.color.item_bg_sex_boy));
        return defaultOptions().placeholder(placeholder).error(placeholder).circleCrop();
    }

    public static RequestOptions bubbleOptions() {
        return defaultOptions().fitCenter().dontAnimate();
    }

    public static RequestOptions ornamentOptions() {
        return defaultOptions().fitCenter().placeholder(R.mipmap.ic_logo);
    }

    /**
     * False for a finishing or destroyed activity (also behind context wrappers) and for null.
     */
    public static boolean isContextAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
