/*
 * Abstract typed binding for the layout_user_icon layout; its constructor forwards the component,
 * root view and field count unchanged to ViewDataBinding.
 */
package cn.calrorix.hh.base.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout layout_user_icon; the layout declares no ids, so it only holds the root.
 */
public abstract class LayoutUserIconBinding extends ViewDataBinding {
  public LayoutUserIconBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
