/*
 * Abstract typed binding for the float_view layout, passing its constructor arguments unchanged to
 * ViewDataBinding.
 */
package cn.calrorix.hh.base.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout float_view; the layout declares no ids, so it only holds the root.
 */
public abstract class FloatViewBinding extends ViewDataBinding {
  public FloatViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
