/*
 * Inflates the room seat layout into itself, binds its seat views with ButterKnife and exposes
 * them through getters. It can animate between two constraint arrangements, the one in effect when
 * first needed and the one from room_seat_default_anim, switched by showBattleRoomCrossLayout()
 * and hideBattleRoomCrossLayout().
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

import cn.calrorix.hh.mt.audio.SeatLayout;

import com.csh.chat.app.R;

public class RoomSeatLayout extends ConstraintLayout {
    @BindView(R.id.room_host_seat)
    SeatItemLayout mHostLayout;
    @BindView(R.id.room_vip_seat)
    SeatItemLayout mVipLayout;
    @BindView(R.id.room_mvp_seat)
    SeatItemLayout mMvpLayout;
    @BindView(R.id.room_seat)
    SeatLayout mSeatLayout;
    @BindView(R.id.battle_room_cross_layout)
    BattleRoomCrossLayout mBattleRoomCrossLayout;

    public RoomSeatLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoomSeatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSeatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must precede bind(), because binding looks the ids up among the children just
        // added.
        View.inflate(context, R.layout.room_seat_default, this);
        ButterKnife.bind(this);
    }

    private ConstraintSet mConstraintSet1;
    private ConstraintSet mConstraintSet2;

    /**
     * Both sets are built together on the first show or hide call; set 1 copies the constraints in
     * effect at that moment, so it becomes the hidden state whichever method runs first.
     */
    private void initConstraintSet() {
        if (mConstraintSet1 == null || mConstraintSet2 == null) {
            mConstraintSet1 = new ConstraintSet();
            mConstraintSet2 = new ConstraintSet();
            mConstraintSet1.clone(this);
            mConstraintSet2.clone(getContext(), R.layout.room_seat_default_anim);
        }
    }

    public void hideBattleRoomCrossLayout() {
        initConstraintSet();
        // Recording the transition before applyTo() makes the constraint change animate instead of
        // jumping.
        TransitionManager.beginDelayedTransition(this);
        mConstraintSet1.applyTo(this);
    }

    public void showBattleRoomCrossLayout() {
        initConstraintSet();
        TransitionManager.beginDelayedTransition(this);
        mConstraintSet2.applyTo(this);
    }

    public BattleRoomCrossLayout getBattleRoomCrossLayout() {
        return mBattleRoomCrossLayout;
    }

    public SeatItemLayout getHostLayout() {
        return mHostLayout;
    }

    public SeatItemLayout getMvpLayout() {
        return mMvpLayout;
    }

    public SeatLayout getSeatLayout() {
        return mSeatLayout;
    }

    public SeatItemLayout getVipLayout() {
        return mVipLayout;
    }
}
