/*
 * Declares the typed binding for a layout with no named child views, leaving construction and
 * rebinding to ViewDataBinding and its subclass.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout it_room; the layout declares no ids, so it only holds the root.
 */
public abstract class ItRoomBinding extends ViewDataBinding {
  /**
   * Forwards everything unchanged; the zero field count that the subclass passes means no
   * observable slots are allocated.
   */
  public ItRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
