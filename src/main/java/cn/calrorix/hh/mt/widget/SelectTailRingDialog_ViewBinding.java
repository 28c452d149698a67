/*
 * Binds the dialog's RecyclerView and wear button and sends clicks on the wear and shop buttons to
 * onViewClickListener. Both clicked views are kept in fields so unbind can remove their listeners.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class SelectTailRingDialog_ViewBinding implements Unbinder {
  private SelectTailRingDialog target;

  /**
   * Holds the tv_proposal view so unbind can detach its listener; the next field does the same for
   * tv_go_shop.
   */
  private View view7f0a0d06;

  private View view7f0a0cb8;

  @UiThread
  public SelectTailRingDialog_ViewBinding(SelectTailRingDialog target) {
    // Given only the dialog, the lookups search its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTailRingDialog_ViewBinding(final SelectTailRingDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the mTvWear field and the click handler, so the cast comes after the
    // plain find.
    view = Utils.findRequiredView(source, com.csh.chat.app.R.id.tv_proposal, "field 'mTvWear' and method 'onViewClickListener'");
    target.mTvWear = Utils.castView(view, com.csh.chat.app.R.id.tv_proposal, "field 'mTvWear'", TextView.class);
    view7f0a0d06 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, com.csh.chat.app.R.id.tv_go_shop, "method 'onViewClickListener'");
    view7f0a0cb8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTailRingDialog target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvWear = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the dialog.
    view7f0a0d06.setOnClickListener(null);
    view7f0a0d06 = null;
    view7f0a0cb8.setOnClickListener(null);
    view7f0a0cb8 = null;
  }
}
