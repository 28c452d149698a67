/*
 * Drives one seat view of a voice room from seat data that a caller pushes in. setSeatConfig
 * stores the room type and mode first. setSeatInfo then redraws the marks, avatar, name, headwear
 * and score from each SeatInfo, and keeps the last one for setScoreVisibility. The other methods
 * run overlays on their own: the speaking wave in mVolumeFrame, gift pops and emojis that share
 * mFrameLayout, and a countdown driven by runnables posted on this view. clearTask stops all
 * pending posts and animations together.
 */
package cn.calrorix.hh.mt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.manager.SvgaLoader;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.csh.chat.app.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.Locale;

/**
 * One big seat of a room (host, VIP, MVP, personal and marriage seats): avatar with headwear,
 * mute / lock / boss marks, speaking wave, countdown, seat score, emoji and gift animations.
 * Views come from layout_seat_item through SeatItemLayout_ViewBinding.
 * Modes of setSeatConfig: 1 host, 2 VIP (seat 9), 3 MVP, 7 personal-room guest, 8 and 9 marriage
 * couple / other seats.
 */
public class SeatItemLayout extends ConstraintLayout {
    /**
     * These are set by ButterKnife.bind in the constructor through the binding class, so they stay
     * non-private and can be used only after that call.
     */
    View mSeatView;
    FrameLayout mVolumeFrame;
    ImageView mCheckBackground;
    ImageView mBackground;
    ImageView mTopBackground;
    ShapeableImageView mAvatarImage;
    HeadwearLayout mHeadwearLayout;
    TextView mTimerView;
    ImageView mCapView;
    TextView mLoveNameView;
    ImageView mBossIconView;
    ImageView mMacIconView;
    FrameLayout mFrameLayout;
    SVGAImageView mFaceSvga;
    View mContentLayout;
    ImageView mContentIcon;
    TextView mContentView;
    View mValueViewLayout;
    TextView mValueView;
    TextView mSeatLeave;
    Space mContentSpace;
    PagView mPagView;

    /**
     * Indexed by seat position in the marriage room, with positions 3-4, 5-6 and 7-8 sharing one
     * label each; setMarriageTag ignores any index outside 0..8.
     */
    private static final String[] MARRIAGE_TAGS = {"主持", "新郎", "新娘", "花童", "花童", "伴郎", "伴郎", "伴娘", "伴娘"};

    /**
     * Set by setSeatConfig and read by setSeatInfo: 101 turns on the heart-choice text, and 301 or
     * 303 picks the auction placeholder for an empty seat.
     */
    private int mRoomType;
    private int mMode;
    /**
     * The last seat passed to setSeatInfo, which setScoreVisibility reads for its score; it is
     * null until the first call.
     */
    private SeatInfo mSeatInfo;
    private GiftAnimLayout mGiftAnimLayout;
    /**
     * Exists only while a gift pop runs. clearEmoji and the pop's end listener both check it so
     * neither hides mFrameLayout while the other still uses it.
     */
    private ImageView mGiftView;
    /**
     * Created on the first plain speaking wave and reused after that.
     */
    private ObjectAnimator mVolumeAnim;
    /**
     * The seconds still to display; mTimerTask shows the value, then counts it down.
     */
    private int mTimerSeconds;

    private final Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            // The value is shown before it is decremented, so startTimer(n, 3) shows 00:03, 00:02
            // and 00:01 one second apart and hides the view on the fourth run; 00:00 never
            // appears.
            if (mTimerSeconds <= 0) {
                stopTimer();
                return;
            }
            mTimerView.setText(String.format(Locale.US, "%02d:%02d", mTimerSeconds / 60, mTimerSeconds % 60));
            mTimerSeconds--;
            // The task reposts itself, so only removeCallbacks(mTimerTask) in startTimer,
            // stopTimer or clearTask ends it before it reaches zero.
            postDelayed(this, 1000);
        }
    };

    /**
     * Kept in a field so removeCallbacks matches the same instance that postDelayed queued.
     */
    private final Runnable mEmojiTask = this::clearEmoji;

    public SeatItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public SeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the seat parts become its children and bind can find
        // them.
        inflate(context, R.layout.layout_seat_item, this);
        ButterKnife.bind(this);
        // The SVGA clears after it stops so a finished emoji leaves no last frame, and onFinished
        // hides the shared frame through clearEmoji.
        mFaceSvga.setClearsAfterStop(true);
        mFaceSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                clearEmoji();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        // Each overlay starts hidden and shows only when its own method is called.
        mTimerView.setVisibility(View.GONE);
        mValueViewLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.GONE);
        mCheckBackground.setVisibility(View.GONE);
    }

    /**
     * Call before setSeatInfo, because the empty-seat placeholder and the headwear size depend on
     * the stored type and mode. It returns this so it can be chained. In mode 2 the placeholder
     * set just above is wiped and the empty VIP background shows instead.
     */
    public SeatItemLayout setSeatConfig(int roomType, int mode) {
        mRoomType = roomType;
        mMode = mode;
        mAvatarImage.setImageResource(roomType == 301 || roomType == 303 ? R.drawable.icon_seat_auction : R.drawable.icon_microphone_audio);
        if (mode == 2) {
            mAvatarImage.setImageBitmap(null);
            mBackground.setImageResource(R.drawable.icon_blind_vip_empty);
            mBackground.setVisibility(View.VISIBLE);
        }
        mLoveNameView.setText(mode == 1 ? "主持位" : "");
        return this;
    }

    public void setMarriageTag(int index) {
        // An out-of-range index such as -1 or 9 changes nothing.
        if (index >= 0 && index < MARRIAGE_TAGS.length) {
            mSeatLeave.setText(MARRIAGE_TAGS[index]);
            mSeatLeave.setVisibility(View.VISIBLE);
        }
    }

    public void setSeatInfo(SeatInfo seatInfo) {
        setSeatInfo(seatInfo, null);
    }

    /**
     * loveStage is the blind-date stage of a love room (null elsewhere); from stage 2 on the seat
     * shows its heart value.
     */
    public void setSeatInfo(SeatInfo seatInfo, @Nullable Integer loveStage) {
        mSeatInfo = seatInfo;
        // A seated user who chose seat 3 shows 心动3号, or 牵手3号 once getLoveChoseStatus is 1. An
        // empty seat, or no choice, passes null and hides the content row.
        if (mRoomType == 101) {
            // a love room's guest shows the seat of the heart's choice (牵手 once it is mutual)
            Integer chose = seatInfo.getUser() == null ? null : seatInfo.getLoveChoseSeatNo();
            setContent(chose == null ? null : (Integer.valueOf(1).equals(seatInfo.getLoveChoseStatus()) ? "牵手" : "心动") + chose + "号");
        }
        // Visibility is reset on every call, so a reused seat drops a boss mark it no longer has.
        mBossIconView.setVisibility(seatInfo.getBossSeat() == 1 ? View.VISIBLE : View.GONE);
        if (seatInfo.getBossSeat() == 1) {
            mBossIconView.setImageResource(R.drawable.icon_seat_boss);
        }
        // A disabled mic takes precedence over a silenced one; setMicClose runs only when the mic
        // is not disabled, and then either shows the gray mark or hides the icon.
        if (seatInfo.getMicDisabled() == 1) {
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item);
            mMacIconView.setVisibility(View.VISIBLE);
        } else {
            setMicClose(seatInfo.getMicSilenced() == 1);
        }
        // Headwear is cleared and the plain avatar restored before each redraw, so a seat whose
        // user changed keeps no old headwear.
        mHeadwearLayout.clear();
        mHeadwearLayout.setVisibility(View.GONE);
        mAvatarImage.setVisibility(View.VISIBLE);
        // For an empty seat the placeholder depends on the mode and the lock, the score row hides,
        // and the method returns before any user field is read.
        if (seatInfo.getUser() == null) {
            mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), R.color.transparent));
            if (mMode == 2) {
                mAvatarImage.setImageBitmap(null);
            } else if (seatInfo.getSeatLocked() == 1) {
                mAvatarImage.setImageResource(R.drawable.icon_microphone_lock);
            } else {
                mAvatarImage.setImageResource(mRoomType == 301 || mRoomType == 303 ? R.drawable.icon_seat_auction : R.drawable.icon_microphone_audio);
            }
            mLoveNameView.setText(mMode == 1 ? "主持位" : "");
            mValueViewLayout.setVisibility(View.GONE);
            showHeadCap(false);
            return;
        }
        if (mMode == 2) {
            mBackground.setImageResource(R.drawable.icon_blind_vip_bg);
        }
        setAvatar(seatInfo.getUser().getUserAvatar(), seatInfo.getUser().getUserSex());
        mLoveNameView.setText(seatInfo.getUser().getUserName());
        // Headwear shows only when MedalManager resolves the id. The avatar then goes INVISIBLE
        // rather than GONE, so it keeps its space while the headwear view draws the avatar at 56
        // for the host seat and 48 otherwise.
        if (!TextUtils.isEmpty(seatInfo.getUser().getHeadwearAnimationId())) {
            GiftAnimationEntity headwear = MedalManager.getInstance().getAnimationById(seatInfo.getUser().getHeadwearAnimationId());
            if (headwear != null) {
                mHeadwearLayout.setAvatarSize(mMode == 1 ? 56 : 48, seatInfo.getUser().getUserAvatar());
                mHeadwearLayout.setHeadwear(headwear.getAnimationFormat(), headwear.getAnimationFile());
                mHeadwearLayout.setVisibility(View.VISIBLE);
                mAvatarImage.setVisibility(View.INVISIBLE);
            }
        }
        // The score shows from stage 2 on; without a stage, or below stage 2, its visibility is
        // left as it was.
        if (loveStage != null && loveStage >= 2) {
            setScoreValue(seatInfo.getSeatScore());
            mValueViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host seat shows its "host" label only while nobody sits on it.
     */
    public void setHostTag(boolean seated) {
        mLoveNameView.setVisibility(View.VISIBLE);
        // When seated, the label keeps whatever name setSeatInfo wrote.
        if (!seated) {
            mLoveNameView.setText("主持位");
        }
    }

    public void setAvatar(String avatar, Integer sex) {
        ImageLoader.loadImage(avatar, mAvatarImage, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // The border color follows sex: null or 0 gives white, 2 gives the girl color, and any
        // other value gives the boy color.
        int border = sex == null || sex == 0 ? R.color.white : sex == 2 ? R.color.item_bg_sex_girl : R.color.item_bg_sex_boy;
        mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), border));
    }

    public void setContent(String content) {
        mContentView.setText(content);
        // Null or empty text hides the whole content row, which is how setSeatInfo clears it.
        mContentLayout.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setContentClickListener(View.OnClickListener listener) {
        // One listener serves both the content row and the score row.
        mContentLayout.setOnClickListener(listener);
        mValueViewLayout.setOnClickListener(listener);
    }

    public void setMvpSeat() {
        mTopBackground.setImageResource(R.drawable.icon_bord_first);
        mTopBackground.setVisibility(View.VISIBLE);
        mContentIcon.setVisibility(View.GONE);
    }

    public void setMicClose(boolean close) {
        if (close) {
            // The image is set only when closing; hiding leaves the last image in place.
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item_gray);
        }
        mMacIconView.setVisibility(close ? View.VISIBLE : View.GONE);
    }

    public void setSeatChecked(boolean checked) {
        mCheckBackground.setImageResource(R.drawable.shape_gift_check);
        mCheckBackground.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void showHeadCap(boolean show) {
        if (show) {
            mCapView.setImageResource(R.drawable.icon_rtc_heat);
        }
        mCapView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setScoreVisibility(boolean visible) {
        mValueViewLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Refreshes from the stored seat so the shown score is not stale; before any seat is set,
        // only the visibility changes.
        if (visible && mSeatInfo != null) {
            setScoreValue(mSeatInfo.getSeatScore());
        }
    }

    public void setScoreValue(long score) {
        // Shown as the raw number, for example 12500 as "12500", with no grouping or unit.
        mValueView.setText(String.valueOf(score));
    }

    /**
     * The speaking wave: a PAG file plays once when one is given, otherwise the wave ring pulses.
     */
    public void playingAnim(String resource) {
        mVolumeFrame.setVisibility(View.VISIBLE);
        // A .pag name or any http URL goes to the PAG view for a single play and skips the ring
        // pulse entirely.
        if (resource != null && (resource.endsWith(".pag") || resource.startsWith("http"))) {
            mPagView.setVisibility(View.VISIBLE);
            mPagView.setRepeatCount(1);
            mPagView.startDowloadInternetAnimatoin(getContext(), resource);
            return;
        }
        // Built once: over 800 ms it scales from 1 to 1.2 while fading from opaque to clear.
        if (mVolumeAnim == null) {
            mVolumeAnim = ObjectAnimator.ofPropertyValuesHolder(mVolumeFrame,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
            mVolumeAnim.setDuration(800);
            mVolumeAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resets the frame after each pulse, and also after cancel in clearTask.
                    // Otherwise it would stay at 1.2 scale and fully transparent, hiding the gift
                    // layer that putGiftAnim places inside it.
                    mVolumeFrame.setScaleX(1f);
                    mVolumeFrame.setScaleY(1f);
                    mVolumeFrame.setAlpha(1f);
                }
            });
        }
        // Calls made while a pulse runs are dropped, so frequent volume reports give at most one
        // pulse every 800 ms.
        if (!mVolumeAnim.isRunning()) {
            mVolumeAnim.start();
        }
    }

    /**
     * A gift image that pops over the avatar and fades out.
     */
    public void showAnim(String image) {
        // The image view is created on demand and removed when its pop ends, so no empty view
        // stays in the frame.
        if (mGiftView == null) {
            mGiftView = new ImageView(getContext());
            mGiftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mFrameLayout.addView(mGiftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mFrameLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(image, mGiftView, ImageLoader.defaultOptions());
        // Starts at 1.8 times its size and shrinks to nothing while it fades over 800 ms.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mGiftView,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0f));
        anim.setDuration(800);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mGiftView != null) {
                    mFrameLayout.removeView(mGiftView);
                    mGiftView = null;
                }
                // Hides the shared frame only if no emoji is drawing in it.
                if (mFaceSvga.getDrawable() == null) {
                    mFrameLayout.setVisibility(View.GONE);
                }
            }
        });
        anim.start();
    }

    public void putGiftAnim(GiftAnimationEntity entity) {
        // The layer is created on the first gift, placed in mVolumeFrame and kept; each entity is
        // queued through putAnimation.
        if (mGiftAnimLayout == null) {
            mGiftAnimLayout = new GiftAnimLayout(getContext());
            mVolumeFrame.addView(mGiftAnimLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mGiftAnimLayout.putAnimation(entity);
    }

    public void stopFunGiftAnim() {
        if (mGiftAnimLayout != null) {
            mGiftAnimLayout.stopAnim();
        }
    }

    /**
     * Plays an emoji over the seat: .svga movies, .gif and animated .png/.webp images; playTimes
     * rounds (at least one); an image stays 3 s per round.
     */
    public void setEmoji(String path, int playTimes, Integer emojiId) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Cancels the pending clear of an earlier image emoji and wipes what is showing, so an old
        // timer never cuts a new emoji short.
        removeCallbacks(mEmojiTask);
        clearEmoji();
        // A playTimes of 0 or less still plays once.
        int rounds = Math.max(playTimes, 1);
        mFrameLayout.setVisibility(View.VISIBLE);
        if (path.endsWith(".svga")) {
            SvgaLoader.instance.loadFromUrl(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The movie runs rounds times before onFinished clears it.
                    mFaceSvga.setLoops(rounds);
                    mFaceSvga.setVideoItem(videoItem);
                    mFaceSvga.startAnimation();
                }

                @Override
                public void onError() {
                    clearEmoji();
                }
            });
        } else {
            Glide.with(mFaceSvga).load(path).into(mFaceSvga);
            // Images get a fixed 3 s per round: playTimes 2 keeps one on screen for 6000 ms before
            // mEmojiTask clears it.
            postDelayed(mEmojiTask, 3000L * rounds);
        }
    }

    /**
     * Used by the SVGA finish callback, load errors, the image timeout and setEmoji itself; the
     * frame stays visible while a gift pop still uses it.
     */
    private void clearEmoji() {
        mFaceSvga.stopAnimation(true);
        mFaceSvga.setImageDrawable(null);
        if (mGiftView == null) {
            mFrameLayout.setVisibility(View.GONE);
        }
    }

    public void startTimer(int seatNo, int seconds) {
        // Any running countdown is cancelled first. The first tick runs at once, so the start
        // value shows without a one-second delay.
        removeCallbacks(mTimerTask);
        mTimerSeconds = seconds;
        mTimerView.setVisibility(View.VISIBLE);
        mTimerTask.run();
    }

    public void stopTimer() {
        removeCallbacks(mTimerTask);
        mTimerView.setVisibility(View.GONE);
    }

    /**
     * Ends every pending task of the seat (countdown, emoji, animations) when the room closes.
     */
    public void clearTask() {
        // The pending posts are removed first, so no tick or emoji clear runs once the seat is
        // torn down.
        removeCallbacks(mTimerTask);
        removeCallbacks(mEmojiTask);
        if (mVolumeAnim != null) {
            mVolumeAnim.cancel();
        }
        stopFunGiftAnim();
        mPagView.onDestory();
        mHeadwearLayout.clear();
    }
}
