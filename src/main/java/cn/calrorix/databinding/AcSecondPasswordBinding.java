/*
 * Forwards the component, root and local field count to ViewDataBinding; the layout offers no
 * typed view fields.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout ac_second_password; the layout declares no ids, so it only holds the
 * root.
 */
public abstract class AcSecondPasswordBinding extends ViewDataBinding {
  public AcSecondPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
