/*
 * Inflates the PK panel into this FrameLayout and binds its views with ButterKnife, which needs
 * the fields and handlers to be non-private. The panel has two content trees, full and small. Only
 * one shows at a time, starting with the full one, and onZoom flips between them. Taps on the
 * opponent go through toRoom to a listener the host sets.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.calrorix.hh.mt.widget.animation.LottieAnimation;

import com.csh.chat.app.R;

/**
 * The floating PK score panel (layout_pk_float, bound by PkFloatView_ViewBinding): a full and a
 * small form, switched by the zoom buttons; the opponent's avatar leads to its room.
 */
public class PkFloatView extends FrameLayout {
    View dragView;
    View mContentView;
    TextView mLeftName;
    ImageView mLeftAvatar;
    TextView mRightName;
    ImageView mRightAvatar;
    TextView mLeftHome;
    TextView mRightHome;
    TextView mTime;
    TextView mTimeState;
    View mProgressBg;
    View mProgressLeft;
    TextView mScoreLeft;
    TextView mScoreRight;
    TextView mPkTitle;
    RecyclerView mRecyclerUsersLeft;
    RecyclerView mRecyclerUsersRight;
    ImageView mVoiceRight;
    View mContentViewSmall;
    TextView mLeftNameSmall;
    ImageView mLeftAvatarSmall;
    TextView mRightNameSmall;
    ImageView mRightAvatarSmall;
    TextView mTimeSmall;
    View mProgressBgSmall;
    View mProgressLeftSmall;
    TextView mScoreLeftSmall;
    TextView mScoreRightSmall;
    ImageView mVoiceRightSmall;
    LottieAnimation mResultLottieLeft;
    LottieAnimation mResultLottieRight;
    LottieAnimation mResultLottieMiddle;

    private View.OnClickListener mToRoomListener;

    public PkFloatView(Context context) {
        this(context, null);
    }

    public PkFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_pk_float, this);
        ButterKnife.bind(this);
        // Starts in the full form; onZoom relies on exactly one of the two forms being visible.
        mContentViewSmall.setVisibility(GONE);
    }

    public void setOnToRoomListener(View.OnClickListener listener) {
        mToRoomListener = listener;
    }

    void toRoom() {
        if (mToRoomListener != null) {
            // Passes the right avatar as the clicked view, whichever control triggered the call.
            mToRoomListener.onClick(mRightAvatar);
        }
    }

    void onZoom(View view) {
        // If the full form is showing, it switches to the small one, and the other way round.
        boolean small = mContentView.getVisibility() == VISIBLE;
        mContentView.setVisibility(small ? GONE : VISIBLE);
        mContentViewSmall.setVisibility(small ? VISIBLE : GONE);
    }
}
