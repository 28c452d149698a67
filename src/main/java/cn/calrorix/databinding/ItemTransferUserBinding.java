/*
 * Holds final, non-null references to three TextViews and one UserHead from a layout. A subclass
 * finds the views and passes them to the constructor, which stores each one once.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.mt.widget.UserHead;

/**
 * Base binding for layout item_transfer_user; each view field is non-null because the layout
 * declares its id.
 */
public abstract class ItemTransferUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final UserHead userHead;

  /**
   * The arguments go in the order tvTransfer, tvUserId, tvUserName, userHead. Swapping any two of
   * the three TextViews compiles but fills the wrong fields.
   */
  public ItemTransferUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTransfer, TextView tvUserId, TextView tvUserName, UserHead userHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTransfer = tvTransfer;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.userHead = userHead;
  }
}
