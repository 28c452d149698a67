/*
 * Abstract binding base for index_flash that keeps the layout's ViewFlipper as a final field. The
 * subclass receives the views of the merge content, passes the first one here as the root and
 * supplies the flipper.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the {@code <merge>} layout index_flash (bound through the view it is inflated
 * into); each view field is non-null because the layout declares its id.
 */
public abstract class IndexFlashBinding extends ViewDataBinding {
  @NonNull
  public final ViewFlipper vfFlash;

  public IndexFlashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewFlipper vfFlash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vfFlash = vfFlash;
  }
}
