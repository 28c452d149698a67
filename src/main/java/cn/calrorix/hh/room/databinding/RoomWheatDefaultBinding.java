/*
 * Base type for the room_wheat_default binding; it has no view fields and only forwards the
 * component, root and observable count to ViewDataBinding.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout room_wheat_default; the layout declares no ids, so it only holds the
 * root.
 */
public abstract class RoomWheatDefaultBinding extends ViewDataBinding {
  public RoomWheatDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
