/*
 * Binds visitor entries to an avatar, a name and a status tag. A visitor whose rtcRoom has a
 * non-empty room id gets an animated live badge loaded through Glide. Otherwise the tag shows a
 * static online icon when isOnline equals 1 and is hidden in every other case. The Glide listener
 * only adjusts animated drawables and returns false in both callbacks, so Glide still places the
 * image in the view itself.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import com.bumptech.glide.Glide;

public class PartyFocusAdapter extends BaseQuickAdapter<VisitorEntity, BaseViewHolder> {

    public PartyFocusAdapter() {
        super(R.layout.item_party_focus);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VisitorEntity visitorEntity) {
        ImageLoader.loadImage(visitorEntity.getUserAvatar(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name,visitorEntity.getUserName());

        // A null room and an empty room id both fall through to the online check, so being in a
        // room takes precedence over the online flag.
        if (null != visitorEntity.getRtcRoom() && !TextUtils.isEmpty(visitorEntity.getRtcRoom().getRoomId())) {
            holder.setVisible(R.id.iv_tag, true);
            // Calling into() on the same ImageView cancels any request left from an earlier bind
            // of this holder, so a reused row does not receive a stale badge.
            Glide.with(holder.getView(R.id.iv_tag)).load(R.drawable.visit_living)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves a failed load to Glide's default error handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Animated APNG and WebP drawables get setLoopLimit(0) and reset() called before display;
                        // other drawable types are shown unchanged.
                        if (resource instanceof APNGDrawable) {
                            APNGDrawable apngDrawable = (APNGDrawable) resource;
                            apngDrawable.setLoopLimit(0);
                            apngDrawable.reset();
                        } else if (resource instanceof WebPDrawable) {
                            WebPDrawable webPDrawable = (WebPDrawable) resource;
                            webPDrawable.setLoopLimit(0);
                            webPDrawable.reset();
                        }
                        // Returning false lets Glide set the adjusted drawable into the target as
                        // usual.
                        return false;
                    }
                }).into((ImageView) holder.getView(R.id.iv_tag));
        } else {
            ImageView ivTag = holder.getView(R.id.iv_tag);
            // Any value other than 1 hides the tag, and GONE also removes its space from the row.
            if (1 == visitorEntity.getIsOnline()) {
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.iv_part_online);
            }else {
                ivTag.setVisibility(View.GONE);
            }

        }

    }

}
