/*
 * Binds the six view fields of a RoomSeatPersonalLayout to its children by id and nulls them on
 * unbind. Without this binding, the layout's seat methods would find every field null.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class RoomSeatPersonalLayout_ViewBinding implements Unbinder {

    private RoomSeatPersonalLayout target;

    @UiThread
    public RoomSeatPersonalLayout_ViewBinding(RoomSeatPersonalLayout target) {
        this(target, target);
    }

    @UiThread
    public RoomSeatPersonalLayout_ViewBinding(RoomSeatPersonalLayout target, View source) {

        this.target = target;
        // A missing id or a view of another type throws at once and names the field, instead of
        // leaving a null for a later call to run into.
        target.mHostLayout = Utils.findRequiredViewAsType(source, R.id.room_host_seat, "field 'mHostLayout'", SeatItemLayout.class);
        target.mSeat1 = Utils.findRequiredViewAsType(source, R.id.room_seat_1, "field 'mSeat1'", SeatItemLayout.class);
        target.mSeat2 = Utils.findRequiredViewAsType(source, R.id.room_seat_2, "field 'mSeat2'", SeatItemLayout.class);
        target.mSeat3 = Utils.findRequiredViewAsType(source, R.id.room_seat_3, "field 'mSeat3'", SeatItemLayout.class);
        target.mSeat4 = Utils.findRequiredViewAsType(source, R.id.room_seat_4, "field 'mSeat4'", SeatItemLayout.class);
        // The cross layout is checked against BattleRoomCrossLayout, while the five seats are
        // checked against SeatItemLayout.
        target.mBattleRoomCrossLayout = Utils.findRequiredViewAsType(source, R.id.battle_room_cross_layout, "field 'mBattleRoomCrossLayout'", BattleRoomCrossLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomSeatPersonalLayout target = this.target;
        // Unbinding twice throws, since target is already null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the layout's references to its children, so its seat methods
        // must not run after this.
        target.mHostLayout = null;

        target.mSeat1 = null;
        target.mSeat2 = null;
        target.mSeat3 = null;
        target.mSeat4 = null;

        target.mBattleRoomCrossLayout = null;
    }
}
