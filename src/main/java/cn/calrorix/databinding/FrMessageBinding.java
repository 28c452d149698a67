/*
 * Abstract binding base that only forwards its arguments to ViewDataBinding; the concrete subclass
 * maps the views and handles rebinding.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout fr_message; the layout declares no ids, so it only holds the root.
 */
public abstract class FrMessageBinding extends ViewDataBinding {
  public FrMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
