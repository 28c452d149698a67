/*
 * A flipper strip built from the index_flash layout. setFlashFlipper replaces its children with
 * one image per flash, and startFlipping and stopFlipping drive the rotation. getCurrentTag maps
 * the image on show back to its flash. Filling the strip does not start it, so callers fill it
 * first and then call startFlipping.
 */
package com.privobex.chat.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import cn.calrorix.databinding.IndexFlashBinding;
import cn.calrorix.hh.base.net.model.FlashEntity;

import com.bumptech.glide.Glide;
import com.csh.chat.app.R;

import java.util.List;

/**
 * The home "flash" strip: flips through the activity flashes, one image each; the flash on show
 * is its current tag.
 */
public class IndexFlashView extends FrameLayout {
    private final IndexFlashBinding mBinding;

    public IndexFlashView(Context context) {
        this(context, null);
    }

    public IndexFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.index_flash, this, true);
    }

    public void setFlashFlipper(List<FlashEntity> flashList) {
        // Old images are removed first, so repeated calls replace the flashes instead of appending
        // to them.
        mBinding.vfFlash.removeAllViews();
        for (FlashEntity flash : flashList) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // getCurrentTag reads this tag back. An empty list leaves no child, and getCurrentTag
            // then answers null.
            image.setTag(flash);
            Glide.with(this).load(flash.getIcon()).into(image);
            mBinding.vfFlash.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public FlashEntity getCurrentTag() {
        View current = mBinding.vfFlash.getCurrentView();
        return current == null ? null : (FlashEntity) current.getTag();
    }

    public void startFlipping() {
        // With one image there is nothing to rotate, so a single flash stays still.
        if (mBinding.vfFlash.getChildCount() > 1) {
            mBinding.vfFlash.startFlipping();
        }
    }

    public void stopFlipping() {
        mBinding.vfFlash.stopFlipping();
    }
}
