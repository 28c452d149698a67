/*
 * Builds three round avatars in code inside the included container and shows the weekly top three
 * in them. The constructor passes parent and include id to XBaseInclude and then calls initViews,
 * which reads the inherited view as a ViewGroup, so that view must be a container. Each setter
 * loads one place through ImageLoader with the logo as placeholder, and setEmpty puts the logo
 * back in all three places.
 */
package cn.calrorix.hh.mt.widget.include;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import x.lib.base.include.XBaseInclude;

/**
 * The weekly top-three avatars in a room's top bar, drawn inside the given container; empty
 * places show the default avatar.
 */
public class IncludeVacant extends XBaseInclude {
    /**
     * Slots 0 to 2 hold the first, second and third places; only initViews fills them, so the
     * setters rely on it having run.
     */
    private final ImageView[] mAvatars = new ImageView[3];

    public IncludeVacant(View parent, int includeId) {
        super(parent, includeId);
        initViews();
    }

    @Override
    public void initViews() {
        ViewGroup container = (ViewGroup) view;
        // 24dp converted to pixels and truncated toward zero. The same value is used for width and
        // height, so the 0.5 relative corners make each avatar a circle.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
        for (int i = 0; i < mAvatars.length; i++) {
            ShapeableImageView avatar = new ShapeableImageView(view.getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setShapeAppearanceModel(ShapeAppearanceModel.builder()
                    .setAllCornerSizes(new RelativeCornerSize(0.5f)).build());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Each avatar after the first overlaps the one before by a quarter of its size; at
            // density 3.0 the size is 72px and the start margin is -18px.
            lp.setMarginStart(i == 0 ? 0 : -size / 4);
            container.addView(avatar, lp);
            mAvatars[i] = avatar;
        }
        // Every place starts on the logo, so an unfilled place never shows a blank view.
        setEmpty();
    }

    public void setEmpty() {
        for (ImageView avatar : mAvatars) {
            avatar.setImageResource(R.mipmap.ic_logo);
        }
    }

    public void setVacantOne(String avatar) {
        // The logo is given as the placeholder, so the first place shows it while the image loads.
        ImageLoader.loadImage(avatar, mAvatars[0], ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }

    public void setVacantTwo(String avatar) {
        ImageLoader.loadImage(avatar, mAvatars[1], ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }

    public void setVacantThree(String avatar) {
        ImageLoader.loadImage(avatar, mAvatars[2], ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }

    @Override
    public void onClick(View v) {
    }
}
