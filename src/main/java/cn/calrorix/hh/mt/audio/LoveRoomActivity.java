/*
 * Adds one step to seat taps in the love room: a seated user tapping another user's seat chooses
 * between marking that user as the heart's choice and opening the usual user card. Every other tap
 * goes to the base showSeat unchanged.
 */
package cn.calrorix.hh.mt.audio;

import android.app.AlertDialog;

import cn.calrorix.hh.base.net.model.SeatInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The blind-date (love) room, room type 101: the voice room with the VIP seat shown. Its seats are
 * those of the voice room; the room type read from the room decides what the seats and the gift
 * panel show. A guest on a seat picks another guest as the heart's choice from that guest's seat.
 */
@Route(path = "/loveRoom/LoveRoomActivity", name = "相亲房")
public class LoveRoomActivity extends AudioRoomActivity {

    @Override
    public void showSeat(int seatNo) {
        // The presenter's own seat index, null when the user sits nowhere.
        Integer own = mAudioPresenter.getSeatIndex();
        boolean giftTarget = mGiftFragment != null && mGiftFragment.isVisible();
        for (SeatInfo seat : mSeatList) {
            // All must hold: the tapped seat has a user, the viewer sits on a seat other than 0
            // and other than the tapped one, the tapped seat is not 0, and the gift panel is not
            // open to pick a recipient.
            if (seat.getSeatNo() == seatNo && seat.getUser() != null && own != null && own != 0 && own != seatNo && seatNo != 0 && !giftTarget) {
                new AlertDialog.Builder(this).setItems(new String[]{"选TA为心动对象", "个人资料"}, (dialog, which) -> {
                    if (which == 0) {
                        mAudioPresenter.chooseLove(mRoomId, seatNo);
                    } else {
                        // Calls the base behaviour directly, so the second option opens the card
                        // without showing this dialog again.
                        super.showSeat(seatNo);
                    }
                }).show();
                return;
            }
        }
        super.showSeat(seatNo);
    }
}
