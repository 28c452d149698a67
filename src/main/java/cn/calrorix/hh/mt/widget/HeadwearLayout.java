/*
 * Stacks a round avatar under a replaceable headwear child inside a FrameLayout. setAvatarSize
 * sizes and loads the avatar. setHeadwear first calls clear to stop and remove the old child, then
 * builds a new full-size child for the format and loads the file into it. mHeadwear and
 * mHeadwearFile together record the frame on show, so asking again for the same file does nothing.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.calrorix.hh.base.manager.SvgaLoader;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * An avatar with its headwear frame drawn over it. The frame is a still image (format -1), an SVGA
 * movie (1) or a PAG animation (5); movies loop until clear().
 */
public class HeadwearLayout extends FrameLayout {
    /**
     * These format codes are shared with GiftAnimLayout. Any value other than SVGA or PAG is shown
     * as a still image.
     */
    public static final int FORMAT_IMAGE = -1;
    public static final int FORMAT_SVGA = 1;
    public static final int FORMAT_PAG = 5;

    private final ShapeableImageView mAvatar;
    private View mHeadwear;
    private String mHeadwearFile;

    public HeadwearLayout(Context context) {
        this(context, null);
    }

    public HeadwearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new ShapeableImageView(context);
        mAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A corner size of half the side on every corner turns the square image into a circle.
        mAvatar.setShapeAppearanceModel(ShapeAppearanceModel.builder()
                .setAllCornerSizes(new RelativeCornerSize(0.5f)).build());
        addView(mAvatar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows the avatar, sizeDp wide and high, centred under the frame.
     */
    public void setAvatarSize(int sizeDp, String avatarUrl) {
        // Converts dp to pixels with the display density; for example, 64 dp at density 3 gives
        // 192 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        LayoutParams lp = (LayoutParams) mAvatar.getLayoutParams();
        lp.width = size;
        lp.height = size;
        mAvatar.setLayoutParams(lp);
        ImageLoader.loadImage(avatarUrl, mAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }

    public void setHeadwear(int format, String file) {
        // Skips rebuilding when the same file is already shown. A null file never matches, so it
        // always rebuilds.
        if (file != null && file.equals(mHeadwearFile) && mHeadwear != null) {
            return;
        }
        clear();
        mHeadwearFile = file;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (format == FORMAT_SVGA) {
            SVGAImageView svga = new SVGAImageView(getContext());
            // Zero loops here, and a repeat count of zero for PAG below, make the frame play
            // without end until clear is called.
            svga.setLoops(0);
            mHeadwear = svga;
            addView(svga, lp);
            SvgaLoader.instance.loadFromUrl(file, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // A later setHeadwear or clear replaces mHeadwear, so a load that finishes
                    // late is ignored rather than started on a view that has been removed.
                    if (mHeadwear == svga) {
                        svga.setVideoItem(videoItem);
                        svga.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else if (format == FORMAT_PAG) {
            PagView pag = new PagView(getContext());
            pag.setRepeatCount(0);
            mHeadwear = pag;
            addView(pag, lp);
            pag.startDowloadInternetAnimatoin(getContext(), file);
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mHeadwear = image;
            addView(image, lp);
            ImageLoader.loadImage(file, image);
        }
    }

    /**
     * Stops and removes the frame; the avatar stays.
     */
    public void clear() {
        // Stopping before removal halts SVGA playback and, through onDestory, cancels a PAG
        // download that is still pending.
        if (mHeadwear instanceof SVGAImageView) {
            ((SVGAImageView) mHeadwear).stopAnimation(true);
        } else if (mHeadwear instanceof PagView) {
            ((PagView) mHeadwear).onDestory();
        }
        if (mHeadwear != null) {
            removeView(mHeadwear);
        }
        mHeadwear = null;
        mHeadwearFile = null;
    }
}
