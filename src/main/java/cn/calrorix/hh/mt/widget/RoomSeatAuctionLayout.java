/*
 * Inflates the auction-room seat layout, binds its views with ButterKnife and routes data to them
 * by seat number. seat() maps numbers 0 and 2 to 6 to their SeatItemLayouts and leaves 1 empty, so
 * setSeatInfo and setOnSeatClick handle seat 1 through the central object views. setAuction fills
 * the auction text, the three rank slots and the staff button. A tap on that button goes through
 * onAuctionSetting to the listener set for it.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.AuctionEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;

import com.csh.chat.app.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The seats of an auction room (room_seat_auction, bound by RoomSeatAuctionLayout_ViewBinding):
 * the host (seat 0), the auctioned user in the middle (seat 1), the guest (seat 2), the bidder
 * ranking and four seats (3 to 6); the setting button, shown to the staff, starts or ends the
 * auction through its listener.
 */
public class RoomSeatAuctionLayout extends ConstraintLayout {
    FrameLayout mVolumeFrame;
    HeadwearLayout mObjectAvatar;
    TextView mObjectTimer;
    ImageView mObjectMacIcon;
    TextView mObjectName;
    TextView mObjectContent;
    SVGAImageView mObjectFace;
    ImageView mObjectAnim;
    SeatItemLayout mHostSeat;
    SeatItemLayout mGuestSeat;
    View mAuctionSettingView;
    ImageView mAuctionSettingIcon;
    TextView mAuctionSetting;
    AuctionRankLayout mAuctionRankFirst;
    AuctionRankLayout mAuctionRankSecond;
    AuctionRankLayout mAuctionRankThird;
    SeatItemLayout mSeatOne;
    SeatItemLayout mSeatTwo;
    SeatItemLayout mSeatThree;
    SeatItemLayout mSeatFour;

    private View.OnClickListener mSettingListener;

    public RoomSeatAuctionLayout(Context context) {
        this(context, null);
    }

    public RoomSeatAuctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.room_seat_auction, this);
        ButterKnife.bind(this);
        mHostSeat.setSeatConfig(301, 1);
        mGuestSeat.setSeatConfig(301, 7);
        mSeatOne.setSeatConfig(301, 7);
        mSeatTwo.setSeatConfig(301, 7);
        mSeatThree.setSeatConfig(301, 7);
        mSeatFour.setSeatConfig(301, 7);
    }

    private SeatItemLayout seat(int seatNo) {
        // The array index is the seat number, and the null at index 1 marks the auctioned seat,
        // which has no SeatItemLayout. Numbers outside 0 to 6 give null.
        SeatItemLayout[] seats = {mHostSeat, null, mGuestSeat, mSeatOne, mSeatTwo, mSeatThree, mSeatFour};
        return seatNo >= 0 && seatNo < seats.length ? seats[seatNo] : null;
    }

    /** Draws one seat; seat 1 is the auctioned user's. */
    public void setSeatInfo(SeatInfo seatInfo) {
        // Seat 1 drives the central name and the 64 dp avatar. With no user, it shows a fixed
        // label and passes a null avatar URL.
        if (seatInfo.getSeatNo() == 1) {
            mObjectName.setText(seatInfo.getUser() == null ? "拍卖位" : seatInfo.getUser().getUserName());
            mObjectAvatar.setAvatarSize(64, seatInfo.getUser() == null ? null : seatInfo.getUser().getUserAvatar());
        } else if (seat(seatInfo.getSeatNo()) != null) {
            seat(seatInfo.getSeatNo()).setSeatInfo(seatInfo);
            if (seatInfo.getSeatNo() == 0) {
                mHostSeat.setHostTag(seatInfo.getUser() != null);
            }
        }
    }

    /** The running auction (null for none): what is auctioned, the three highest bidders and the staff's button. */
    public void setAuction(AuctionEntity auction, boolean staff) {
        mObjectContent.setText(auction == null ? "等待拍卖" : auction.getRelation() + " " + auction.getDays() + "天");
        mAuctionSetting.setText(auction == null ? "拍卖设置" : "结束拍卖");
        mAuctionSettingView.setVisibility(staff ? View.VISIBLE : View.GONE);
        AuctionRankLayout[] ranks = {mAuctionRankFirst, mAuctionRankSecond, mAuctionRankThird};
        for (int i = 0; i < ranks.length; i++) {
            // Each rank slot gets its bidder or null. With two bidders, ranks 1 and 2 are filled
            // and rank 3 is cleared.
            boolean bid = auction != null && auction.getBidders() != null && i < auction.getBidders().size();
            ranks[i].setBidder(i + 1, bid ? auction.getBidders().get(i) : null);
        }
    }

    /** Seat taps, by seat number (0 to 6). */
    public void setOnSeatClick(RoomSeatPersonalLayout.OnClickListener listener) {
        // The central frame stands in for seat 1; the loop below skips seat 1 because seat(1) is
        // null.
        mVolumeFrame.setOnClickListener(v -> listener.onClick(1));
        for (int i = 0; i < 7; i++) {
            // Copied into a local on each pass because the lambda needs an effectively final
            // value.
            int seatNo = i;
            if (seat(i) != null) {
                seat(i).setOnClickListener(v -> listener.onClick(seatNo));
            }
        }
    }

    public void setOnAuctionSettingListener(View.OnClickListener listener) {
        mSettingListener = listener;
    }

    /**
     * Not private, so the view binding can reach it. It reports the setting text view as the
     * clicked view.
     */
    void onAuctionSetting() {
        if (mSettingListener != null) {
            mSettingListener.onClick(mAuctionSetting);
        }
    }
}
