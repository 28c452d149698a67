/*
 * Shows one seat in a gift recipient picker: an avatar, a seat number and a cover that marks the
 * seat as chosen. The constructor binds the views and then calls initViews, which resets the seat
 * to unchecked and installs a click listener on the root view. A click toggles the checked state
 * only when a seat user is set and that user is not the logged-in user. setCheck redraws the
 * cover, number colour and number background, and for clicks it reports a SeatInfo to the
 * callback. setSeatInfo and setCallback must be called before clicks have any effect or send any
 * event.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import callback.DataCallback;

import x.lib.base.include.XBaseInclude;
import x.lib.view.image.round.RoundedImageView;

public class IncludeGiftSeat extends XBaseInclude {
    @BindView(R.id.seat_cover)
    View mSeatCover;

    @BindView(R.id.seat_avatar)
    RoundedImageView mSeatAvatar;
    @BindView(R.id.seat_no)
    TextView mSeatNo;

    private SeatUserEntity mSeatUserInfo;
    private boolean isCheck;
    private DataCallback<SeatInfo> mCallback;

    /**
     * Binding must come before initViews, because initViews touches every bound view.
     */
    public IncludeGiftSeat(View source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void initViews() {
        mSeatAvatar.setImageResource(R.drawable.default_gift_seat);
        mSeatNo.setText("");
        mSeatCover.setVisibility(View.INVISIBLE);
        mSeatNo.setBackgroundResource(R.drawable.oval_323);

        setCheck(false, false);
        // The current user's own seat cannot be selected
        getView().setOnClickListener(v -> {
            if(mSeatUserInfo != null && !mSeatUserInfo.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                // The field is flipped in place and the new value is passed on, and setCheck
                // writes it again, so the field and the visuals stay in step.
                setCheck(isCheck = !isCheck, true);
            }
        });
    }

    /**
     * isClick separates user toggles, which notify the callback, from programmatic calls such as
     * the reset in initViews, which stay silent.
     */
    public IncludeGiftSeat setCheck(boolean check, boolean isClick) {
        isCheck = check;
        mSeatCover.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
        mSeatNo.setTextColor(ResourceUtils.getColor(check ? R.color.txt_303 : R.color.white));
        mSeatNo.setBackgroundResource(check ? R.drawable.oval_yellow : R.drawable.oval_323);
        if(isClick && mCallback != null) {
            // No event is sent for a seat without user info, even when isClick is true.
            if(mSeatUserInfo != null) {
                mCallback.data(new SeatInfo(mSeatUserInfo, isCheck));
            }
        }
        return this;
    }

    public IncludeGiftSeat setCallback(DataCallback<SeatInfo> callback) {
        mCallback = callback;
        return this;
    }

    public IncludeGiftSeat setSeatNo(int no) {
        mSeatNo.setText(String.valueOf(no));
        return this;
    }

    /**
     * Passing null clears the stored user, which makes later clicks do nothing.
     */
    public IncludeGiftSeat setSeatInfo(SeatUserEntity u) {
        mSeatUserInfo = u;
        if(u != null) {
            ImageLoader.loadImage(u.getUserAvatar(), mSeatAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        }
        return this;
    }

    public SeatUserEntity getSeatUserInfo() {
        return mSeatUserInfo;
    }

    @Override
    public void onClick(View v) { }

    /**
     * Holds a seat's user and its checked state at the moment of a click; this is the value handed
     * to the callback.
     */
    public class SeatInfo {
        private SeatUserEntity seatUserInfo;
        private boolean isCheck;

        public SeatInfo(SeatUserEntity seatUserInfo, boolean isCheck) {
            this.seatUserInfo = seatUserInfo;
            this.isCheck = isCheck;
        }

        public SeatUserEntity getSeatUserInfo() {
            return seatUserInfo;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setSeatUserInfo(SeatUserEntity seatUserInfo) {
            this.seatUserInfo = seatUserInfo;
        }
    }
}
