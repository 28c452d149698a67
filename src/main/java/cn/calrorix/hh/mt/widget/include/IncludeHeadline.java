/*
 * Drives a headline banner that has two modes: a default mode with a sender avatar and message,
 * and a top mode with a countdown. setHeadlineInfo fills the default content. setHeadlineMode
 * swaps which group, icon and background are visible. startTimer stores an end time and starts a
 * Runnable that redraws the remaining time every 100 ms through BackgroundTasks. Once the end time
 * has passed, the Runnable switches back to default mode. startTimer does not enter top mode
 * itself, so callers pair it with setHeadlineMode(true). stopTimer removes the pending redraw;
 * without that call the loop keeps posting itself until the end time passes.
 */
package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.HeadlineEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XDateUtils;
import x.lib.viewtext.XTextViewSetSpan;

public class IncludeHeadline extends XBaseInclude {
    @BindView(R.id.chat_hall_bg)
    View mHeadlineBackground;
    @BindView(R.id.chat_hall_icon)
    ImageView mHeadlineIcon;
    @BindView(R.id.chat_hall_text_bg)
    View mHeadlineTextBackground;
    @BindView(R.id.chat_hall_headline_avatar)
    ImageView mHeadlineAvatar;
    @BindView(R.id.chat_hall_headline_turn)
    ImageView mHeadlineTurn;
    @BindView(R.id.chat_hall_headline_msg)
    TextView mHeadlineText;
    @BindView(R.id.chat_hall_group_default)
    View mHeadlineView;

    @BindView(R.id.chat_hall_top_text)
    TextView mHeadlineTopText;
    @BindView(R.id.chat_hall_top_timer)
    TextView mHeadlineTopTimer;
    @BindView(R.id.chat_hall_group_top)
    View mHeadlineTopView;

    /**
     * End of the top period, on the System.currentTimeMillis clock; the countdown reads it on
     * every tick.
     */
    private long mHeadlineOverTime;
    private HeadlineEntity mHeadlineInfo;
    // Refreshes the remaining top time every 100 ms; falls back to the default mode once it expires
    private Runnable countdowm = new Runnable() {
        @Override
        public void run() {
            // Remaining time in milliseconds; for example, an end time 5000 ms ahead gives 5000
            // here.
            long last = mHeadlineOverTime - System.currentTimeMillis();
            if(last >= 0) {
                String str = XDateUtils.formatSecondsToTime(last, true);
                XTextViewSetSpan spanFormat = new XTextViewSetSpan(mHeadlineTopTimer, str);

                // Relies on the formatted string containing a '.': the text before it is drawn
                // bold at size 18, and the text from the '.' onward at size 10.
                spanFormat.setSizeSpan(0, str.indexOf("."), 18)
                        .setStyleSpanBold(0, str.indexOf("."))
                        .setSizeSpan(str.indexOf("."), str.length(), 10).show();
                // Each tick recomputes the remaining time from the clock, so late delivery of a
                // post does not add up to drift.
                BackgroundTasks.getInstance().postDelayed(countdowm, 100);
            } else {
                BackgroundTasks.getInstance().removeCallbacks(countdowm);
                setHeadlineMode(false);
            }
        }
    };

    public IncludeHeadline(View source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
    }

    public IncludeHeadline(Context source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
    }

    public IncludeHeadline(Activity source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews() {

    }

    public void setHeadlineInfo(HeadlineEntity headline) {
        mHeadlineInfo = headline;
        // The entity is stored even when it is null or has no sender id, but the views are then
        // left unchanged.
        if(headline == null || TextUtils.isEmpty(headline.getSenderId())) {
            return;
        }

        setHeadlineInfo(headline.getSenderUserAvatar(), headline.getMsgContent());
    }

    /**
     * Loads the avatar with the logo as placeholder and sets the message, so callers can fill the
     * banner without a HeadlineEntity.
     */
    public void setHeadlineInfo(String url, String msg) {
        ImageLoader.loadImage(url, mHeadlineAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mHeadlineText.setText(msg);
    }

    /**
     * Only one of the two groups is visible at a time, and the hidden one is GONE, so it takes no
     * space.
     */
    public void setHeadlineMode(boolean isTop) {
        mHeadlineView.setVisibility(isTop ? View.GONE : View.VISIBLE);
        mHeadlineTopView.setVisibility(isTop ? View.VISIBLE : View.GONE);

        mHeadlineIcon.setImageResource(isTop ? R.drawable.tianyou_icon_headline_top : R.drawable.tianyou_icon_headline_default);
        mHeadlineBackground.setBackgroundResource(isTop ? R.drawable.shape_headline_top : R.drawable.shape_headline_default);
    }

    /**
     * Runs the first tick without waiting 100 ms, so the timer text appears at once; an overTime
     * already in the past ends top mode on that first tick.
     */
    public void startTimer(long overTime) {
        mHeadlineOverTime = overTime;
        BackgroundTasks.getInstance().runOnUiThread(countdowm);
    }

    public void stopTimer() {
        BackgroundTasks.getInstance().removeCallbacks(countdowm);
    }

    public HeadlineEntity getHeadlineInfo() {
        return mHeadlineInfo;
    }

    @Override
    public void onClick(View v) { }
}
