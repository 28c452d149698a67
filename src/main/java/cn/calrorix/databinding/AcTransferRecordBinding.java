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
 *
 * <p>Field names follow the callers, not the ids: a = ivBack, b = recyclerView, c = refreshLayout.
 */
public abstract class AcTransferRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView a;

  @NonNull
  public final RecyclerView b;

  @NonNull
  public final SmartRefreshLayout c;

  public AcTransferRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView a, RecyclerView b, SmartRefreshLayout c) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
  }
}
