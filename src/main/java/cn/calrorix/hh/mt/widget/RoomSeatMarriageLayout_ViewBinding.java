/*
 * Fills the ten view fields of a RoomSeatMarriageLayout from its view tree, and nulls them again
 * on unbind. The one-argument constructor uses the layout itself as the view to search.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class RoomSeatMarriageLayout_ViewBinding implements Unbinder {

    private RoomSeatMarriageLayout target;

    @UiThread
    public RoomSeatMarriageLayout_ViewBinding(RoomSeatMarriageLayout target) {
        this(target, target);
    }

    @UiThread
    public RoomSeatMarriageLayout_ViewBinding(RoomSeatMarriageLayout target, View source) {

        this.target = target;
        // Each lookup finds the child by id and checks that it is a SeatItemLayout. It throws if
        // the child is absent or of another type, and the quoted string names the field in that
        // error.
        target.mBridegroomSeat = Utils.findRequiredViewAsType(source, R.id.marriage_bridegroom, "field 'mBridegroomSeat'", SeatItemLayout.class);
        target.mBrideSeat = Utils.findRequiredViewAsType(source, R.id.marriage_bride, "field 'mBrideSeat'", SeatItemLayout.class);
        target.mHostSeat = Utils.findRequiredViewAsType(source, R.id.marriage_host, "field 'mHostSeat'", SeatItemLayout.class);
        target.mFlowerSeat1 = Utils.findRequiredViewAsType(source, R.id.marriage_flower_1, "field 'mFlowerSeat1'", SeatItemLayout.class);
        target.mFlowerSeat2 = Utils.findRequiredViewAsType(source, R.id.marriage_flower_2, "field 'mFlowerSeat2'", SeatItemLayout.class);
        target.mGroomsmanSeat1 = Utils.findRequiredViewAsType(source, R.id.marriage_groomsman_1, "field 'mGroomsmanSeat1'", SeatItemLayout.class);
        target.mGroomsmanSeat2 = Utils.findRequiredViewAsType(source, R.id.marriage_groomsman_2, "field 'mGroomsmanSeat2'", SeatItemLayout.class);
        target.mBridesmaidSeat1 = Utils.findRequiredViewAsType(source, R.id.marriage_bridesmaid_1, "field 'mBridesmaidSeat1'", SeatItemLayout.class);
        target.mBridesmaidSeat2 = Utils.findRequiredViewAsType(source, R.id.marriage_bridesmaid_2, "field 'mBridesmaidSeat2'", SeatItemLayout.class);

        // The lover view only needs to be a View, so it is looked up without a type check.
        target.mLoverView = Utils.findRequiredView(source, R.id.marriage_lover_view, "field 'mLoverView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomSeatMarriageLayout target = this.target;
        // A second unbind throws instead of passing silently, because the first call has already
        // nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes this binding unusable. Each field is then nulled so the
        // layout no longer holds its child views.
        this.target = null;

        target.mBridegroomSeat = null;

        target.mBrideSeat = null;

        target.mHostSeat = null;

        target.mFlowerSeat1 = null;
        target.mFlowerSeat2 = null;
        target.mGroomsmanSeat1 = null;
        target.mGroomsmanSeat2 = null;
        target.mBridesmaidSeat1 = null;
        target.mBridesmaidSeat2 = null;

        target.mLoverView = null;
    }
}
