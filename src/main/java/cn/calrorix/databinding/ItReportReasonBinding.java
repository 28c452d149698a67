/*
 * Declares the typed binding for a layout that exposes no child views, so every behaviour comes
 * from ViewDataBinding and the subclass that extends it.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout it_report_reason; the layout declares no ids, so it only holds the root.
 */
public abstract class ItReportReasonBinding extends ViewDataBinding {
  /**
   * Passes all three values to ViewDataBinding unchanged; the subclass passes zero for
   * _localFieldCount, so no observable slots are allocated.
   */
  public ItReportReasonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
