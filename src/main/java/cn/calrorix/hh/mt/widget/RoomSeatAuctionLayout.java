package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.csh.chat.app.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The seats of an auction room (room_seat_auction, bound by RoomSeatAuctionLayout_ViewBinding):
 * the auctioned user in the middle, host and guest seats, the bidder ranking and four seats; the
 * setting button opens the auction settings through its listener.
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

    public void setOnAuctionSettingListener(View.OnClickListener listener) {
        mSettingListener = listener;
    }

    void onAuctionSetting() {
        if (mSettingListener != null) {
            mSettingListener.onClick(mAuctionSetting);
        }
    }
}
