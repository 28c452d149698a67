/*
 * The panel is built in code as a vertical stack: header, score bar, score numbers, supporter
 * lists, two seat rows and a hidden result. startPk fills in both rooms and starts a one-second
 * countdown against a fixed end time. setPkProgress, setPkVipUsers and the seat methods update it
 * as PK messages arrive, and setResult stops the countdown and shows the outcome. Seats are
 * created lazily by number and kept in mSeats; calls for a seat never added are ignored, except
 * setUserInfo, which creates it.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserSimpleInfo;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.adapter.PkVipUserAdapter;

import com.csh.chat.app.R;

/**
 * The cross-room PK panel shown over a room's seats: both rooms (avatar, name), the countdown, the
 * score bar, each side's top supporters, this room's small seats (1-8) and the result. The
 * opponent's avatar leads to its room; the room owner can mute the opponent's voice.
 */
public class BattleRoomCrossLayout extends LinearLayout {

    public interface OnClickListener {
        void onToRoom(String roomId);

        void onMuteVoice(boolean mute);

        void onSeatClick(int seatNo);
    }

    /**
     * Maps seat numbers to seat views; holds only the seats added so far.
     */
    private final SparseArray<SmallSeatItemLayout> mSeats = new SparseArray<>();
    /**
     * Seats 1-4 go into the first row and 5-8 into the second.
     */
    private final LinearLayout[] mSeatRows = new LinearLayout[2];
    private final ImageView mLeftAvatar;
    private final ImageView mRightAvatar;
    private final TextView mLeftName;
    private final TextView mRightName;
    private final TextView mTime;
    private final ImageView mVoice;
    private final View mProgressLeft;
    private final View mProgressRight;
    private final TextView mScoreLeft;
    private final TextView mScoreRight;
    private final TextView mResult;
    private final PkVipUserAdapter mLeftVipAdapter = new PkVipUserAdapter(1);
    private final PkVipUserAdapter mRightVipAdapter = new PkVipUserAdapter(2);
    private OnClickListener mListener;
    /**
     * Handed to every seat through setSeatConfig, at creation and again from setRole.
     */
    private int mRoomType;
    private int mMode;
    /**
     * Target of the right avatar's click; null until startPk.
     */
    private String mRightRoomId;
    private boolean mMuted;
    /**
     * Wall-clock end of the PK in milliseconds; each tick recomputes from it, so late ticks do not
     * make the shown time drift.
     */
    private long mEndTime;

    private final Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            // Example: 125400 ms left gives 125 s and "02:05"; a past end time is clamped to
            // "00:00".
            long left = Math.max(0, (mEndTime - System.currentTimeMillis()) / 1000);
            mTime.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
            // Stops rescheduling once zero is reached.
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public BattleRoomCrossLayout(Context context) {
        this(context, null);
    }

    public BattleRoomCrossLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = row();
        mLeftAvatar = avatar();
        mLeftName = text(12, Color.WHITE);
        mTime = text(14, Color.WHITE);
        mTime.setGravity(Gravity.CENTER);
        mRightName = text(12, Color.WHITE);
        mRightName.setGravity(Gravity.END);
        mRightAvatar = avatar();
        mVoice = new ImageView(context);
        // Header order from left to right: left avatar, left name, time, right name, right avatar,
        // mute icon; the two names share the free width.
        header.addView(mLeftAvatar, new LayoutParams(dp(28), dp(28)));
        header.addView(mLeftName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(mTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(mRightName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(mRightAvatar, new LayoutParams(dp(28), dp(28)));
        header.addView(mVoice, new LayoutParams(dp(20), dp(20)));
        addView(header);

        LinearLayout bar = row();
        mProgressLeft = new View(context);
        mProgressLeft.setBackgroundColor(Color.parseColor("#4ca5fe"));
        mProgressRight = new View(context);
        mProgressRight.setBackgroundColor(Color.parseColor("#ff66ae"));
        // The two halves share the bar by weight, which setPkProgress sets from the scores.
        bar.addView(mProgressLeft, new LayoutParams(0, dp(6), 1));
        bar.addView(mProgressRight, new LayoutParams(0, dp(6), 1));
        addView(bar);

        LinearLayout scores = row();
        mScoreLeft = text(11, Color.WHITE);
        mScoreRight = text(11, Color.WHITE);
        mScoreRight.setGravity(Gravity.END);
        scores.addView(mScoreLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        scores.addView(mScoreRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(scores);

        LinearLayout vips = row();
        vips.addView(vipList(mLeftVipAdapter), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        vips.addView(vipList(mRightVipAdapter), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(vips);
        // Both supporter lists start empty.
        mLeftVipAdapter.setNewInstance(null);
        mRightVipAdapter.setNewInstance(null);

        for (int i = 0; i < mSeatRows.length; i++) {
            mSeatRows[i] = row();
            addView(mSeatRows[i]);
        }

        mResult = text(16, Color.parseColor("#FFD700"));
        mResult.setGravity(Gravity.CENTER);
        mResult.setVisibility(GONE);
        addView(mResult, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Equal halves and "0" scores until the first score arrives.
        setPkProgress(0, 0);
        setDefaultMuteVoice(false);
        mRightAvatar.setOnClickListener(v -> {
            // Does nothing before startPk has set the opponent's room id.
            if (mListener != null && mRightRoomId != null) {
                mListener.onToRoom(mRightRoomId);
            }
        });
        mVoice.setOnClickListener(v -> {
            // The icon flips first, and the listener gets the new state.
            setDefaultMuteVoice(!mMuted);
            if (mListener != null) {
                mListener.onMuteVoice(mMuted);
            }
        });
        // Hidden until setHostSeat(true).
        mVoice.setVisibility(GONE);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(8), dp(2), dp(8), dp(2));
        return row;
    }

    private TextView text(int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setSingleLine();
        textView.setPadding(dp(4), 0, dp(4), 0);
        return textView;
    }

    private ImageView avatar() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The oval background plus clipToOutline crop the avatar to a circle.
        imageView.setClipToOutline(true);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        imageView.setBackground(round);
        return imageView;
    }

    private RecyclerView vipList(PkVipUserAdapter adapter) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen, dropping the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Adds this room's small seats: eight (1-8, two rows of four) for mode 0, four (1-4) otherwise.
     */
    public void addSmallSeatItemLayouts(int mode) {
        // Seats already present are reused, so calling this again never adds a seat twice.
        int count = mode == 0 ? 8 : 4;
        for (int seatNo = 1; seatNo <= count; seatNo++) {
            seat(seatNo);
        }
    }

    private SmallSeatItemLayout seat(int seatNo) {
        SmallSeatItemLayout seat = mSeats.get(seatNo);
        if (seat == null) {
            seat = new SmallSeatItemLayout(getContext());
            // A new seat takes the role last passed to setRole.
            seat.setSeatConfig(mRoomType, mMode);
            final int no = seatNo;
            seat.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSeatClick(no);
                }
            });
            mSeats.put(seatNo, seat);
            // Row index: seat 3 gives (2 / 4) % 2 = 0, the first row, and seat 6 gives (5 / 4) % 2
            // = 1, the second.
            mSeatRows[(seatNo - 1) / 4 % 2].addView(seat, new LayoutParams(0, dp(56), 1));
        }
        return seat;
    }

    public void setRole(int roomType, int mode) {
        mRoomType = roomType;
        mMode = mode;
        // Updates the seats already created; later seats pick up the stored fields.
        for (int i = 0; i < mSeats.size(); i++) {
            mSeats.valueAt(i).setSeatConfig(roomType, mode);
        }
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setUserInfo(SeatInfo seatInfo) {
        // Only seat numbers 1-8 are accepted, and a missing seat is created even if
        // addSmallSeatItemLayouts did not add it, e.g. seat 7 in four-seat mode.
        if (seatInfo != null && seatInfo.getSeatNo() > 0 && seatInfo.getSeatNo() < 9) {
            seat(seatInfo.getSeatNo()).setSeatInfo(seatInfo);
        }
    }

    public void showAnim(int seatNo, String url) {
        // Like the other per-seat calls, this ignores a seat number never created.
        SmallSeatItemLayout seat = mSeats.get(seatNo);
        if (seat != null) {
            seat.showAnim(url);
        }
    }

    public void setGiftAnim(int seatNo, GiftAnimationEntity entity) {
        SmallSeatItemLayout seat = mSeats.get(seatNo);
        if (seat != null) {
            seat.putGiftAnim(entity);
        }
    }

    public void stopGiftAnim(int seatNo) {
        SmallSeatItemLayout seat = mSeats.get(seatNo);
        if (seat != null) {
            seat.stopFunGiftAnim();
        }
    }

    public void setEmoji(int seatNo, String path, int playTimes, Integer finalFrame) {
        SmallSeatItemLayout seat = mSeats.get(seatNo);
        if (seat != null) {
            seat.setEmoji(path, playTimes, finalFrame);
        }
    }

    public void setMicClose(Integer seatNo, boolean close) {
        // A null seat number is ignored too.
        SmallSeatItemLayout seat = seatNo == null ? null : mSeats.get(seatNo);
        if (seat != null) {
            seat.setMicClose(close);
        }
    }

    public void showHeadCap(int seatNo, boolean show) {
        SmallSeatItemLayout seat = mSeats.get(seatNo);
        if (seat != null) {
            seat.showHeadCap(show);
        }
    }

    public void clearHeadCap() {
        for (int i = 0; i < mSeats.size(); i++) {
            mSeats.valueAt(i).showHeadCap(false);
        }
    }

    public void clearUserCap(int seatNo) {
        SmallSeatItemLayout seat = mSeats.get(seatNo);
        if (seat != null) {
            seat.setUserCap(false, 0);
        }
    }

    /**
     * duration is the time left in milliseconds. Only the room owner's side (setHostSeat) can mute
     * the opponent; joinPkIsEnabled and isPkSponsor come from the PK state message.
     */
    public void startPk(String leftRoomId, String leftRoomAvatar, String leftRoomName, String rightRoomId,
                        String rightRoomAvatar, String rightRoomName, long duration, boolean joinPkIsEnabled,
                        boolean isPkSponsor) {
        mRightRoomId = rightRoomId;
        ImageLoader.loadImage(leftRoomAvatar, mLeftAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        ImageLoader.loadImage(rightRoomAvatar, mRightAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mLeftName.setText(leftRoomName);
        mRightName.setText(rightRoomName);
        mResult.setVisibility(GONE);
        setPkProgress(0, 0);
        mLeftVipAdapter.setNewInstance(null);
        mRightVipAdapter.setNewInstance(null);
        // duration is relative, so the end time is fixed against the clock now.
        mEndTime = System.currentTimeMillis() + duration;
        // Removing the pending tick before running keeps a restarted PK to a single countdown
        // loop.
        removeCallbacks(mCountdown);
        // Runs at once so the time shows immediately; it schedules the next tick itself.
        mCountdown.run();
    }

    public void setResult(boolean isWin, RtcBattleRoomInStatusMsg bean) {
        // Stops the ticking and pins the time to zero, whatever time was left.
        removeCallbacks(mCountdown);
        mTime.setText("00:00");
        mResult.setText(isWin ? "胜利" : "失败");
        mResult.setVisibility(VISIBLE);
    }

    public void setHostSeat(boolean isHost) {
        mVoice.setVisibility(isHost ? VISIBLE : GONE);
    }

    public void setDefaultMuteVoice(boolean mute) {
        mMuted = mute;
        mVoice.setImageResource(mute ? R.drawable.icon_audio_chat_off : R.drawable.icon_anchor_audio);
    }

    public void setPkProgress(long left, long right) {
        mScoreLeft.setText(String.valueOf(left));
        mScoreRight.setText(String.valueOf(right));
        // Example: scores 30 and 0 give weights 30 and 1, so the losing side keeps a sliver; 0 and
        // 0 give 1 and 1, half each.
        float leftWeight = left + right == 0 ? 1 : Math.max(left, 1);
        float rightWeight = left + right == 0 ? 1 : Math.max(right, 1);
        ((LayoutParams) mProgressLeft.getLayoutParams()).weight = leftWeight;
        ((LayoutParams) mProgressRight.getLayoutParams()).weight = rightWeight;
        // requestLayout travels up to the bar row, which measures both halves again with their new
        // weights.
        mProgressLeft.requestLayout();
    }

    public void setPkVipUsers(Map<String, UserSimpleInfo> leftUsers, Map<String, UserSimpleInfo> rightUsers) {
        // Only the map values are shown, in the map's iteration order; a null map empties that
        // side.
        mLeftVipAdapter.setNewInstance(leftUsers == null ? null : new ArrayList<>(leftUsers.values()));
        mRightVipAdapter.setNewInstance(rightUsers == null ? null : new ArrayList<>(rightUsers.values()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown so it does not keep posting after the panel leaves the window.
        removeCallbacks(mCountdown);
        super.onDetachedFromWindow();
    }
}
