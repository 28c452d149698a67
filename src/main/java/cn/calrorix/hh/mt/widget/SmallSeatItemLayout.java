/*
 * Renders one seat: background, avatar with optional animated headwear, mic icon, head cap, a
 * short gift pop, a queued gift animation and a played emoji face. ButterKnife binds the views in
 * the constructor, setSeatConfig records the room type and setSeatInfo repaints from a SeatInfo
 * whose stored reference later helpers read. Emojis go from setEmoji through Glide or SvgaLoader
 * into the same SVGAImageView. Completion and most load failures end in dismissEmoji, which either
 * clears at once or holds a final frame and clears two seconds later through emojiRunnable.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.manager.SvgaLoader;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.csh.chat.app.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.bumptech.glide.Glide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import x.lib.task.BackgroundTasks;

/**
 * 小号
 */
public class SmallSeatItemLayout extends ConstraintLayout {

    @BindView(R.id.seat_view)
    View mSeatView;  //块背景

    @BindView(R.id.seat_background)
    ImageView mBackground;

    @BindView(R.id.seat_avatar_default)
    ShapeableImageView mAvatarImage;

    @BindView(R.id.seat_headwear)
    HeadwearLayout mHeadwearLayout;

    @BindView(R.id.seat_cap)
    ImageView mCapView;

    @BindView(R.id.seat_mac)
    ImageView mMacIconView;   //麦位标识

    @BindView(R.id.seat_frame)
    FrameLayout mFrameLayout;

    @BindView(R.id.seat_face)
    SVGAImageView mFaceSvga;  // 表情

    /**
     * Looked up in init by id rather than bound; putGiftAnim and stopFunGiftAnim hand animations
     * to it.
     */
    private GiftAnimLayout mGiftAnimLayout; //礼物动画

    /**
     * Created by showAnim and removed by clearGiftAnim; null means no gift pop overlay is in
     * mFrameLayout.
     */
    private ImageView mGiftView;

    /**
     * The seat last passed to setSeatInfo; setMicLocked and setAvatarBorder read its boss flag, so
     * they need it set first.
     */
    private SeatInfo mSeatInfo;

    /**
     * Set by setSeatConfig; setSeatInfo branches on the values 101, 301, 302 and 303.
     */
    private int mRoomType;

    /**
     * Built on the first showAnim and reused by every animator created afterwards.
     */
    private PropertyValuesHolder mAlpha, mScaleX, mScaleY;

    private ObjectAnimator mGiftAnim;

    public SmallSeatItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmallSeatItemLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public SmallSeatItemLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation has to come before ButterKnife.bind, and binding before init, because init
        // dereferences the bound mFaceSvga.
        inflate(context, R.layout.layout_small_seat_item, this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mGiftAnimLayout = findViewById(R.id.fl_gift_anim);
        // Keeping frames after stop or detach lets dismissEmoji step to and hold a final frame
        // instead of the view blanking itself.
        mFaceSvga.setClearsAfterStop(false);
        mFaceSvga.setClearsAfterDetached(false);
        mFaceSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // SVGA playback ends through the same dismiss logic that GIF, APNG and WebP use
                // through mAnimationCallback.
                dismissEmoji();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Needs to run before setSeatInfo, which reads mRoomType; mode 2 blanks the avatar and shows
     * the empty VIP drawable as the background.
     */
    public void setSeatConfig(int type, int mode) {
        mRoomType = type;
        mAvatarImage.setImageResource(R.drawable.icon_seat_auction);
        if (mode == 2) {
            mAvatarImage.setImageBitmap(null);
            mBackground.setBackgroundResource(R.drawable.icon_blind_vip_empty);
        }
    }

    public void setSeatInfo(SeatInfo seatInfo) {
        // Stored before any helper runs, because setMicLocked and setAvatarBorder read mSeatInfo.
        mSeatInfo = seatInfo;
        // Outside room type 301, the boss background and the lock or audio icon apply, and an
        // unoccupied boss seat shows no avatar image.
        if (mRoomType != 301) {
            setBoss(seatInfo.getBossSeat() == 1);
            setMicLocked(seatInfo.getSeatLocked() == 1);
            if (seatInfo.getBossSeat() == 1 && seatInfo.getUser() == null) {
                mAvatarImage.setImageBitmap(null);
            }
        }
        // For 301 and 303 this overwrites the avatar again, so in 303 it replaces what
        // setMicLocked chose.
        if (mRoomType == 301 || mRoomType == 303) {
            if (seatInfo.getSeatLocked() == 1) {
                mAvatarImage.setImageResource(R.drawable.icon_microphone_lock);
            } else {
                mAvatarImage.setImageResource(R.drawable.icon_seat_auction);
            }
        }
        // Disabled wins over silenced: a disabled seat never shows the gray silenced icon, even
        // when also silenced.
        if (seatInfo.getMicDisabled() == 1) {
            setMicDisabled(seatInfo.getMicDisabled() == 1);
        } else {
            setMicClose(seatInfo.getMicSilenced() == 1);
        }
        // Reset first, so empty seats and room 101 end with a transparent stroke.
        setAvatarBorder(null);
        if (seatInfo.getUser() != null) {
            // Seat 9 gets the VIP background when occupied here and the empty VIP drawable in the
            // else branch; both come after setBoss, which may have hidden mBackground.
            if (seatInfo.getSeatNo() == 9) {
                mBackground.setBackgroundResource(R.drawable.icon_blind_vip_bg);
                mBackground.setVisibility(View.VISIBLE);
            }
            setAvatar(seatInfo.getUser().getUserAvatar(), seatInfo.getUser().getUserSex());
            // Plain avatar is the default, and it is switched to headwear below only when a known
            // animation is found.
            mHeadwearLayout.setVisibility(View.GONE);
            mAvatarImage.setVisibility(View.VISIBLE);
            if (mRoomType != 101) {
                // A null or 0 sex gives white, 2 gives the girl colour, and any other value such
                // as 1 gives the boy colour.
                setAvatarBorder(seatInfo.getUser().getUserSex() == null || seatInfo.getUser().getUserSex() == 0 ? R.color.white
                        : seatInfo.getUser().getUserSex() == 2 ? R.color.item_bg_sex_girl : R.color.item_bg_sex_boy);
                // Seat 9 never gets headwear, and an id MedalManager does not resolve leaves the
                // plain avatar showing.
                if (!TextUtils.isEmpty(seatInfo.getUser().getHeadwearAnimationId()) && seatInfo.getSeatNo() != 9) { // 设置头像动画
                    GiftAnimationEntity animationEntity = MedalManager.getInstance().getAnimationById(seatInfo.getUser().getHeadwearAnimationId());
                    if (animationEntity != null) {
                        if (mRoomType == 301) {
                            // In room 301, seat 1 gets 56, seats 0 and 2 get 48, and any other
                            // seat, for example 5, gets 32; in room 302, seat 0 gets 84 and others
                            // 48; elsewhere, seat 0 gets 56 and others 48.
                            mHeadwearLayout.setAvatarSize(seatInfo.getSeatNo() == 1 ? 56 : seatInfo.getSeatNo() == 0 ? 48 :
                                    seatInfo.getSeatNo() == 2 ? 48 : 32, seatInfo.getUser().getUserAvatar());
                        } else if (mRoomType == 302) {
                            mHeadwearLayout.setAvatarSize(seatInfo.getSeatNo() == 0 ? 84 : 48, seatInfo.getUser().getUserAvatar());
                        } else {
                            mHeadwearLayout.setAvatarSize(seatInfo.getSeatNo() == 0 ? 56 : 48, seatInfo.getUser().getUserAvatar());
                        }
                        mHeadwearLayout.setHeadwear(animationEntity.getAnimationFormat(), animationEntity.getAnimationFile());
                        mHeadwearLayout.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the avatar's space in the layout while
                        // the headwear draws over it.
                        mAvatarImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            mHeadwearLayout.setVisibility(View.GONE);
            mAvatarImage.setVisibility(View.VISIBLE);
            if (seatInfo.getSeatNo() == 9) {
                mAvatarImage.setImageBitmap(null);
                mBackground.setBackgroundResource(R.drawable.icon_blind_vip_empty);
                mBackground.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setBoss(boolean isBoss) {
        if (mBackground == null) {
            return;
        }
        // Sets the image, not the background, so a background set later for seat 9 can show
        // alongside it.
        if (isBoss) {
            mBackground.setImageResource(R.drawable.icon_seat_boss);
        } else {
            mBackground.setImageDrawable(null);
        }
        // A non-boss seat hides mBackground here; later branches in setSeatInfo may show it again.
        mBackground.setVisibility(isBoss ? View.VISIBLE : View.GONE);
    }

    private void setAvatar(String avatar, Integer sex) {
        ImageLoader.loadImage(avatar, mAvatarImage, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }

    private void setMicDisabled(boolean close) {
        if (close) {
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item);
        }
        mMacIconView.setVisibility(close ? View.VISIBLE : View.GONE);
    }

    private void setMicLocked(boolean lock) {
        // Boss seats keep their avatar; only other seats swap between the lock and audio icons.
        if (mSeatInfo.getBossSeat() != 1) {
            mAvatarImage.setImageResource(lock ? R.drawable.icon_microphone_lock : R.drawable.icon_microphone_audio);
        }
    }

    private void setAvatarBorder(@Nullable Integer borderRes) {
        // A null border or a boss seat gives a transparent stroke, so boss seats never get a
        // coloured ring.
        if (borderRes == null || mSeatInfo.getBossSeat() == 1) {
            mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), R.color.transparent));
        } else {
            mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), borderRes));
        }
    }

    //显示头顶的帽子
    public void showHeadCap(boolean show) {
        // Shares mCapView with setUserCap, so whichever of the two runs last decides the cap.
        if (show) {
            mCapView.setImageResource(R.drawable.icon_rtc_heat);
        }
        mCapView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 设置用户等级头顶
    public void setUserCap(boolean sex, Integer userLevel) {
        // Levels 1 to 3 pick the female drawable when sex is true and the male one otherwise; any
        // other level clears and hides the cap.
        if (userLevel == 1) {
            mCapView.setImageResource(sex ? R.drawable.lv_female_1 : R.drawable.lv_male_1);
            mCapView.setVisibility(View.VISIBLE);
        } else if (userLevel == 2) {
            mCapView.setImageResource(sex ? R.drawable.lv_female_2 : R.drawable.lv_male_2);
            mCapView.setVisibility(View.VISIBLE);
        } else if (userLevel == 3) {
            mCapView.setImageResource(sex ? R.drawable.lv_female_3 : R.drawable.lv_male_3);
            mCapView.setVisibility(View.VISIBLE);
        } else {
            mCapView.setImageBitmap(null);
            mCapView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call builds the overlay and runs an 800 ms animation, alpha 1 to 0 and scale 1.8
     * to 0. A call made while the overlay exists restarts the current animator and loads the new
     * image into it.
     */
    public void showAnim(String image) {
        if (mGiftView == null) {
            mGiftView = new ImageView(getContext());
            mGiftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mFrameLayout.addView(mGiftView, lp);
            mFrameLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(image, mGiftView, ImageLoader.defaultOptions());
            if (mAlpha == null) {
                mAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            }
            if (mScaleX == null) {
                mScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0f);
            }
            if (mScaleY == null) {
                mScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0f);
            }
            mGiftAnim = ObjectAnimator.ofPropertyValuesHolder(mGiftView, mAlpha, mScaleX, mScaleY);
            mGiftAnim.setDuration(800L);
            // Cancel and end both tear the overlay down, so one overlay lives for only one run.
            mGiftAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    clearGiftAnim();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    clearGiftAnim();
                }
            });
            mGiftAnim.start();
        } else {
            if (mGiftAnim != null) {
                mGiftAnim.start();
            }
            ImageLoader.loadImage(image, mGiftView, ImageLoader.defaultOptions());
        }
    }

    private void clearGiftAnim() {
        // Both references are nulled together, so the next showAnim takes the build branch again.
        mGiftAnim = null;
        if (mGiftView != null) {
            mGiftView.setImageBitmap(null);
            mFrameLayout.removeView(mGiftView);
            mGiftView = null;
        }
        mFrameLayout.setVisibility(View.GONE);
    }

    /**
     * The frame dismissEmoji holds for two seconds; null or any value of 0 or less means clear
     * immediately. Only the SVGA branch sets it from the caller's value.
     */
    private Integer mFinalFrame;

    /**
     * Shared end callback for GIF, APNG and WebP drawables; all three route to dismissEmoji.
     */
    private Animatable2Compat.AnimationCallback mAnimationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            dismissEmoji();
        }
    };

    public void setEmoji(String path, int playTimes, Integer finalFrame) {
        // Cancels a delayed clear left by the previous emoji, so it cannot wipe the new one.
        BackgroundTasks.getInstance().removeCallbacks(emojiRunnable);
        //只播放最新的表情
        if (mFaceSvga.isAnimating()) {
            // With 0, a dismissEmoji triggered while stopping clears at once rather than holding a
            // frame. The recursive call relies on isAnimating being false after the stop, and that
            // second pass loads the new path.
            mFinalFrame = 0; //设置动画结束帧
            mFaceSvga.stopAnimation();
            //递归调用自己
            setEmoji(path, playTimes, finalFrame);
            return;
        }
        // Stops and removes the previous drawable and hides the frame before the new load.
        clear();
        // Chosen by file suffix; any other suffix loads nothing and leaves the frame hidden from
        // the clear above.
        if (path.endsWith(".gif")) {
            Glide.with(mFaceSvga)
                    .asGif().load(path)
                    .addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // A playTimes of 0 or less plays once, while 3 plays three loops
                            // before the callback calls dismissEmoji. Returning false lets Glide
                            // still put the drawable into mFaceSvga.
                            resource.setLoopCount(playTimes > 0 ? playTimes : 1);
                            resource.registerAnimationCallback(mAnimationCallback);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                                    boolean isFirstResource) {
                            dismissEmoji();
                            return false;
                        }
                    }).into(mFaceSvga);
            // Shown right away, before the load finishes, unlike the SVGA branch.
            mFrameLayout.setVisibility(View.VISIBLE);
        } else if (path.endsWith(".png") || path.endsWith(".webp")) {
            Glide.with(mFaceSvga).load(path).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Only APNGDrawable and WebPDrawable get a loop limit and the end callback;
                    // any other drawable stays shown until the next clear. reset restarts playback
                    // so the new limit counts from the first frame.
                    if (resource instanceof APNGDrawable) {
                        APNGDrawable apngDrawable = (APNGDrawable) resource;
                        apngDrawable.setLoopLimit(playTimes > 0 ? playTimes : 1);
                        apngDrawable.reset();
                        apngDrawable.registerAnimationCallback(mAnimationCallback);
                    } else if (resource instanceof WebPDrawable) {
                        WebPDrawable webPDrawable = (WebPDrawable) resource;
                        webPDrawable.setLoopLimit(playTimes > 0 ? playTimes : 1);
                        webPDrawable.reset();
                        webPDrawable.registerAnimationCallback(mAnimationCallback);
                    }
                    return false;
                }
            }).into(mFaceSvga);
            mFrameLayout.setVisibility(View.VISIBLE);
        } else if (path.endsWith(".svga")) {
            mFinalFrame = finalFrame; //设置最后一帧
            // The view is made visible only once parsing completes, and a parse error goes
            // straight to dismissEmoji.
            SvgaLoader.instance.loadFromUrl(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    mFaceSvga.setLoops(playTimes > 0 ? playTimes : 1);
                    mFaceSvga.setImageDrawable(new SVGADrawable(videoEntity));
                    mFaceSvga.startAnimation();
                    mFrameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    dismissEmoji();
                }
            });
        }
    }

    /**
     * Ends a held final frame: it resets mFinalFrame so the next dismiss clears at once, then
     * clears.
     */
    private Runnable emojiRunnable = new Runnable() {
        @Override
        public void run() {
            mFinalFrame = null;
            clear();
        }
    };

    private void dismissEmoji() {
        if (mFaceSvga != null) {
            // A final frame of 30, for example, steps to frame 30 without playing and posts
            // emojiRunnable to clear 2000 ms later; null, 0 or a negative value clears now.
            if (mFinalFrame != null && mFinalFrame > 0) {
                // 停在最后一帧，两秒后再清除
                mFaceSvga.stepToFrame(mFinalFrame, false);
                BackgroundTasks.getInstance().postDelayed(emojiRunnable, 2000L);
            } else {
                clear();
            }
        }
    }

    /**
     * Uses the same icon view as setMicDisabled but with the gray icon; the later call decides the
     * icon.
     */
    public void setMicClose(boolean close) {
        if (close) {
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item_gray);
        }
        mMacIconView.setVisibility(close ? View.VISIBLE : View.GONE);
    }

    // 清除自己的狀態
    private void clear() {
        // Stops any running drawable animation before clearing the SVGA view and hiding the frame.
        if (mFaceSvga != null) {
            clearDrawable();
            mFaceSvga.clear();
            mFrameLayout.setVisibility(View.GONE);
        }
    }

    //清除
    private void clearDrawable() {
        if (mFaceSvga != null && mFaceSvga.getDrawable() != null) {
            // Only running GIF, APNG and WebP drawables are stopped here; an SVGA drawable is left
            // to mFaceSvga.clear().
            if (mFaceSvga.getDrawable() instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) mFaceSvga.getDrawable();
                if (gifDrawable.isRunning()) { // 停止gif动画
                    gifDrawable.stop();
                }
            } else if (mFaceSvga.getDrawable() instanceof APNGDrawable) {
                APNGDrawable apngDrawable = (APNGDrawable) mFaceSvga.getDrawable();
                if (apngDrawable.isRunning()) { // 停止apng动画
                    apngDrawable.stop();
                }
            } else if (mFaceSvga.getDrawable() instanceof WebPDrawable) {
                WebPDrawable webPDrawable = (WebPDrawable) mFaceSvga.getDrawable();
                if (webPDrawable.isRunning()) { // 停止webp动画
                    webPDrawable.stop();
                }
            }
        }
    }

    public void stopFunGiftAnim() {
        // Acts only while the gift layout is visible.
        if (mGiftAnimLayout != null && mGiftAnimLayout.getVisibility() == View.VISIBLE) {
            mGiftAnimLayout.stopAnim();
        }
    }

    public void putGiftAnim(GiftAnimationEntity animationEntity) {
        mGiftAnimLayout.putAnimation(animationEntity);
    }
}
