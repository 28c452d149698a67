/*
 * Binds the views of a ShareDialog found under a root view and undoes that binding in unbind. The
 * constructor stores the four share views in the dialog's fields and stores share_frame without a
 * listener. It wires all five click views, including the url view that has no field, to debouncing
 * listeners that forward to onViewClicked, so one dialog method handles every share click. The
 * private view fields exist only so unbind can detach those listeners, and unbind may run once per
 * binding.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ShareDialog target;

  /**
   * Kept so unbind can remove the listener from the dialog_share_wx view.
   */
  private View view2131362366;

  private View view2131362367;

  private View view2131362365;

  private View view2131362363;

  /**
   * The dialog_share_url view is held only here, because the dialog has no field for it.
   */
  private View view2131362364;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches the dialog's window decor view, so the dialog's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_share_wx, "field 'mWx' and method 'onViewClicked'");
    target.mWx = view;
    view2131362366 = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view to the
    // shared handler, which tells the targets apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_wx_line, "field 'mWxLine' and method 'onViewClicked'");
    target.mWxLine = view;
    view2131362367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_weibo, "field 'mWeibo' and method 'onViewClicked'");
    target.mWeibo = view;
    view2131362365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_qq, "field 'mQq' and method 'onViewClicked'");
    target.mQq = view;
    view2131362363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareFrame = Utils.findRequiredViewAsType(source, R.id.share_frame, "field 'shareFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_share_url, "method 'onViewClicked'");
    view2131362364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWx = null;
    target.mWxLine = null;
    target.mWeibo = null;
    target.mQq = null;
    target.shareFrame = null;

    // Removing each listener drops the anonymous classes' hold on the dialog.
    view2131362366.setOnClickListener(null);
    view2131362366 = null;
    view2131362367.setOnClickListener(null);
    view2131362367 = null;
    view2131362365.setOnClickListener(null);
    view2131362365 = null;
    view2131362363.setOnClickListener(null);
    view2131362363 = null;
    view2131362364.setOnClickListener(null);
    view2131362364 = null;
  }
}
