/*
 * Abstract binding base for index_top_line with no view fields; it forwards its arguments to
 * ViewDataBinding, and the subclass passes the first merged root view.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the {@code <merge>} layout index_top_line (bound through the view it is
 * inflated into); the layout declares no ids, so it only holds the root.
 */
public abstract class IndexTopLineBinding extends ViewDataBinding {
  public IndexTopLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
