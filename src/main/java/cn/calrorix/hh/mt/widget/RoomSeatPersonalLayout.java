/*
 * Drives a five-seat room, a host plus four guests, together with a cross-room panel that also
 * receives seat events. Each event arrives with a seat number, and each method picks the matching
 * SeatItemLayout with a switch, ignoring numbers outside 0 to 4. Several methods also pass the
 * event, with the raw seat number, to BattleRoomCrossLayout. The panel is shown or hidden by
 * animating between two ConstraintSets: the layout's own constraints as first captured, and those
 * of a second layout resource. The constructor order of inflate, bind and initViews must stay,
 * because each step needs the one before.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;

import com.csh.chat.app.R;

/**
 * 个人房间
 */
public class RoomSeatPersonalLayout extends ConstraintLayout {

    @BindView(R.id.room_host_seat)
    SeatItemLayout mHostLayout;

    @BindView(R.id.room_seat_1)
    SeatItemLayout mSeat1;
    @BindView(R.id.room_seat_2)
    SeatItemLayout mSeat2;
    @BindView(R.id.room_seat_3)
    SeatItemLayout mSeat3;
    @BindView(R.id.room_seat_4)
    SeatItemLayout mSeat4;

    @BindView(R.id.battle_room_cross_layout)
    BattleRoomCrossLayout mBattleRoomCrossLayout;

    /**
     * Holds this layout's constraints as they were on the first show or hide call;
     * hideBattleRoomCrossLayout restores them.
     */
    private ConstraintSet mConstraintSet1;
    /**
     * Holds the constraints read from room_seat_personal_anim, which showBattleRoomCrossLayout
     * applies.
     */
    private ConstraintSet mConstraintSet2;

    public RoomSeatPersonalLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoomSeatPersonalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSeatPersonalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.room_seat_personal, this);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The host seat gets a different second config value from the four guest seats. The cross
        // layout is given the same pair of values as the guests.
        mHostLayout.setSeatConfig(302, 1);
        mSeat1.setSeatConfig(302, 7);
        mSeat2.setSeatConfig(302, 7);
        mSeat3.setSeatConfig(302, 7);
        mSeat4.setSeatConfig(302, 7);
        mBattleRoomCrossLayout.setRole(302, 7);
    }

    public void destroy() {
        // Stops timers for numbers 0 to 8. Only 0 to 4 reach a seat; the other numbers fall to the
        // default branch and change nothing.
        for (int i = 0; i < 9; i++) {
            onSeatTimerFinish(i);
        }
        // The pending tasks of all five seats are cleared after their timers stop.
        mHostLayout.clearTask();
        mSeat1.clearTask();
        mSeat2.clearTask();
        mSeat3.clearTask();
        mSeat4.clearTask();
    }

    /**
     * 设置麦位信息
     *
     * @param seatInfo 麦位信息
     */
    public void setUserInfo(SeatInfo seatInfo) {
        // A null info is ignored, and a seat number outside 0 to 4 also changes nothing.
        if (seatInfo == null) {
            return;
        }
        switch (seatInfo.getSeatNo()) {
            case 0: {
                // The host tag shows only while the host seat has a user. Each seat is given null
                // as the second argument of setSeatInfo.
                mHostLayout.setSeatInfo(seatInfo, null);
                mHostLayout.setHostTag(seatInfo.getUser() != null);
                break;
            }
            case 1: {
                mSeat1.setSeatInfo(seatInfo, null);
                // Only guest seats 1 to 4 are also sent to the cross layout; the host's info stays
                // local.
                mBattleRoomCrossLayout.setUserInfo(seatInfo);
                break;
            }
            case 2: {
                mSeat2.setSeatInfo(seatInfo, null);
                mBattleRoomCrossLayout.setUserInfo(seatInfo);
                break;
            }
            case 3: {
                mSeat3.setSeatInfo(seatInfo, null);
                mBattleRoomCrossLayout.setUserInfo(seatInfo);
                break;
            }
            case 4: {
                mSeat4.setSeatInfo(seatInfo, null);
                mBattleRoomCrossLayout.setUserInfo(seatInfo);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 展示麦位礼物动画
     */
    public void showSeatGiftAnim(int seatNo, String giftUrl) {
        switch (seatNo) {
            case 0: {
                mHostLayout.showAnim(giftUrl);
                break;
            }
            case 1: {
                mSeat1.showAnim(giftUrl);
                break;
            }
            case 2: {
                mSeat2.showAnim(giftUrl);
                break;
            }
            case 3: {
                mSeat3.showAnim(giftUrl);
                break;
            }
            case 4: {
                mSeat4.showAnim(giftUrl);
                break;
            }
            default:
                break;
        }
        // The cross layout gets this call after the switch for every seat number, including
        // numbers that no local seat matches. Gift effects, gift stops, emoji and mic state below
        // follow the same pattern.
        mBattleRoomCrossLayout.showAnim(seatNo, giftUrl);
    }

    public void showSeatGiftFunAnim(int seatNo, GiftAnimationEntity entity) {
        switch (seatNo) {
            case 0: {
                // Hands the gift animation entity to the seat; stopGiftFunAnim ends it for the
                // same seat number.
                mHostLayout.putGiftAnim(entity);
                break;
            }
            case 1: {
                mSeat1.putGiftAnim(entity);
                break;
            }
            case 2: {
                mSeat2.putGiftAnim(entity);
                break;
            }
            case 3: {
                mSeat3.putGiftAnim(entity);
                break;
            }
            case 4: {
                mSeat4.putGiftAnim(entity);
                break;
            }
            default:
                break;
        }
        mBattleRoomCrossLayout.setGiftAnim(seatNo, entity);
    }

    public void stopGiftFunAnim(int seatNo) {
        switch (seatNo) {
            case 0: {
                mHostLayout.stopFunGiftAnim();
                break;
            }
            case 1: {
                mSeat1.stopFunGiftAnim();
                break;
            }
            case 2: {
                mSeat2.stopFunGiftAnim();
                break;
            }
            case 3: {
                mSeat3.stopFunGiftAnim();
                break;
            }
            case 4: {
                mSeat4.stopFunGiftAnim();
                break;
            }
            default:
                break;
        }
        mBattleRoomCrossLayout.stopGiftAnim(seatNo);
    }

    /**
     * The count is passed through unchanged, including zero or negative values. Stopping is left
     * to onSeatTimerFinish.
     */
    public void onSeatTimer(int seatNo, int counterTime) {
        switch (seatNo) {
            case 0: {
                mHostLayout.startTimer(seatNo, counterTime);
                break;
            }
            case 1: {
                mSeat1.startTimer(seatNo, counterTime);
                break;
            }
            case 2: {
                mSeat2.startTimer(seatNo, counterTime);
                break;
            }
            case 3: {
                mSeat3.startTimer(seatNo, counterTime);
                break;
            }
            case 4: {
                mSeat4.startTimer(seatNo, counterTime);
                break;
            }
            default:
                break;
        }
    }

    public void onSeatTimerFinish(int seatNo) {
        switch (seatNo) {
            case 0: {
                mHostLayout.stopTimer();
                break;
            }
            case 1: {
                mSeat1.stopTimer();
                break;
            }
            case 2: {
                mSeat2.stopTimer();
                break;
            }
            case 3: {
                mSeat3.stopTimer();
                break;
            }
            case 4: {
                mSeat4.stopTimer();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes the playing resource string to the seat's playing animation. The cross layout is not
     * told about playing volume.
     */
    public void playingVolume(int seatNo, String playingResources) {
        switch (seatNo) {
            case 0: {
                mHostLayout.playingAnim(playingResources);
                break;
            }
            case 1: {
                mSeat1.playingAnim(playingResources);
                break;
            }
            case 2: {
                mSeat2.playingAnim(playingResources);
                break;
            }
            case 3: {
                mSeat3.playingAnim(playingResources);
                break;
            }
            case 4: {
                mSeat4.playingAnim(playingResources);
                break;
            }
            default:
                break;
        }
    }

    public void setScoreEnabled(int scoreDisplaySwitch) {
        // Only the value 1 shows the score. Any other value, such as 0 or 2, hides it on all five
        // seats.
        mHostLayout.setScoreVisibility(scoreDisplaySwitch == 1);
        mSeat1.setScoreVisibility(scoreDisplaySwitch == 1);
        mSeat2.setScoreVisibility(scoreDisplaySwitch == 1);
        mSeat3.setScoreVisibility(scoreDisplaySwitch == 1);
        mSeat4.setScoreVisibility(scoreDisplaySwitch == 1);
    }

    public void setSeatChecked(int micListOrder, boolean isChecked) {
        switch (micListOrder) {
            case 0: {
                mHostLayout.setSeatChecked(isChecked);
                break;
            }
            case 1: {
                mSeat1.setSeatChecked(isChecked);
                break;
            }
            case 2: {
                mSeat2.setSeatChecked(isChecked);
                break;
            }
            case 3: {
                mSeat3.setSeatChecked(isChecked);
                break;
            }
            case 4: {
                mSeat4.setSeatChecked(isChecked);
                break;
            }
            // The value 999 applies the checked state to all five seats at once.
            case 999: {
                mHostLayout.setSeatChecked(isChecked);
                mSeat1.setSeatChecked(isChecked);
                mSeat2.setSeatChecked(isChecked);
                mSeat3.setSeatChecked(isChecked);
                mSeat4.setSeatChecked(isChecked);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The same three emoji values go to the local seat and to the cross layout.
     */
    public void showEmoji(int seatNo, String emojiImage, int emojiType, Integer emojiLongtime) {
        switch (seatNo) {
            case 0: {
                mHostLayout.setEmoji(emojiImage, emojiType, emojiLongtime);
                break;
            }
            case 1: {
                mSeat1.setEmoji(emojiImage, emojiType, emojiLongtime);
                break;
            }
            case 2: {
                mSeat2.setEmoji(emojiImage, emojiType, emojiLongtime);
                break;
            }
            case 3: {
                mSeat3.setEmoji(emojiImage, emojiType, emojiLongtime);
                break;
            }
            case 4: {
                mSeat4.setEmoji(emojiImage, emojiType, emojiLongtime);
                break;
            }
            default:
                break;
        }
        mBattleRoomCrossLayout.setEmoji(seatNo, emojiImage, emojiType, emojiLongtime);
    }

    public interface OnClickListener {
        void onClick(int seatNo);
    }

    /**
     * Each seat reports its fixed number from 0 to 4. The cross layout gets no click handler here,
     * and a null listener fails only when a seat is tapped.
     */
    public void setOnSeatClick(OnClickListener listener) {
        mHostLayout.setOnClickListener(v -> {
            listener.onClick(0);
        });

        mSeat1.setOnClickListener(v -> {
            listener.onClick(1);
        });

        mSeat2.setOnClickListener(v -> {
            listener.onClick(2);
        });

        mSeat3.setOnClickListener(v -> {
            listener.onClick(3);
        });

        mSeat4.setOnClickListener(v -> {
            listener.onClick(4);
        });
    }

    /**
     * Gives callers direct access to the seat views, beyond what the forwarding methods offer.
     */
    public SeatItemLayout getHostLayout() {
        return mHostLayout;
    }

    public SeatItemLayout getSeat1() {
        return mSeat1;
    }

    public SeatItemLayout getSeat2() {
        return mSeat2;
    }

    public SeatItemLayout getSeat3() {
        return mSeat3;
    }

    public SeatItemLayout getSeat4() {
        return mSeat4;
    }

    private void initConstraintSet() {
        // Both sets are built together on first use, so mConstraintSet1 records the constraints in
        // force at that moment. Later calls keep them, which lets hide return to the starting
        // layout even after show has changed it.
        if (mConstraintSet1 == null || mConstraintSet2 == null) {
            mConstraintSet1 = new ConstraintSet();
            mConstraintSet2 = new ConstraintSet();
            mConstraintSet1.clone(this);
            // The second set comes from a separate layout resource and holds the constraints that
            // showBattleRoomCrossLayout applies.
            mConstraintSet2.clone(getContext(), R.layout.room_seat_personal_anim);
        }
    }

    public void showBattleRoomCrossLayout() {
        initConstraintSet();
        // Posting defers the change to a later pass of the UI loop. beginDelayedTransition must
        // run before applyTo so that the change from the current constraints to the new ones is
        // animated instead of jumping.
        post(() -> {
            TransitionManager.beginDelayedTransition(RoomSeatPersonalLayout.this);
            mConstraintSet2.applyTo(RoomSeatPersonalLayout.this);
        });
    }

    public void hideBattleRoomCrossLayout() {
        initConstraintSet();
        post(() -> {
            TransitionManager.beginDelayedTransition(RoomSeatPersonalLayout.this);
            mConstraintSet1.applyTo(RoomSeatPersonalLayout.this);
        });
    }

    /**
     * The flag sets that seat's mic-closed state. As with gifts, the cross layout receives it for
     * any seat number.
     */
    public void onMicSelect(int seatNo, boolean isManagerSilence) {
        switch (seatNo) {
            case 0: {
                mHostLayout.setMicClose(isManagerSilence);
                break;
            }
            case 1: {
                mSeat1.setMicClose(isManagerSilence);
                break;
            }
            case 2: {
                mSeat2.setMicClose(isManagerSilence);
                break;
            }
            case 3: {
                mSeat3.setMicClose(isManagerSilence);
                break;
            }
            case 4: {
                mSeat4.setMicClose(isManagerSilence);
                break;
            }
            default:
                break;
        }
        mBattleRoomCrossLayout.setMicClose(seatNo, isManagerSilence);
    }

    /**
     * Exposes the cross layout so that callers can drive it beyond the calls forwarded here.
     */
    public BattleRoomCrossLayout getBattleRoomCrossLayout() {
        return mBattleRoomCrossLayout;
    }
}
