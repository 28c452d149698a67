/*
 * Puts RoomSeatMarriageLayout in the seat frame and forwards the base class's seat hooks (mic,
 * speaking volume, emoji, gifts, timers, scores) to it. Each full seat refresh reads who sits on
 * seats 1 and 2; with both taken it asks the presenter for their marriage status, and when the
 * answer comes back through setMarryStatus the lover house is shown or hidden. The mCoupleCheck
 * flag tells that answer apart from the user card's own marriage check, which the base class
 * handles.
 */
package cn.calrorix.hh.mt.audio;

import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.activity.LoversHomeActivity;
import cn.calrorix.hh.mt.widget.RoomSeatMarriageLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * The wedding room, room type 303: nine seats (host, bridegroom, bride, flower children,
 * groomsmen, bridesmaids) in RoomSeatMarriageLayout. While the bridegroom and the bride on their
 * seats are married, their lover house shows between them; a tap opens it.
 */
@Route(path = "/marriageRoom/MarriageRoomActivity", name = "婚礼房")
public class MarriageRoomActivity extends RtcRoomActivity {

    private RoomSeatMarriageLayout mMarriageLayout;
    /** A marriage check of the couple on the seats is on its way (the user card's lover button checks too). */
    private boolean mCoupleCheck;

    @Override
    public void initViews() {
        mMarriageLayout = new RoomSeatMarriageLayout(mContext);
        // Hidden until a check of the couple on the seats answers married.
        mMarriageLayout.showLoverHome(false);
        mMarriageLayout.setOnSeatClickListener(new RoomSeatMarriageLayout.OnSeatListener() {
            @Override
            public void onSeatClick(int seatNo) {
                showSeat(seatNo);
            }

            @Override
            public void onLoverClick() {
                String groom = userOn(1);
                String bride = userOn(2);
                // Both seats must be occupied; the house opened is that of the users on seats 1
                // and 2 at the moment of the tap.
                if (groom != null && bride != null) {
                    LoversHomeActivity.start(mContext, groom, bride);
                }
            }
        });
        // setRoomData empties the frame again before adding the layout, so the layout ends up
        // attached once.
        mSeatFrame.removeAllViews();
        super.initViews();
    }

    @Override
    public void setRoomData() {
        super.setRoomData();
        // Emptied before adding, since the layout may still be attached from an earlier call and
        // addView refuses a view that has a parent.
        mSeatFrame.removeAllViews();
        mSeatFrame.addView(mMarriageLayout);
        // Scores show only while the room's flag is 1; setScoreEnabled keeps this in step
        // afterwards.
        mMarriageLayout.setScoreVisibility(mRoomInfo.getRoomScoreEnabled() == 1);
    }

    @Override
    public void setSeatInfo(SeatInfo seatInfo) {
        mMarriageLayout.setSeatUser(seatInfo);
    }

    @Override
    public void setSeatInfo(List<SeatInfo> seatList) {
        // super stores the list in mSeatList and runs the per-seat hooks, so userOn below reads
        // the new seats.
        super.setSeatInfo(seatList);
        String groom = userOn(1);
        String bride = userOn(2);
        if (groom == null || bride == null) {
            // An empty bridegroom or bride seat hides the house without asking the server.
            mMarriageLayout.showLoverHome(false);
        } else {
            // Set before the request so that setMarryStatus treats the next answer as this check's
            // and not the user card's.
            mCoupleCheck = true;
            mAudioPresenter.checkMarryStatus(groom, bride, null);
        }
    }

    @Override
    public void setMarryStatus(boolean married) {
        // The flag is cleared on the first answer, so a later answer reaches the base class and
        // its toast.
        if (mCoupleCheck) {
            mCoupleCheck = false;
            mMarriageLayout.showLoverHome(married);
        } else {
            super.setMarryStatus(married);
        }
    }

    /**
     * The user id on seatNo, or null when that seat is empty or absent; seat 1 is read as the
     * bridegroom and seat 2 as the bride.
     */
    private String userOn(int seatNo) {
        for (SeatInfo seat : mSeatList) {
            if (seat.getSeatNo() == seatNo && seat.getUser() != null) {
                return seat.getUser().getUserId();
            }
        }
        return null;
    }

    @Override
    public void setScoreEnabled(int enable) {
        // The base class records the flag on the room info first; the layout shows scores only for
        // 1.
        super.setScoreEnabled(enable);
        mMarriageLayout.setScoreVisibility(enable == 1);
    }

    @Override
    public void onMicSelect(int seatNo, boolean isSelected) {
        mMarriageLayout.setMicClose(seatNo, isSelected);
    }

    @Override
    public void playingVolume(int seatNo, String uid) {
        mMarriageLayout.playingVolume(seatNo, uid);
    }

    @Override
    public void showEmoji(int seatNo, String emoji, int isType, Integer isSelf) {
        mMarriageLayout.showEmoji(seatNo, emoji, isType, isSelf);
    }

    @Override
    public void onSeatGiftShow(int seatNo, String url) {
        mMarriageLayout.onSeatGiftShow(seatNo, url);
    }

    @Override
    public void onSeatTimer(int seatNo, int pulling) {
        mMarriageLayout.onSeatTimer(seatNo, pulling);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the layout releases its own resources.
        super.destroy();
        mMarriageLayout.destroy();
    }
}
