/*
 * Abstract binding base for index_navigation_bar that keeps two views from the layout, a
 * LinearLayout and a ViewFlipper, as final fields. The subclass passes them in the order llEntry
 * then vfRoom. This constructor forwards the other arguments to ViewDataBinding before storing the
 * views.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the {@code <merge>} layout index_navigation_bar (bound through the view it is
 * inflated into); each view field is non-null because the layout declares its id.
 */
public abstract class IndexNavigationBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEntry;

  @NonNull
  public final ViewFlipper vfRoom;

  public IndexNavigationBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llEntry, ViewFlipper vfRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEntry = llEntry;
    this.vfRoom = vfRoom;
  }
}
