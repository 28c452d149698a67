/*
 * Declares the typed binding for a layout that exposes no named child views, so ViewDataBinding
 * and the subclass supply all of its behaviour.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout item_home_recommend_room; the layout declares no ids, so it only holds
 * the root.
 */
public abstract class ItemHomeRecommendRoomBinding extends ViewDataBinding {
  /**
   * Forwards the arguments unchanged; the subclass passes zero for _localFieldCount, so no
   * observable slots are allocated.
   */
  public ItemHomeRecommendRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
