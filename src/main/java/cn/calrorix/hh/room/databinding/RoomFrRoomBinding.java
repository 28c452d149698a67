/*
 * Keeps the roomRank view of room_rank's host layout room_fr_room. The constructor stores the view
 * the subclass found and passes the rest to ViewDataBinding.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.room.weight.RoomRankView;

/**
 * Base binding for layout room_fr_room; each view field is non-null because the layout declares
 * its id.
 */
public abstract class RoomFrRoomBinding extends ViewDataBinding {
  @NonNull
  public final RoomRankView roomRank;

  public RoomFrRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoomRankView roomRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomRank = roomRank;
  }
}
