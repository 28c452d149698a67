/*
 * Builds, in code, a vertical layout holding a hidden PK bar above two rows of four SeatItemLayout
 * views. It routes each seat command by seat number 1-8 to the matching view. Every per-seat
 * method goes through seat(), so a null or out-of-range number is dropped silently. The last
 * SeatInfo for each seat and the last love stage are kept, so mic and love-choice updates can
 * change that info in place and redraw the seat. A PK runs from startPk, which shows the bar and
 * starts a one-second countdown, through setPkProgress and setPkVipUsers updates, to setResult,
 * which stops the countdown, hides the bar and notifies the PkListener.
 */
package cn.calrorix.hh.mt.audio;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserSimpleInfo;
import cn.calrorix.hh.mt.adapter.PkVipUserAdapter;
import cn.calrorix.hh.mt.widget.SeatItemLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The eight ordinary seats of a voice room (seat numbers 1-8, two rows of four) and, during an
 * in-room PK, the PK bar above them: the two camps' scores, the time left and each camp's top
 * three givers. A seat's own state lives in its SeatInfo, which is redrawn when mic or love
 * choice changes.
 */
public class SeatLayout extends LinearLayout {

    /**
     * Called from setResult, after the bar has been hidden, with the same message setResult was
     * given.
     */
    public interface PkListener {
        void onPkEnd(RtcBattleRoomInStatusMsg msg);
    }

    /**
     * Seat numbers given here are 1-based (1-8). A tap on the seat itself goes to onClick and a
     * tap on its content goes to onClickScore. onClickVipUser receives only non-empty user ids
     * from the PK lists.
     */
    public interface OnClickListener {
        void onClick(int seatNo);

        void onClickVipUser(String uid);

        void onClickScore(int seatNo);
    }

    private static final int SEATS = 8;

    /**
     * The index is the seat number minus one, for both arrays.
     */
    private final SeatItemLayout[] mSeats = new SeatItemLayout[SEATS];
    /**
     * Entries stay null until setUserInfo supplies that seat. From then on they hold the very
     * SeatInfo object that setMicClose and setLoveChose change in place.
     */
    private final SeatInfo[] mInfos = new SeatInfo[SEATS];
    /**
     * Love stage from the latest setUserInfo call for any seat; it is reused when a seat is
     * redrawn after a mic or love-choice change.
     */
    private int mLoveStage;

    private final LinearLayout mPkBar;
    private final View mPkLeft;
    private final View mPkRight;
    private final TextView mPkScore;
    private final TextView mPkTime;
    private final PkVipUserAdapter mLeftVip = new PkVipUserAdapter(1);
    private final PkVipUserAdapter mRightVip = new PkVipUserAdapter(2);
    /**
     * Only one countdown exists at a time, because cancelPkTimer cancels it and sets it to null
     * before a new one starts or a result arrives.
     */
    private CountDownTimer mPkTimer;

    private PkListener mPkListener;
    private OnClickListener mOnClickListener;

    public SeatLayout(Context context) {
        this(context, null);
    }

    public SeatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // The PK bar is added before the seat rows, so when visible it sits above them; it starts
        // GONE and only startPk shows it.
        mPkBar = new LinearLayout(context);
        mPkBar.setOrientation(VERTICAL);
        mPkBar.setVisibility(GONE);
        LinearLayout progress = new LinearLayout(context);
        mPkLeft = new View(context);
        mPkLeft.setBackgroundColor(Color.parseColor("#4CA5FE"));
        mPkRight = new View(context);
        mPkRight.setBackgroundColor(Color.parseColor("#FF66AE"));
        // Both halves start with weight 1, an even split, until setPkProgress sets weights from
        // the scores.
        progress.addView(mPkLeft, new LayoutParams(0, dp(6), 1));
        progress.addView(mPkRight, new LayoutParams(0, dp(6), 1));
        mPkBar.addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout info = new LinearLayout(context);
        info.setGravity(Gravity.CENTER_VERTICAL);
        info.addView(vipList(mLeftVip), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        mPkScore = centeredText(context);
        mPkTime = centeredText(context);
        middle.addView(mPkScore);
        middle.addView(mPkTime);
        info.addView(middle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        info.addView(vipList(mRightVip), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mPkBar.addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mPkBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 4; column++) {
                // The lambdas capture this 0-based index and report index + 1, so row 1, column 2
                // is index 6 and seat 7.
                int index = row * 4 + column;
                SeatItemLayout seat = new SeatItemLayout(context, null);
                seat.setOnClickListener(v -> {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(index + 1);
                    }
                });
                seat.setContentClickListener(v -> {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClickScore(index + 1);
                    }
                });
                mSeats[index] = seat;
                line.addView(seat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private RecyclerView vipList(PkVipUserAdapter adapter) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Items are cast to UserSimpleInfo; a user with a null or empty id is not reported.
        adapter.setOnItemClickListener((a, view, position) -> {
            UserSimpleInfo user = (UserSimpleInfo) a.getItem(position);
            if (mOnClickListener != null && user.getUserId() != null && !user.getUserId().isEmpty()) {
                mOnClickListener.onClickVipUser(user.getUserId());
            }
        });
        return list;
    }

    private TextView centeredText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest: at density 2.75, 6 dp is 16.5 + 0.5,
        // truncated to 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private SeatItemLayout seat(Integer seatNo) {
        // Seat numbers 1-8 map to indexes 0-7. Null, zero, negative or above 8 gives null, which
        // every caller treats as "do nothing". The null check comes first, so a null Integer is
        // never unboxed.
        return seatNo == null || seatNo < 1 || seatNo > SEATS ? null : mSeats[seatNo - 1];
    }

    public void setOnPkListener(PkListener listener) {
        mPkListener = listener;
    }

    public void setOnSeatClick(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Draws a seat from its SeatInfo (seat number 1-8); other seat numbers are not this layout's.
     */
    public void setUserInfo(int loveStage, SeatInfo info) {
        // The stage is stored even when the seat number is out of range and nothing is drawn.
        mLoveStage = loveStage;
        SeatItemLayout seat = seat(info.getSeatNo());
        if (seat != null) {
            mInfos[info.getSeatNo() - 1] = info;
            seat.setSeatInfo(info, loveStage);
        }
    }

    public void setRole(int roomType) {
        for (SeatItemLayout seat : mSeats) {
            seat.setSeatConfig(roomType, 0);
        }
    }

    public void clearUserCap(int seatNo) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.showHeadCap(false);
        }
    }

    public void playing(int seatNo, String uid) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.playingAnim(uid);
        }
    }

    public void setMicClose(Integer seatNo, boolean close) {
        SeatItemLayout seat = seat(seatNo);
        // Because seat(seatNo) is null for a null seatNo, the short-circuit keeps seatNo - 1 from
        // unboxing null. Nothing happens until setUserInfo has stored this seat's info.
        if (seat != null && mInfos[seatNo - 1] != null) {
            // Stored as 1 for closed and 0 for open. The whole seat is then redrawn from the
            // changed info with the last stored love stage.
            mInfos[seatNo - 1].setMicSilenced(close ? 1 : 0);
            seat.setSeatInfo(mInfos[seatNo - 1], mLoveStage);
        }
    }

    public void setLoveChose(int seatNo, int chooseId) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null && mInfos[seatNo - 1] != null) {
            // Written into the stored SeatInfo, so later redraws, such as a mic change, keep the
            // choice.
            mInfos[seatNo - 1].setLoveChoseSeatNo(chooseId);
            seat.setSeatInfo(mInfos[seatNo - 1], mLoveStage);
        }
    }

    public void setEmoji(int seatNo, String emoji, int isType, Integer isSelf) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.setEmoji(emoji, isType, isSelf);
        }
    }

    public void setScoreVisibility(boolean visible) {
        for (SeatItemLayout seat : mSeats) {
            seat.setScoreVisibility(visible);
        }
    }

    public void setScoreValue(int seatNo, long score) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.setScoreValue(score);
        }
    }

    public void setAllScoreValue(long score) {
        // Sets the same score on all eight seats, whether or not setUserInfo has given them info.
        for (SeatItemLayout seat : mSeats) {
            seat.setScoreValue(score);
        }
    }

    public void showHeadCap(int seatNo, boolean show) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.showHeadCap(show);
        }
    }

    public void clearHeadCap() {
        for (SeatItemLayout seat : mSeats) {
            seat.showHeadCap(false);
        }
    }

    public void setSeatChecked(int seatNo, boolean checked) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.setSeatChecked(checked);
        }
    }

    public void setSeatCheckedAll(boolean checked) {
        for (SeatItemLayout seat : mSeats) {
            seat.setSeatChecked(checked);
        }
    }

    public void showAnim(int seatNo, String url) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.showAnim(url);
        }
    }

    public void setGiftAnim(int seatNo, GiftAnimationEntity animation) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.putGiftAnim(animation);
        }
    }

    public void stopGiftAnim(int seatNo) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.stopFunGiftAnim();
        }
    }

    public void startTimer(int seatNo, int seconds) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            // The seat number is passed on to the seat view along with the seconds.
            seat.startTimer(seatNo, seconds);
        }
    }

    public void stopTimer(Integer seatNo) {
        SeatItemLayout seat = seat(seatNo);
        if (seat != null) {
            seat.stopTimer();
        }
    }

    public void stopTimer() {
        for (SeatItemLayout seat : mSeats) {
            seat.stopTimer();
        }
    }

    /**
     * Opens the PK bar for a PK of duration seconds; when the time is up the bar waits for the
     * result.
     */
    public void startPk(String pkTaskId, long duration) {
        mPkBar.setVisibility(VISIBLE);
        // Scores reset to 0 : 0, which gives an even bar, and both giver lists are emptied before
        // the new countdown, so nothing from an earlier PK stays on screen.
        setPkProgress(0, 0);
        setPkVipUsers(null, null);
        cancelPkTimer();
        // Duration is in seconds. A negative value clamps to 0, which makes the timer finish at
        // once. Ticks arrive about every second.
        mPkTimer = new CountDownTimer(Math.max(0, duration) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated: 89,990 ms left gives 89, shown as "01:29".
                long seconds = millisUntilFinished / 1000;
                mPkTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Only the time text changes; the bar stays open until setResult.
                mPkTime.setText("00:00");
            }
        }.start();
    }

    public void setPkProgress(long left, long right) {
        mPkScore.setText(left + " : " + right);
        // With both scores 0, each side gets weight 1, an even split. Otherwise the weights are
        // the raw scores, so 30 : 10 gives the left camp three quarters of the width and 0 : 5
        // gives it all to the right.
        float leftWeight = left + right == 0 ? 1 : left;
        float rightWeight = left + right == 0 ? 1 : right;
        ((LayoutParams) mPkLeft.getLayoutParams()).weight = leftWeight;
        ((LayoutParams) mPkRight.getLayoutParams()).weight = rightWeight;
        // Weights changed through the params take effect only after a layout pass. The request
        // travels up to the shared row, which then measures both halves again.
        mPkLeft.requestLayout();
    }

    public void setPkVipUsers(Map<String, UserSimpleInfo> left, Map<String, UserSimpleInfo> right) {
        mLeftVip.setNewInstance(ranked(left));
        mRightVip.setNewInstance(ranked(right));
    }

    private static List<UserSimpleInfo> ranked(Map<String, UserSimpleInfo> users) {
        // A null map passes null to the adapter. Otherwise the values are copied through a
        // TreeMap, so the list follows the natural order of the String keys rather than the map's
        // own iteration order.
        return users == null ? null : new ArrayList<>(new TreeMap<>(users).values());
    }

    public void setSeatPkScore(long score, int seatNo) {
        // The argument order differs from setScoreValue: score first here, seat number second.
        setScoreValue(seatNo, score);
    }

    /**
     * The PK is over: the bar closes and the listener gets the result.
     */
    public void setResult(RtcBattleRoomInStatusMsg msg) {
        // The countdown is cancelled first, so no later tick writes to the hidden time text.
        cancelPkTimer();
        mPkBar.setVisibility(GONE);
        if (mPkListener != null) {
            mPkListener.onPkEnd(msg);
        }
    }

    private void cancelPkTimer() {
        // Does nothing when no countdown is running, so startPk and setResult can call it
        // unconditionally.
        if (mPkTimer != null) {
            mPkTimer.cancel();
            mPkTimer = null;
        }
    }

    public void clearTask() {
        // Stops the PK countdown without changing the bar's visibility, then has each seat clear
        // its own task state.
        cancelPkTimer();
        for (SeatItemLayout seat : mSeats) {
            seat.clearTask();
        }
    }
}
