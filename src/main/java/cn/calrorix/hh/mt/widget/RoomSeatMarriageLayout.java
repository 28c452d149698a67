/*
 * Lays out the nine seats of a marriage-room stage and one extra clickable view, and routes room
 * events to the right seat by seat number. The constructor inflates the layout, binds the fields
 * through ButterKnife, then gives each seat its config and tag. After that, every seat method maps
 * a seat number from 0 to 8 to its SeatItemLayout through getSeatFromSeatNo and forwards the call.
 * Seat number and marriage tag are equal for each seat: 0 is the host, 1 and 2 the bridegroom and
 * bride, and 3 to 8 the paired side seats.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.SeatInfo;

import com.csh.chat.app.R;

/**
 * 结婚房座位
 */
public class RoomSeatMarriageLayout extends ConstraintLayout {

    @BindView(R.id.marriage_bridegroom)
    SeatItemLayout mBridegroomSeat;

    @BindView(R.id.marriage_bride)
    SeatItemLayout mBrideSeat;

    @BindView(R.id.marriage_host)
    SeatItemLayout mHostSeat;

    @BindView(R.id.marriage_flower_1)
    SeatItemLayout mFlowerSeat1;
    @BindView(R.id.marriage_flower_2)
    SeatItemLayout mFlowerSeat2;

    @BindView(R.id.marriage_groomsman_1)
    SeatItemLayout mGroomsmanSeat1;
    @BindView(R.id.marriage_groomsman_2)
    SeatItemLayout mGroomsmanSeat2;

    @BindView(R.id.marriage_bridesmaid_1)
    SeatItemLayout mBridesmaidSeat1;
    @BindView(R.id.marriage_bridesmaid_2)
    SeatItemLayout mBridesmaidSeat2;

    @BindView(R.id.marriage_lover_view)
    View mLoverView;


    private OnSeatListener mOnSeatListener;

    public RoomSeatMarriageLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoomSeatMarriageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSeatMarriageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, because bind finds the annotated fields
        // among the children that inflate has just added. initViews needs the bound fields in
        // turn, so this order cannot change.
        inflate(context, R.layout.seat_marriage_layout, this);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The number given to setMarriageTag equals the seat number that getSeatFromSeatNo maps to
        // this view, so tags and seat numbers stay in step. The host and side seats share one
        // config, while the couple's two seats use a different second value.
        mHostSeat.setSeatConfig(303, 9).setMarriageTag(0);
        mBridegroomSeat.setSeatConfig(303, 8).setMarriageTag(1);
        mBrideSeat.setSeatConfig(303, 8).setMarriageTag(2);

        mFlowerSeat1.setSeatConfig(303, 9).setMarriageTag(3);
        mFlowerSeat2.setSeatConfig(303, 9).setMarriageTag(4);
        mGroomsmanSeat1.setSeatConfig(303, 9).setMarriageTag(5);
        mGroomsmanSeat2.setSeatConfig(303, 9).setMarriageTag(6);
        mBridesmaidSeat1.setSeatConfig(303, 9).setMarriageTag(7);
        mBridesmaidSeat2.setSeatConfig(303, 9).setMarriageTag(8);
    }

    /**
     * Call this when the layout goes away, so that the host seat's timer and queued tasks stop.
     */
    public void destroy() {
        mHostSeat.stopTimer();

        mHostSeat.clearTask();
    }

    public void setSeatUser(SeatInfo seatInfo) {
        // seatInfo must not be null, and its seat number must be from 0 to 8. For any other number
        // getSeatFromSeatNo returns null and the call on it throws.
        getSeatFromSeatNo(seatInfo.getSeatNo()).setSeatInfo(seatInfo);
    }

    public void setMicClose(@Nullable Integer seatNo, boolean close) {
        // A null seat number leaves nothing to mute or unmute, so the method returns before the
        // Integer is unboxed.
        if (seatNo == null) {
            return;
        }
        getSeatFromSeatNo(seatNo).setMicClose(close);
    }

    public void onSeatGiftShow(int seatNo, String gift) {
        getSeatFromSeatNo(seatNo).showAnim(gift);
    }

    public void onSeatTimer(int seatNo, int counterTime) {
        // A positive count starts that seat's countdown; zero or less ends it instead. For
        // example, onSeatTimer(3, 0) stops the first flower seat's timer.
        if (counterTime > 0) {
            getSeatFromSeatNo(seatNo).startTimer(seatNo, counterTime);
        } else {
            onSeatTimerFinish(seatNo);
        }
    }

    public void onSeatTimerFinish(int seatNo) {
        getSeatFromSeatNo(seatNo).stopTimer();
    }

    public void playingVolume(int seatNo, String config) {
        getSeatFromSeatNo(seatNo).playingAnim(config);
    }

    public void showEmoji(int seatNo, String data, int random, Integer emojiId) {
        getSeatFromSeatNo(seatNo).setEmoji(data, random, emojiId);
    }

    public interface OnSeatListener {
        void onSeatClick(int seatNo);

        void onLoverClick();
    }

    public void setOnSeatClickListener(OnSeatListener listener) {
        mOnSeatListener = listener;
        // Seats 0 to 8 each get a click handler. The loop value is copied into a final local so
        // that each lambda keeps its own seat number. The listener is captured as given, so a null
        // listener fails only on the first click.
        for (int i = 0; i < 9; i++) {
            final int seatNo = i;
            getSeatFromSeatNo(i).setOnClickListener(v -> listener.onSeatClick(seatNo));
        }

        // Clicks on the lover view go to the same listener, through its second callback.
        mLoverView.setOnClickListener(v -> {
            listener.onLoverClick();
        });
    }

    public void setScoreVisibility(boolean isShow) {
        // Applies the same score visibility to all nine seats.
        for (int i = 0; i < 9; i++) {
            getSeatFromSeatNo(i).setScoreVisibility(isShow);
        }
    }

    /**
     * 显示恩爱小屋
     */
    public void showLoverHome(boolean isShow) {
        mLoverView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Maps seat numbers to views: 0 host, 1 bridegroom, 2 bride, 3 and 4 flower seats, 5 and 6
     * groomsmen, 7 and 8 bridesmaids. Any other number gives null.
     */
    public SeatItemLayout getSeatFromSeatNo(int seatNo) {
        if (seatNo == 0) {
            return mHostSeat;
        } else if (seatNo == 1) {
            return mBridegroomSeat;
        } else if (seatNo == 2) {
            return mBrideSeat;
        } else if (seatNo == 3) {
            return mFlowerSeat1;
        } else if (seatNo == 4) {
            return mFlowerSeat2;
        } else if (seatNo == 5) {
            return mGroomsmanSeat1;
        } else if (seatNo == 6) {
            return mGroomsmanSeat2;
        } else if (seatNo == 7) {
            return mBridesmaidSeat1;
        } else if (seatNo == 8) {
            return mBridesmaidSeat2;
        }
        return null;
    }
}
