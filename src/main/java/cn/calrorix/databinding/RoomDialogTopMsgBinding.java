/*
 * Declares the typed binding for a layout with no named child views, leaving all work to
 * ViewDataBinding and the subclass.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout room_dialog_top_msg; the layout declares no ids, so it only holds the
 * root.
 */
public abstract class RoomDialogTopMsgBinding extends ViewDataBinding {
  /**
   * Forwards the arguments as given; the zero _localFieldCount from the subclass means no
   * observable is tracked.
   */
  public RoomDialogTopMsgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
