/*
 * Builds a horizontal strip with one IncludeGiftSeat per seated user, keyed by seat number so
 * later check calls can find it. setSeatUsers rebuilds the strip from scratch each time. The
 * callback and the host-only flag are held in fields, so seats created after setCallback or after
 * a mode setter still pick them up.
 */
package cn.calrorix.hh.mt.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import callback.DataCallback;

import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.widget.include.IncludeGiftSeat;

import com.csh.chat.app.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift panel's row of seated users to pick recipients from: one IncludeGiftSeat per occupied
 * seat, each reporting its toggles to the callback. In an auction or personal room only the host
 * seat (0) is offered.
 */
public class GiftSeatUserLayout extends LinearLayout {

    /**
     * LinkedHashMap keeps the seats in list order; a repeated seat number keeps only the later
     * entry for check calls, while both views stay in the strip.
     */
    private final Map<Integer, IncludeGiftSeat> mSeats = new LinkedHashMap<>();
    private DataCallback<IncludeGiftSeat.SeatInfo> mCallback;
    /**
     * Read only inside setSeatUsers, so a mode setter must run before the seats are set to take
     * effect on them.
     */
    private boolean mHostOnly;

    public GiftSeatUserLayout(Context context) {
        this(context, null);
    }

    public GiftSeatUserLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCallback(DataCallback<IncludeGiftSeat.SeatInfo> callback) {
        mCallback = callback;
        // Seats already built get the new callback too, so setCallback and setSeatUsers can come
        // in either order.
        for (IncludeGiftSeat seat : mSeats.values()) {
            seat.setCallback(callback);
        }
    }

    public void setSeatUsers(List<SeatInfo> seatList) {
        removeAllViews();
        // The map is cleared along with the views so stale seat numbers cannot be checked after a
        // rebuild; a null list leaves the strip empty.
        mSeats.clear();
        if (seatList == null) {
            return;
        }
        for (SeatInfo info : seatList) {
            // Empty seats are skipped; in host-only mode so is every seat but 0.
            if (info.getUser() == null || (mHostOnly && info.getSeatNo() != 0)) {
                continue;
            }
            View item = View.inflate(getContext(), R.layout.gift_seat_user_layout, null);
            IncludeGiftSeat seat = new IncludeGiftSeat(item, R.id.gift_seat_item)
                    .setSeatNo(info.getSeatNo())
                    .setSeatInfo(info.getUser())
                    .setCallback(mCallback);
            mSeats.put(info.getSeatNo(), seat);
            addView(item);
        }
    }

    public void setAuctionMode() {
        mHostOnly = true;
    }

    public void setPersonalMode() {
        mHostOnly = true;
    }

    /**
     * Checks or clears every seat except the user's own (selfSeatNo).
     */
    public void setSeatAllCheck(boolean check, int selfSeatNo) {
        for (Map.Entry<Integer, IncludeGiftSeat> entry : mSeats.entrySet()) {
            // A seat is checked only when check is true and it is not the own seat; check false
            // clears all, own included. With seats 0, 1, 2 and selfSeatNo 2, check true marks 0
            // and 1; a selfSeatNo that matches no seat marks them all.
            entry.getValue().setCheck(check && entry.getKey() != selfSeatNo, false);
        }
    }

    public void setSeatCheck(int seatNo, boolean check) {
        // A seat number not in the strip, such as one left out in host-only mode, is ignored.
        IncludeGiftSeat seat = mSeats.get(seatNo);
        if (seat != null) {
            seat.setCheck(check, false);
        }
    }
}
