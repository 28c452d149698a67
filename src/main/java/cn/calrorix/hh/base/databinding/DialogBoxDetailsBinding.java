/*
 * Abstract typed binding for the dialog_box_details layout; it forwards the binding component,
 * root view and field count unchanged to ViewDataBinding.
 */
package cn.calrorix.hh.base.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout dialog_box_details; the layout declares no ids, so it only holds the
 * root.
 */
public abstract class DialogBoxDetailsBinding extends ViewDataBinding {
  public DialogBoxDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
