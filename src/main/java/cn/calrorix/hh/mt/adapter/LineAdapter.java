/*
 * Binds FeedAlbumEntity posts to item_line rows in a feed. Each row shows the author's header, the
 * post text, like and gift counters, and the post's media. For feed type 20 the comma-separated
 * URL field fills a nested two- or three-column photo grid. For feed type 30 one large cover or
 * video frame is sized to its aspect ratio. Grid widths are computed when the adapter attaches to
 * a RecyclerView, and the current user id is read at construction. All photo taps, from the grid
 * or the large image, go to the abstract onFeedPhotoClick.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import callback.DataCallback;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Glide;

import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.viewtext.XTextViewUtil;

public abstract class LineAdapter extends BaseQuickAdapter<FeedAlbumEntity, BaseViewHolder> {

    /**
     * Pixel widths for the nested photo grid. They stay 0 until onAttachedToRecyclerView runs, so
     * binding before attach gives zero-width grids.
     */
    public int twoColumnWidth;
    public int threeColumnWidth;

    /**
     * Read once from the user DAO in the constructor. If the logged-in user changes afterwards,
     * ownership checks in convert keep using the old id.
     */
    public String currentUserId;
    public boolean compact;

    public LineAdapter(boolean compact) {
        super(R.layout.item_line);
        this.compact = compact;
        currentUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, FeedAlbumEntity item) {
        helper.setVisible(R.id.item_line_top, item.getIsTop() == 1);
        // setGone(true) hides the option button. It stays visible for the author's own posts, or
        // for any post when the current user's official flag is 1.
        helper.setGone(R.id.iv_option, !item.getUserId().equals(currentUserId) && GreenDaoManager.getInstance().getUserDao().getIsOfficial() != 1);
        // The accost button is hidden on the current user's own posts and visible on everyone
        // else's.
        helper.setVisible(R.id.item_line_accost, item.getUserId().equals(currentUserId) ? false : true);
        helper.setVisible(R.id.item_line_living_b, item.getIsParty() == 1);
        helper.setVisible(R.id.item_line_living, item.getIsParty() == 1);
        ImageView iv = helper.getView(R.id.item_line_living_b);
        // The animated "living" badge is loaded only for party posts. For other posts the view is
        // just made invisible, and no new load is started.
        if (item.getIsParty() == 1) {
            Glide.with(iv).load(R.drawable.video_living).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // APNG and animated WebP results get the same loop and reset treatment. Other
                    // drawable types are passed to the view unchanged.
                    if (resource instanceof APNGDrawable) {
                        FrameAnimationDrawable apngDrawable = (FrameAnimationDrawable) resource;
                        // setLoopLimit(0) and reset() are methods of FrameAnimationDrawable. Returning false lets
                        // Glide still set the drawable into the view.
                        apngDrawable.setLoopLimit(0);
                        apngDrawable.reset();
                    } else if (resource instanceof WebPDrawable) {
                        FrameAnimationDrawable apngDrawable = (FrameAnimationDrawable) resource;
                        apngDrawable.setLoopLimit(0);
                        apngDrawable.reset();
                    }
                    return false;
                }
            }).into(iv);
        }

        ImageLoader.loadImage(item.getUserAvatar(), helper.getView(R.id.item_line_avatar), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        helper.setText(R.id.item_line_name, item.getUserName());
        TextView tvAge = helper.getView(R.id.item_line_age);
        tvAge.setText(String.valueOf(item.getUserAge()));
        tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(item.getUserSex() == 1 ? R.drawable.ic_me_male : R.drawable.ic_me_female), null, null, null);
        tvAge.setBackgroundResource(item.getUserSex() == 1 ? R.drawable.shape_me_male : R.drawable.shape_me_female);

        ExpandableTextView content = helper.getView(R.id.item_line_content);
        // A null title is replaced with an empty string before it reaches the expandable view. The
        // view is then hidden because the title is empty.
        content.setContent(item.getFeedTitle() == null ? "" : item.getFeedTitle());
        helper.setGone(R.id.item_line_content, TextUtils.isEmpty(item.getFeedTitle()));

        // Shows the like count only when it parses to a number above 0. For example, "12" shows
        // "12", while "0" or an empty value shows the localized zan label. Integer.parseInt throws
        // on a non-numeric string.
        helper.setText(R.id.item_line_zan, !TextUtils.isEmpty(item.getThumbsUpNum()) && Integer.parseInt(item.getThumbsUpNum()) > 0 ? item.getThumbsUpNum() : ResourceUtils.getString(R.string.zan));
        XTextViewUtil.setDrawable(getContext(), (TextView) helper.getView(R.id.item_line_zan), item.getHasThumbsUp() == 1 ? R.drawable.icon_line_zan_h : R.drawable.icon_line_zan, 0, null);

        // The gift count is compared as text, not parsed. Only the exact string "0", null or an
        // empty value falls back to the giving label.
        helper.setText(R.id.item_line_gift, !TextUtils.isEmpty(item.getSendGiftNum()) && !item.getSendGiftNum().equals("0") ? item.getSendGiftNum() : ResourceUtils.getString(R.string.rtc_giving));
        XTextViewUtil.setDrawable(getContext(), (TextView) helper.getView(R.id.item_line_gift), item.getHasSendGift() == 1 ? R.drawable.icon_line_gift_h : R.drawable.icon_line_gift, 0, null);

        // Type 10 hides the whole media block. Types 20 and 30 below each show one media variant
        // and hide the others.
        helper.setGone(R.id.item_line_image, item.getFeedType() == 10);
        if (item.getFeedType() == 20) {
            helper.setGone(R.id.item_line_image_recycler, false);
            helper.setGone(R.id.item_line_image_big, true);
            helper.setGone(R.id.item_line_video_player, true);

            // The URL field holds a comma-separated list of photo URLs. Each piece becomes one
            // cell of the nested grid.
            String[] data = item.getUrl().split(",");
            RecyclerView recyclerView = helper.getView(R.id.item_line_image_recycler);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            // Up to four photos use the two-column width, so four photos form a 2x2 block. Five or
            // more switch to three columns. For example, five photos give one row of three and one
            // row of two.
            if (data.length <= 4) {
                lp.width = twoColumnWidth;
                // Vertical scrolling is turned off so the nested grid follows the outer feed's
                // scroll instead of scrolling by itself.
                recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            } else {
                lp.width = threeColumnWidth;
                recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
            recyclerView.setLayoutParams(lp);
            // A new photo adapter is created on every bind. A tap reports the outer row position,
            // the tapped photo's index and the post.
            recyclerView.setAdapter(new LinePhotoAdapter(Arrays.asList(data)) {
                @Override
                public void onPhotoItemClick(int position, List<String> list) {
                    LineAdapter.this.onFeedPhotoClick(helper.getLayoutPosition(), position, item);
                }
            });
        } else if (item.getFeedType() == 30) {
            helper.setGone(R.id.item_line_image_recycler, true);
            helper.setGone(R.id.item_line_image_big, false);
            helper.setGone(R.id.item_line_video_player, false);
            ImageView imageBig = helper.getView(R.id.item_line_image_big);
            // The post is stored as a tag on the image view. The async callbacks below compare
            // against it by identity and skip results that arrive after the view was recycled for
            // another post.
            imageBig.setTag(R.id.item_line_image_big, item);
            if (!TextUtils.isEmpty(item.getFeedCover())) {
                // One load fills the view straight away. The separate bitmap load that follows
                // exists only to read the cover's size for fitImageSize.
                ImageLoader.loadImage(item.getFeedCover(),imageBig);
                Glide.with(imageBig).asBitmap().apply(ImageLoader.placeholderOptions(R.drawable.pic_live_bg_empty)).load(item.getFeedCover()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (imageBig.getTag(R.id.item_line_image_big) == item) {
                            fitImageSize(imageBig, resource);
                        }
                    }
                });
            } else {
                // Without a cover, a single frame is taken from the video URL and used both for
                // display and for sizing.
                ImageLoader.loadFrame(item.getUrl(), imageBig, 1L, new DataCallback<android.graphics.Bitmap>() {
                    @Override
                    public void data(android.graphics.Bitmap bitmap) {
                        if (imageBig.getTag(R.id.item_line_image_big) == item) {
                            fitImageSize(imageBig, bitmap);
                        }
                    }
                });
            }
            // A tap on the large image is reported as photo index 0 of this post.
            helper.getView(R.id.item_line_image_big).setOnClickListener(view -> {
                onBigImageClick(helper, item, view);
            });
        }

    }

    /**
     * Sizes an image to a 110dp short side and keeps its aspect ratio. A null bitmap leaves the
     * view unchanged.
     */
    public final void fitImageSize(ImageView imageView, Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // A landscape bitmap gets a 110dp height with the width scaled up. For 200x100 with 110dp
        // equal to 330px, the result is 660 by 330. Square and portrait bitmaps get a 110dp width
        // with the height scaled instead. The pixel value is multiplied before the integer
        // division, so fractions are cut off only at the end.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            lp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 110) * bitmap.getWidth() / bitmap.getHeight();
            lp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 110);
        } else {
            lp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 110);
            lp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 110) * bitmap.getHeight() / bitmap.getWidth();
        }
        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each grid cell is 94dp. The extra 8dp and 16dp are added to the two- and three-column
        // totals, for example 2*94+8 = 196dp.
        int five = AutoSizeUtils.dp2px(BaseApp.getInstance(), 94);
        twoColumnWidth = five * 2 + AutoSizeUtils.dp2px(BaseApp.getInstance(), 8);
        threeColumnWidth = five * 3 + AutoSizeUtils.dp2px(BaseApp.getInstance(), 16);
    }

    /**
     * Static entry point that delegates to the instance's fitImageSize with the same arguments.
     */
    public static void applyImageSize(LineAdapter adapter, ImageView imageView, Bitmap bitmap) {
        adapter.fitImageSize(imageView, bitmap);
    }

    private void onBigImageClick(BaseViewHolder helper, FeedAlbumEntity item, View view) {
        onFeedPhotoClick(helper.getLayoutPosition(), 0, item);
    }

    /**
     * Receives the row's layout position as the first argument and the tapped photo's index as the
     * second. The index is 0 for the large image.
     */
    public abstract void onFeedPhotoClick(int position, int parentPosition, FeedAlbumEntity item);
}
