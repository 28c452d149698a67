/*
 * Shows room notices one at a time as a banner that slides in from the right edge, rests, and
 * slides out to the left. Callers queue notices through put. show takes the head of the queue,
 * builds its text in setMessage and starts the slide animators in startAnim. It then either loads
 * the sender and receiver avatars with Glide and hands them to show(Bitmap, Bitmap) for an SVGA
 * background, or, for animation type 5, plays a PAG animation instead. The mIsMoving flag keeps
 * one notice on screen at a time, and the end of the slide-out (or an SVGA parse error) drops the
 * head and calls show again, so the queue drains in order.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.manager.SvgaLoader;
import cn.calrorix.hh.base.msg.GameLotteryAllMsg;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.BitmapUtils;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.csh.chat.app.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.libpag.PAGView;

import com.bumptech.glide.Glide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;

import x.lib.utils.XAppUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * The layout must sit inside a ConstraintLayout, because show and show(Bitmap, Bitmap) cast
 * getLayoutParams() to ConstraintLayout.LayoutParams to resize it.
 */
public class MarqueeNoticeLayout extends FrameLayout implements View.OnClickListener, PAGView.PAGViewListener {

    private Context mContext;
    private View mAvatarView;
    private SVGAImageView mSVGAImageView;
    private MarqueeTextView mTextView;
    private PagView mPagView;
    /**
     * Queue of pending notices; index 0 is the one on screen while mIsMoving is true, and it is
     * removed only when its slide-out ends or its SVGA fails to parse.
     */
    private List<RoomNoticeInfo> mList;
    /**
     * Read once in the constructor and baked into the in and out holders, so the slide distance
     * does not follow later changes of screen width.
     */
    private int mScreenWidth;
    /**
     * Set by show and cleared by the slide-out end or the SVGA error path; while it is true, put
     * only enqueues.
     */
    private boolean mIsMoving;
    /**
     * When false, put drops notices and show does nothing; onPause and onResume toggle it.
     */
    private boolean inForeground = true;
    /**
     * Receives the taps forwarded from the avatar view; see setOnClickListener.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Sender and receiver avatars of the current notice, holding whichever of the two Glide loads
     * finished first; the second load to finish pairs with the stored one and calls show(Bitmap,
     * Bitmap). Both are reset at the start of each show.
     */
    private Bitmap mAvatar;
    private Bitmap mTargetAvatar;
    /**
     * Color spans built once from color resources and reused for every message.
     */
    private ForegroundColorSpan SPAN_NAME;
    private ForegroundColorSpan SPAN_GIFT;

    private ForegroundColorSpan SPAN_RECEIVE;

    public MarqueeNoticeLayout(Context context) {
        this(context, null);
    }

    public MarqueeNoticeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the child views, reads the colors and starts invisible; the banner becomes visible
     * only when the slide-in animator starts.
     */
    public MarqueeNoticeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(mContext, R.layout.room_notice_layout, this);
        mSVGAImageView = findViewById(R.id.room_notice_svga);
        mAvatarView = findViewById(R.id.room_notice_avatar);
        mTextView = findViewById(R.id.room_notice_text);
        mPagView = findViewById(R.id.room_notice_pag);
        mList = new ArrayList<>();
        mScreenWidth = XAppUtils.getScreenWidth(context);
        SPAN_NAME = new ForegroundColorSpan(ResourceUtils.getColor(R.color.room_nice_name));
        SPAN_GIFT = new ForegroundColorSpan(ResourceUtils.getColor(R.color.room_nice_gift));
        SPAN_RECEIVE = new ForegroundColorSpan(ResourceUtils.getColor(R.color.room_nice_receive));
        mAvatarView.setOnClickListener(this);
        mPagView.addListener(this);
        setVisibility(INVISIBLE);
    }

    /**
     * Slide holders created lazily on the first startAnim and reused by every notice: in moves
     * translationX from the screen width to 0, out from 0 to minus the screen width.
     */
    PropertyValuesHolder in;
    PropertyValuesHolder out;
    /**
     * Slide-out animator of the current notice, kept so the SVGA error path can cancel it before
     * advancing the queue.
     */
    private ObjectAnimator mOutAnimator;


    /**
     * show passes mRoomNoticeInfo, so info and mRoomNoticeInfo are the same object here. Types
     * that build a spannable leave html empty, types that build an HTML template leave sb empty,
     * and the check at the end renders whichever was filled; a type with no case ends with empty
     * text.
     */
    private void setMessage(RoomNoticeInfo info) {
        // Cleared first so an early return below leaves no text from the previous notice.
        mTextView.setText("");

        // For nobility notices of animation type 1 the SVGA background draws the message itself
        // (see show(Bitmap, Bitmap)), so the text view stays empty.
        if (Objects.equals("live:nobility:notice", mRoomNoticeInfo.getType()) && mRoomNoticeInfo.getAnimationType() == 1) {
            return;
        }

        // Animation type 5 is played by the PAG view, which takes no text from this view.
        if (info.getAnimationType() == 5){
            return;
        }


        SpannableStringBuilder sb = new SpannableStringBuilder();
        String html = "";
        String message;
        switch (info.getType()) {
            case "rtc:gift:notice":
                // Example: gift name Rose with quantity 3 gives "Rose x3"; the same string is
                // searched for below to place the gift color.
                String num = mRoomNoticeInfo.getGiftName() + " x" + mRoomNoticeInfo.getGiftQuantity();
                message = String.format(ResourceUtils.getString(R.string.room_notice_gift),
                        mRoomNoticeInfo.getSenderUserName(), num, mRoomNoticeInfo.getReceiveUserName());
                sb.append(message);

                String content = sb.toString();

                // Colors are applied only when the notice has no animation id. Each span covers
                // the first occurrence of its substring in the formatted message.
                if (info.getAnimationId() == null) {
                    sb.setSpan(SPAN_NAME, content.indexOf(mRoomNoticeInfo.getSenderUserName()), content.indexOf(mRoomNoticeInfo.getSenderUserName()) + mRoomNoticeInfo.getSenderUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(SPAN_GIFT, content.indexOf(num), content.indexOf(num) + num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sb.setSpan(SPAN_RECEIVE, content.indexOf(mRoomNoticeInfo.getReceiveUserName()), content.indexOf(mRoomNoticeInfo.getReceiveUserName()) + mRoomNoticeInfo.getReceiveUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                break;
            case "headline:lottery:period:status":
                sb.append(ResourceUtils.getString(R.string.room_headline_notice));
                String text = sb.toString();
                // Fixed character ranges: the gift color covers indices 4 to 8 and the underline
                // covers the last three characters, so the string resource must be at least nine
                // characters long.
                sb.setSpan(SPAN_GIFT, 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new UnderlineSpan(), text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;

            case "live:battle:royale:game:reward":


                // The template is picked by animateType 1 to 4; any other value leaves both html
                // and sb empty, so the banner shows no text. Types 1 and 3 show the gift value
                // followed by the wallet type name.
                if (mRoomNoticeInfo.getAnimateType() == 1) {
                    long unitPrice = mRoomNoticeInfo.getGiftValue();

                    String unit = WalletTypeEnum.toEnum(mRoomNoticeInfo.getPriceType()).getName();
                    String amountString = unitPrice + unit;

                    // Every value placed into these HTML templates goes through htmlEncode, so
                    // names cannot inject markup. Example: room "A&B" with 100 units of a wallet
                    // type renders "A&amp;B被砍杀...100<unit>".
                    html = String.format("<font color=\"#1CEBEB\">%s</font>被砍杀,逃杀成员共同刮分<font color=\"#FFED00\">%s</font>", htmlEncode(mRoomNoticeInfo.getRoomName()), htmlEncode(amountString));

                } else if (info.getAnimateType() == 2) {
                    long unitPrice = mRoomNoticeInfo.getGiftValue();
                    String unit = WalletTypeEnum.toEnum(mRoomNoticeInfo.getPriceType()).getName();
                    // Type 2 fills only the room name into its template.
                    html = String.format("<font color='#1CEBEB'>暴击时刻</font>,<font color=\"#1CEBEB\">%s</font>被砍杀,逃杀成员奖励翻倍", htmlEncode(mRoomNoticeInfo.getRoomName()));
                } else if (info.getAnimateType() == 3) {
                    long unitPrice = mRoomNoticeInfo.getGiftValue();
                    String unit = WalletTypeEnum.toEnum(mRoomNoticeInfo.getPriceType()).getName();
                    String amountString = unitPrice + unit;
                    // Type 3 adds the sender name and the same value string as type 1; type 4
                    // below fills in only the sender name.
                    html = String.format("<font color='#1CEBEB'>幸运降临</font>,<font color=\"#1CEBEB\">%s</font>被砍杀,<font color='#45FFC0'>%s</font>用户幸运获得所有奖励,总价值<font color=\"#FFED00\">%s</font>", htmlEncode(mRoomNoticeInfo.getRoomName()), htmlEncode(mRoomNoticeInfo.getSenderUserName()), htmlEncode(amountString));
                } else if (info.getAnimateType() == 4) {
                    html = String.format("<font color='#45FFC0'>%s</font>用户触发免伤，祝您接下来逃杀成功！", htmlEncode(mRoomNoticeInfo.getSenderUserName()));
                }

                break;
            // A server-wide notice colors the receiver name and the gift; the gift value goes in
            // as the third format argument.
            case "rtc:all:room:notice:style":
                //一条全服消息

                String num2 = mRoomNoticeInfo.getGiftName() + " x" + mRoomNoticeInfo.getGiftQuantity();
                message = String.format(ResourceUtils.getString(R.string.all_room_notice_winning),
                        mRoomNoticeInfo.getReceiveUserName(), num2, mRoomNoticeInfo.getGiftValue());
                sb.append(message);
                String content2 = sb.toString();
                sb.setSpan(SPAN_NAME, content2.indexOf(mRoomNoticeInfo.getReceiveUserName()), content2.indexOf(mRoomNoticeInfo.getReceiveUserName()) + mRoomNoticeInfo.getReceiveUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(SPAN_GIFT, content2.indexOf(num2), content2.indexOf(num2) + num2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;

            case "live:lottery:comment:integrate":

                // The message field holds a JSON array of reward entries; the anonymous TypeToken
                // carries the generic list type so the array parses into GameLotteryAllMsg
                // objects.
                List<GameLotteryAllMsg> rankingList = XJSONUtils.fromJson(mRoomNoticeInfo.getMessage(), new com.google.common.reflect.TypeToken<List<GameLotteryAllMsg>>() {
                }.getType());
                long splitUnitPrice = 0;
                StringBuilder rewordCountString = new StringBuilder();
                for (GameLotteryAllMsg lotteryMsg : rankingList) {
                    // The total is the sum of reward value times quantity. Example: entries (value
                    // 10, quantity 3) and (value 5, quantity 2) give 40, and the reward list text
                    // keeps a trailing comma after its last entry.
                    splitUnitPrice += lotteryMsg.getRewardValue() * lotteryMsg.getQuantity();
                    rewordCountString.append(String.format("%s个%s,", lotteryMsg.getQuantity(), htmlEncode(lotteryMsg.getRewardName())));
                }
                String feeString = String.valueOf(splitUnitPrice) + WalletTypeEnum.toEnum(mRoomNoticeInfo.getPriceType()).getName();
                html = String.format("<font color=\"#FF4545\">%s</font>在<font color=\"#1CEBEB\">%s</font>游戏中获得%s总价值<font color=\"#FFED00\">%s</font>。",
                        htmlEncode(mRoomNoticeInfo.getSenderUserName()), htmlEncode(mRoomNoticeInfo.getGiftName()), rewordCountString.toString(), htmlEncode(feeString));


                break;
            case "live:lottery:comment":
                String num3 = mRoomNoticeInfo.getGiftName() + " x" + mRoomNoticeInfo.getGiftQuantity();
                message = String.format(ResourceUtils.getString(R.string.room_notice_winning_second),
                        mRoomNoticeInfo.getSenderUserName(), num3);
                sb.append(message);
                // The value line is appended only for a positive gift value, so a zero-value prize
                // shows just the winner and the gift.
                if (mRoomNoticeInfo.getGiftValue() > 0) {
                    String unitPrice = mRoomNoticeInfo.getGiftValue() + WalletTypeEnum.toEnum(mRoomNoticeInfo.getPriceType()).getName();
                    sb.append(mContext.getString(R.string.lottery_message_third, unitPrice));
                }
                String content3 = sb.toString();
                // Spans are set after the optional value line so that content3 holds the full
                // text; the name and the gift are matched by first occurrence.
                sb.setSpan(SPAN_NAME, content3.indexOf(mRoomNoticeInfo.getSenderUserName()), content3.indexOf(mRoomNoticeInfo.getSenderUserName()) + mRoomNoticeInfo.getSenderUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(SPAN_GIFT, content3.indexOf(num3), content3.indexOf(num3) + num3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;


        }

        // Spannable messages render at 14 and HTML templates at 12, both in sp, the unit
        // TextView.setTextSize(float) uses.
        if (TextUtils.isEmpty(html)) {
            mTextView.setTextSize(14);
            mTextView.setText(sb);
        } else {
            mTextView.setTextSize(12);
            mTextView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
        // Lets any clickable spans in the text respond to taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Null passes through as null, which String.format then prints as the word null; other text
     * has &, <, >, and quotes escaped.
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Starts the head notice only if nothing is moving, the queue is not empty and the app is in
     * the foreground; otherwise it returns and the notice waits. The head stays in mList until its
     * slide ends.
     */
    private void show() {
        if (mIsMoving || mList.isEmpty() || !inForeground) return;
        mIsMoving = true;
        // Clears the avatars of the previous notice so the pairing below starts with neither
        // avatar loaded.
        mAvatar = null;
        mTargetAvatar = null;
        mRoomNoticeInfo = mList.get(0);
        /* 设置文本 */
        setMessage(mRoomNoticeInfo);

        // The slide starts at once; the SVGA background appears later, when the avatar loads
        // finish.
        startAnim();
        if (mRoomNoticeInfo.getAnimationType() != 5) {
            // The receiver avatar loads only when the notice has a receiver URL. Its bitmap is
            // either paired at once, when the sender avatar arrived first, or kept in
            // mTargetAvatar.
            if (!TextUtils.isEmpty(mRoomNoticeInfo.getReceiveUserAvatar()))
                /* 设置头像 */
                Glide.with(mContext)
                        .asBitmap()
                        .apply(ImageLoader.placeholderOptions(R.mipmap.ic_logo))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .load(mRoomNoticeInfo.getReceiveUserAvatar())
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // On failure the circled app logo stands in for the receiver.
                                // Returning true keeps Glide from passing the failure on to the
                                // target, so the SimpleTarget below runs only on success.
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo);
                                if (mAvatar != null) {
                                    show(mAvatar, BitmapUtils.toCircle(bitmap));
                                } else {
                                    mTargetAvatar = BitmapUtils.toCircle(bitmap);
                                }
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide deliver the bitmap to the
                                // SimpleTarget.
                                return false;
                            }
                        }).override(120).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (mAvatar != null) {
                            show(mAvatar, resource);
                        } else {
                            mTargetAvatar = resource;
                        }
                    }
                });

            // The sender avatar load always runs. If the notice has no receiver URL it shows at
            // once with a null target; otherwise it pairs with mTargetAvatar or waits in mAvatar.
            // Example: if the receiver loads first, mTargetAvatar is set and the sender's callback
            // calls show(sender, receiver); if the sender loads first, mAvatar is set and the
            // receiver's callback makes the call.
            Glide.with(mContext)
                    .asBitmap()
                    .apply(ImageLoader.placeholderOptions(R.mipmap.ic_logo))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .load(mRoomNoticeInfo.getUserAvatar())

                    .addListener(new RequestListener<Bitmap>() {
                        /* 头像加载失败 */
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed sender load follows the same pairing rules, with the
                            // circled logo in place of the sender avatar.
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo);

                            if (TextUtils.isEmpty(mRoomNoticeInfo.getReceiveUserAvatar())) {
                                show(BitmapUtils.toCircle(bitmap), null);
                            } else {
                                if (mTargetAvatar != null) {
                                    show(BitmapUtils.toCircle(bitmap), mTargetAvatar);
                                } else {
                                    mAvatar = BitmapUtils.toCircle(bitmap);
                                }
                            }

                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).override(120).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (TextUtils.isEmpty(mRoomNoticeInfo.getReceiveUserAvatar())) {
                        show(resource, null);
                    } else {
                        if (mTargetAvatar != null) {
                            show(resource, mTargetAvatar);
                        } else {
                            mAvatar = resource;
                        }
                    }
                }
            });
        } else {


            // Type 5 uses the PAG view alone: one play, SVGA hidden, banner height 60dp, and the
            // animation file downloaded for this notice. onAnimationEnd releases the PAG view.
            mPagView.setVisibility(VISIBLE);
            mPagView.setRepeatCount(1);
            mSVGAImageView.setVisibility(GONE);
            // The cast requires the parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams parentLp = (ConstraintLayout.LayoutParams) getLayoutParams();
            parentLp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 60);
            setLayoutParams(parentLp);
            mPagView.startDowloadInternetAnimatoin(mContext, mRoomNoticeInfo, mRoomNoticeInfo.getAnimationFile());
        }
    }


    /**
     * Builds fresh 500 ms in and out animators on the shared holders and starts both at once; the
     * out animator waits out its start delay, which includes the 500 ms slide-in.
     */
    private void startAnim() {

        if (in == null)
            in = PropertyValuesHolder.ofFloat("translationX", mScreenWidth, 0);
        if (out == null)
            out = PropertyValuesHolder.ofFloat("translationX", 0, -mScreenWidth);


        ObjectAnimator builderIn = ObjectAnimator.ofPropertyValuesHolder(this, in).setDuration(500);
        ObjectAnimator builderOu = ObjectAnimator.ofPropertyValuesHolder(this, out).setDuration(500);

        // Delay choice: nobility notices always get 5000 ms; others get stayTime plus 500 when
        // stayTime is positive, else 3500. Example: a stayTime of 3000 gives a 3500 ms delay, so
        // the banner rests 3000 ms after sliding in, while a nobility notice rests 4500 ms.
        if (mRoomNoticeInfo != null) {
            if (Objects.equals("live:nobility:notice", mRoomNoticeInfo.getType())) {
                builderOu.setStartDelay(5000);
            } else {
                if (mRoomNoticeInfo.getStayTime() > 0) {
                    builderOu.setStartDelay(mRoomNoticeInfo.getStayTime() + 500);
                } else {
                    builderOu.setStartDelay(3500);
                }
            }
        }


        builderIn
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        XLog.i("动画开始了 >>>>>>>> MarqueeNoticeLayout");
                        // The banner is invisible between notices and is shown here as the
                        // slide-in starts.
                        MarqueeNoticeLayout.this.setVisibility(View.VISIBLE);
                    }
                });

        builderOu.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                XLog.i("动画结束了 >>>>>>>> MarqueeNoticeLayout");
                // The end of the slide-out advances the queue: it clears both animation views,
                // releases the moving flag, drops the head, hides the banner and starts the next
                // notice. The isEmpty check matters because onPause or onReset may have emptied
                // the queue while this animator ran.
                mSVGAImageView.clear();
                mPagView.clearAnimation();
                mIsMoving = false;
                if (!mList.isEmpty()) mList.remove(0);
                MarqueeNoticeLayout.this.setVisibility(INVISIBLE);
                show();
            }
        });

        mOutAnimator = builderOu;
        builderIn.start();
        builderOu.start();
    }

    @Override
    public void onClick(View v) {
        // Registered only on the avatar view in the constructor, so v is that view.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    /* 停止动画&清除缓存（切后台，退出） */
    public void onPause() {
        // Puts the layout in background mode so put drops notices. A running out animator still
        // finishes, and its show call returns because inForeground is false.
        inForeground = false;
        onReset();
        setVisibility(INVISIBLE);
    }

    /**
     * Clears both animation views and empties the queue. It does not reset mIsMoving or stop the
     * slide animators, so a notice already sliding finishes its run.
     */
    public void onReset() {
        mSVGAImageView.clear();
        mPagView.clearAnimation();
        if (mList != null) {
            mList.clear();
        }
    }

    public void onResume() {
        // onReset empties the queue before show runs, so show finds nothing and the banner stays
        // hidden until the next put.
        inForeground = true;
        onReset();
        show();
    }

    /*显示的下一条公告（入口）*/

    public void put(RoomNoticeInfo info) {
        // Notices that arrive while in the background are dropped, not queued.
        if (!inForeground) {
            XLog.w("App不在前台");
            return;
        }
        // If a notice is already moving, show returns and this one waits its turn.
        mList.add(info);
        show();
    }

    /**
     * Called for each notice once its avatars are ready. It hides the PAG view, loads the SVGA
     * background and fills its image slots with the avatars, then sizes the banner and the text
     * view for that background.
     */
    private void show(Bitmap avatar, @Nullable Bitmap targetAvatar) {
        mPagView.setVisibility(GONE);
        mSVGAImageView.setVisibility(VISIBLE);
        SVGAParser.ParseCompletion parseCompletion =
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        // Nobility notices of animation type 1 put the avatar and the message text
                        // (white, size 30) into the SVGA keys "touxiang" and "name", which is why
                        // setMessage left the text view empty. Other notices fill "userImage" and,
                        // when present, "targetUserImage".
                        if (Objects.equals("live:nobility:notice", mRoomNoticeInfo.getType()) && mRoomNoticeInfo.getAnimationType() == 1) {
                            TextPaint paint = new TextPaint();
                            paint.setColor(Color.WHITE);
                            paint.setTextSize(30);
                            dynamicEntity.setDynamicImage(avatar, "touxiang");
                            dynamicEntity.setDynamicText(mRoomNoticeInfo.getMessage(), paint, "name");
                        } else {
                            dynamicEntity.setDynamicImage(avatar, "userImage");
                            if (targetAvatar != null) {
                                dynamicEntity.setDynamicImage(targetAvatar, "targetUserImage");
                            }
                        }

                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A parse failure advances the queue the same way the out animation end
                        // does. The out animator already scheduled by startAnim is cancelled first
                        // so it cannot fire for the same slide.
                        if (mOutAnimator != null) {
                            mOutAnimator.removeAllListeners();
                            mOutAnimator.cancel();
                        }
                        mIsMoving = false;
                        if (!mList.isEmpty()) mList.remove(0);
                        MarqueeNoticeLayout.this.setVisibility(INVISIBLE);
                        show();
                    }
                };

        // The casts need the parent to be a ConstraintLayout and the text view's params to be
        // FrameLayout.LayoutParams.
        ConstraintLayout.LayoutParams parentLp = (ConstraintLayout.LayoutParams) getLayoutParams();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
        //设置svga的背景
        GiftAnimationEntity animation = null;
        // A notice with an animation id uses the matching MedalManager animation when it has a
        // file URL; otherwise, or with no id, the bundled asset is used.
        if (mRoomNoticeInfo.getAnimationId() != null) {
            animation = MedalManager.getInstance().getAnimationById(String.valueOf(mRoomNoticeInfo.getAnimationId()));
        }

        if (animation != null && !TextUtils.isEmpty(animation.getAnimationFile())) {
            SvgaLoader.instance.loadFromUrl(animation.getAnimationFile(), parseCompletion);
            // The custom background gets a 60dp banner with a centered 219 by 40dp text box. The
            // asset fallback below gets 48dp with a full-width text box inset 74dp on the left and
            // 28dp on the right.
            parentLp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 60);
            lp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 219);
            lp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 40);
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.gravity = Gravity.CENTER;
            setLayoutParams(parentLp);
            mTextView.setLayoutParams(lp);
        } else {
            SvgaLoader.instance.loadFromAssets("anim/room_notice.svga", parseCompletion);
            parentLp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 48);
            // -1 is MATCH_PARENT.
            lp.width = -1;
            lp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 40);
            lp.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 74);
            lp.rightMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 28);
            lp.gravity = Gravity.LEFT;
            setLayoutParams(parentLp);
            mTextView.setLayoutParams(lp);
        }
    }

    /**
     * Returns the notice most recently started by show; it is not cleared when the notice leaves,
     * and it is null before the first one.
     */
    public RoomNoticeInfo getRoomNoticeInfo() {
        return mRoomNoticeInfo;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stores the listener without calling super, so the listener is reached only through
        // onClick, that is, by taps on the avatar view.
        this.mOnClickListener = l;
    }


    /**
     * Notice currently shown; set by show and read by setMessage, startAnim, the avatar callbacks
     * and show(Bitmap, Bitmap).
     */
    private RoomNoticeInfo mRoomNoticeInfo;

    @Override
    public void onAnimationStart(PAGView pagView) {

    }

    @Override
    public void onAnimationEnd(PAGView pagView) {

        // After the single PAG play ends, the view is released through onDestory; the slide-out
        // animator, not this callback, advances the queue.
        if (mPagView != null)
            mPagView.onDestory();
    }

    @Override
    public void onAnimationCancel(PAGView pagView) {

    }

    @Override
    public void onAnimationRepeat(PAGView pagView) {

    }

    @Override
    public void onAnimationUpdate(PAGView pagView) {


    }
}
