/*
 * Fills RoomSeatLayout's five view fields from the source view by id and clears them again in
 * unbind(). Each lookup throws if the id is missing or the view has another class; the
 * one-argument constructor uses the layout as its own search root.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.calrorix.hh.mt.audio.SeatLayout;

import com.csh.chat.app.R;

public class RoomSeatLayout_ViewBinding implements Unbinder {
  private RoomSeatLayout target;

  @UiThread
  public RoomSeatLayout_ViewBinding(RoomSeatLayout target) {
    this(target, target);
  }

  @UiThread
  public RoomSeatLayout_ViewBinding(RoomSeatLayout target, View source) {
    this.target = target;

    target.mHostLayout = Utils.findRequiredViewAsType(source, R.id.room_host_seat, "field 'mHostLayout'", SeatItemLayout.class);
    target.mVipLayout = Utils.findRequiredViewAsType(source, R.id.room_vip_seat, "field 'mVipLayout'", SeatItemLayout.class);
    target.mMvpLayout = Utils.findRequiredViewAsType(source, R.id.room_mvp_seat, "field 'mMvpLayout'", SeatItemLayout.class);
    target.mSeatLayout = Utils.findRequiredViewAsType(source, R.id.room_seat, "field 'mSeatLayout'", SeatLayout.class);
    target.mBattleRoomCrossLayout = Utils.findRequiredViewAsType(source, R.id.battle_room_cross_layout, "field 'mBattleRoomCrossLayout'", BattleRoomCrossLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSeatLayout target = this.target;
    // The nulled target marks the bindings as cleared, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHostLayout = null;
    target.mVipLayout = null;
    target.mMvpLayout = null;
    target.mSeatLayout = null;
    target.mBattleRoomCrossLayout = null;
  }
}
