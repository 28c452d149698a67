/*
 * Binds PkRecordDialog's recycler and refresh views and routes taps on the dismiss icon to
 * onViewClick, and unbind undoes all of it. The one-argument constructor searches the dialog
 * window's decor view, so the content view must already be set.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class PkRecordDialog_ViewBinding implements Unbinder {
  private PkRecordDialog target;

  private View view7f0a061a;

  @UiThread
  public PkRecordDialog_ViewBinding(PkRecordDialog target) {
    // Searching the decor view covers the whole dialog content, so both ids resolve wherever they
    // sit in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkRecordDialog_ViewBinding(final PkRecordDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.csh.chat.app.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.csh.chat.app.R.id.iv_dismiss, "method 'onViewClick'");
    view7f0a061a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkRecordDialog target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    view7f0a061a.setOnClickListener(null);
    view7f0a061a = null;
  }
}
