/*
 * Gives non-null, final access to three TextViews in one layout. A subclass resolves the views and
 * passes them in to be stored once.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout it_transfer_record; each view field is non-null because the layout
 * declares its id.
 */
public abstract class ItTransferRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvTime;

  /**
   * The arguments must arrive in the order tvAmount, tvRemarks, tvTime. All three are TextViews,
   * so swapping two of them compiles and runs but fills the wrong fields.
   */
  public ItTransferRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAmount, TextView tvRemarks, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvRemarks = tvRemarks;
    this.tvTime = tvTime;
  }
}
