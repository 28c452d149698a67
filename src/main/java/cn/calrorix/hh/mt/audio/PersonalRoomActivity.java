/*
 * Swaps RoomSeatPersonalLayout into the seat frame and forwards the base class's seat hooks to it:
 * user per seat, mic state, gift selection, emoji, speaking volume, countdown and scores. The
 * layout is created before super.initViews, wired in initClicks and attached in setRoomData.
 */
package cn.calrorix.hh.mt.audio;

import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.widget.RoomSeatPersonalLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The personal live room, room type 302: the host and four seats (RoomSeatPersonalLayout); gifts
 * in it go to the host seat.
 */
@Route(path = "/personRoom/PersonalRoomActivity", name = "个人房")
public class PersonalRoomActivity extends RtcRoomActivity {

    private RoomSeatPersonalLayout mSeatLayout;

    @Override
    public void initViews() {
        mSeatLayout = new RoomSeatPersonalLayout(mContext);
        super.initViews();
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mSeatLayout.setOnSeatClick(this::showSeat);
    }

    @Override
    public void setRoomData() {
        super.setRoomData();
        // Emptied first, since addView refuses the layout while it still has a parent from an
        // earlier setRoomData.
        mSeatFrame.removeAllViews();
        mSeatFrame.addView(mSeatLayout);
        // The room's raw score flag is passed as is; later changes arrive through setScoreEnabled
        // the same way.
        mSeatLayout.setScoreEnabled(mRoomInfo.getRoomScoreEnabled());
    }

    @Override
    public void setSeatInfo(SeatInfo seatInfo) {
        mSeatLayout.setUserInfo(seatInfo);
    }

    @Override
    public void onMicSelect(int seatNo, boolean isSelected) {
        mSeatLayout.onMicSelect(seatNo, isSelected);
    }

    @Override
    public void onSeatGiftTag(int seatNo, boolean isSelected) {
        // Driven by the gift panel's selection; the base class passes seat 999 for its check-all
        // and when the panel closes.
        mSeatLayout.setSeatChecked(seatNo, isSelected);
    }

    @Override
    public void showEmoji(int seatNo, String emoji, int isType, Integer isSelf) {
        mSeatLayout.showEmoji(seatNo, emoji, isType, isSelf);
    }

    @Override
    public void playingVolume(int seatNo, String uid) {
        mSeatLayout.playingVolume(seatNo, uid);
    }

    @Override
    public void onSeatTimer(int seatNo, int pulling) {
        // A positive count updates the seat's countdown; zero or below ends it, so the zero counts
        // sent for every seat during a seat refresh clear finished timers.
        if (pulling > 0) {
            mSeatLayout.onSeatTimer(seatNo, pulling);
        } else {
            mSeatLayout.onSeatTimerFinish(seatNo);
        }
    }

    @Override
    public void setScoreEnabled(int enable) {
        super.setScoreEnabled(enable);
        mSeatLayout.setScoreEnabled(enable);
    }

    @Override
    public void destroy() {
        super.destroy();
        mSeatLayout.destroy();
    }
}
