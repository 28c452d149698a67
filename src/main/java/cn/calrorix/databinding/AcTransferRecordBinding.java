/*
 * Exposes the back image, the RecyclerView and the SmartRefreshLayout of the ac_transfer_record
 * layout as final typed fields. A subclass constructor that has already located the views sets
 * each field once.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base binding for layout ac_transfer_record; each view field is non-null because the layout
 * declares its id.
 */
public abstract class AcTransferRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Views arrive in alphabetical field order. AcTransferRecordBindingImpl matches it by passing
   * bindings[1], bindings[3] and bindings[2].
   */
  public AcTransferRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
