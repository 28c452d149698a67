/*
 * Shows queued room notices one at a time as a banner that slides in from the right edge, holds at
 * the centre and slides out past the left edge. put() appends to a first-in first-out list and
 * calls show(), which renders the head only when no banner is moving and the host is in the
 * foreground. startInAnim() chains into startOutAnim(), whose end removes the head and calls
 * show() again, so the queue drains itself. mIsMoving is the shared guard against two banners
 * running at once, and onPause()/onResume() gate input through inForeground.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;

import x.lib.utils.XAppUtils;

public class RoomNoticeLayout extends FrameLayout {

    private TextView mTextView;
    private ImageView mImageView;
    private Context mContext;

    /**
     * Pending notices in arrival order; the head stays in the list while on screen and is removed
     * only when its slide-out ends or either animation is cancelled.
     */
    private List<RoomNoticeInfo> mList;

    private int mScreenWidth;
    /**
     * Set when show() takes the head and cleared when an animation ends or is cancelled; show()
     * starts nothing while it is set.
     */
    private boolean mIsMoving;
    private int mWidth;
    private int iconSize;
    private int paddingLarge;

    private ForegroundColorSpan SPAN_NAME;

    /**
     * Built lazily on first use and then reused, so both slide paths keep the screen width and
     * mWidth read in init().
     */
    PropertyValuesHolder inAnim;
    PropertyValuesHolder outAnim;
    /**
     * Kept after the head leaves mList, so getRoomNoticeInfo() still returns the last shown notice
     * once the banner is gone.
     */
    private RoomNoticeInfo mRoomNoticeInfo;

    /**
     * Cleared by onPause(); while false, put() drops notices and show() starts nothing.
     */
    private boolean inForeground = true;

    public RoomNoticeLayout(Context context) {
        this(context, null);
    }

    public RoomNoticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomNoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mList = new ArrayList<>();
        mScreenWidth = XAppUtils.getScreenWidth(mContext);
        mWidth = AutoSizeUtils.dp2px(BaseApp.getInstance(), 282);
        paddingLarge = AutoSizeUtils.dp2px(BaseApp.getInstance(), 48);
        iconSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 24);
        SPAN_NAME = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_room_nice_name));
        mImageView = new ImageView(mContext);
        mImageView.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        LayoutParams imageParams = (LayoutParams) mImageView.getLayoutParams();
        imageParams.gravity = Gravity.BOTTOM;
        mImageView.setLayoutParams(imageParams);

        mTextView = new TextView(mContext);
        mTextView.setLayoutParams(new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(BaseApp.getInstance(), 200), ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams textParams = (LayoutParams) mTextView.getLayoutParams();
        textParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mTextView.setLayoutParams(textParams);
        mTextView.setTextColor(ResourceUtils.getColor(R.color.txt_white_75));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTextView.setGravity(Gravity.CENTER);
        // Marquee scrolling only runs once the view is selected, which startOutAnim() does.
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTextView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        mTextView.setFocusable(true);
        addView(mImageView);
        addView(mTextView);
        setVisibility(INVISIBLE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The same listener is set on the text view too, so a tap on the text reaches it as well.
        super.setOnClickListener(l);
        mTextView.setOnClickListener(l);
    }

    private void show() {

        // Otherwise the notice waits in mList until a later put() or a finished slide-out calls
        // show() again.
        if (!mIsMoving && !mList.isEmpty() && inForeground) {
            mIsMoving = true;
            mRoomNoticeInfo = mList.get(0);
            mImageView.setVisibility(GONE);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mTextView.setPadding(0, 0, 0, 0);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Only this type gets a background, padding and text; for any other type the builder
            // stays empty, so the text is cleared and the previous background and padding remain.
            if (mRoomNoticeInfo.getType().equals("rtc:love:notice")) {
                setBackgroundResource(R.drawable.icon_room_math);
                setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 44), 0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 44), AutoSizeUtils.dp2px(BaseApp.getInstance(), 18));
                builder.append(mRoomNoticeInfo.getMessage());
                String message = builder.toString();
                // Highlight both user names and underline the trailing three characters
                int redStart = message.indexOf(mRoomNoticeInfo.getRedUserName());
                if (redStart >= 0) {
                    builder.setSpan(SPAN_NAME, redStart, redStart + mRoomNoticeInfo.getRedUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                int blueStart = message.indexOf(mRoomNoticeInfo.getBlueUserName());
                if (blueStart >= 0) {
                    // A fresh span is used because one span object can mark only one range in a
                    // Spannable; reusing SPAN_NAME would move the red highlight.
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_room_nice_name)), blueStart, blueStart + mRoomNoticeInfo.getBlueUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // For a 20-character message the underline covers indices 17 to 20; a message
                // under three characters gets none.
                if (message.length() >= 3) {
                    builder.setSpan(new UnderlineSpan(), message.length() - 3, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            mTextView.setText(builder);
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            startInAnim();
        }
    }

    /**
     * Notices arriving while paused are dropped, not queued; if a banner is already moving, the
     * new one waits its turn.
     */
    public void put(RoomNoticeInfo data) {
        if (!inForeground) return;
        mList.add(data);
        show();
    }

    private void startInAnim() {
        if (inAnim == null) {
            // Example: a 1080 px screen and an 846 px banner give a slide from 1080 to 117;
            // integer division drops the half pixel on odd differences.
            inAnim = PropertyValuesHolder.ofFloat("translationX", mScreenWidth, (mScreenWidth - mWidth) / 2);
        }
        ObjectAnimator builder = ObjectAnimator.ofPropertyValuesHolder(this, inAnim);
        builder.setDuration(500);
        builder.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled slide-in drops the head and hides the banner but does not call
                // show(), so remaining notices wait for the next put().
                mIsMoving = false;
                if (!mList.isEmpty()) {
                    mList.remove(0);
                }
                RoomNoticeLayout.this.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startOutAnim();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                RoomNoticeLayout.this.setVisibility(VISIBLE);
            }
        });
        builder.start();
    }

    private void startOutAnim() {
        // Selecting the text starts the marquee, so long text scrolls during the hold.
        mTextView.setSelected(true);
        if (outAnim == null) {
            // Ends at -mWidth, fully past the left edge; in the example above, from 117 to -846.
            outAnim = PropertyValuesHolder.ofFloat("translationX", (mScreenWidth - mWidth) / 2, -mWidth);
        }
        ObjectAnimator build = ObjectAnimator.ofPropertyValuesHolder(this, outAnim);
        build.setDuration(500);
        // The banner holds for 3000 ms, so with the two 500 ms slides each notice occupies about
        // four seconds.
        build.setStartDelay(3000);
        build.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The guard is freed and the head removed before show(), so show() picks the next
                // queued notice.
                mIsMoving = false;
                if (!mList.isEmpty()) {
                    mList.remove(0);
                }
                RoomNoticeLayout.this.setVisibility(INVISIBLE);
                show();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsMoving = false;
                if (!mList.isEmpty()) {
                    mList.remove(0);
                }
                RoomNoticeLayout.this.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        build.start();
    }


    public void onPause() {
        inForeground = false;
        onReset();
        setVisibility(INVISIBLE);
    }

    /**
     * The queue is cleared first, so show() finds nothing and the next banner appears only after a
     * new put().
     */
    public void onResume() {
        inForeground = true;
        onReset();
        show();
    }

    public void onReset() {
        if (mList != null) {
            mList.clear();
        }
    }

    public RoomNoticeInfo getRoomNoticeInfo(){
        return mRoomNoticeInfo;
    }

}
