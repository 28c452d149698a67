/*
 * ButterKnife binder that finds the RecyclerView with the library's recycler_view id in the given
 * root, which is the window's decor view by default, and stores it in mRecyclerView; unbind clears
 * it.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x.lib.R;

public class BigTurntableActivity_ViewBinding implements Unbinder {
  private BigTurntableActivity target;

  @UiThread
  public BigTurntableActivity_ViewBinding(BigTurntableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigTurntableActivity_ViewBinding(BigTurntableActivity target, View source) {
    this.target = target;

    // The id comes from the imported x.lib.R, which matches the @BindView id in the activity.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigTurntableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
