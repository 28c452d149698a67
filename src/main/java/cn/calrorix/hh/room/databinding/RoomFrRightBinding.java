/*
 * Holds only the root of room_fr_right; the constructor passes everything on to ViewDataBinding
 * and adds no fields.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout room_fr_right; the layout declares no ids, so it only holds the root.
 */
public abstract class RoomFrRightBinding extends ViewDataBinding {
  public RoomFrRightBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
