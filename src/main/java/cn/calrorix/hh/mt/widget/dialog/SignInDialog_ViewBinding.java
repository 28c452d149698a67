/*
 * Binds SignInDialog's grid and two text views, and routes clicks on the sign-in and dismiss views
 * to onViewClickListener. The recycler id comes from the library's R, while the other ids come
 * from the app's R, matching the dialog's own annotations. unbind clears the three fields,
 * detaches both listeners and throws if the binding was already cleared.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class SignInDialog_ViewBinding implements Unbinder {
  private SignInDialog target;

  private View view2131363354;

  private View view2131365175;

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target) {
    // Reads from the decor view, so the dialog's setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDialog_ViewBinding(final SignInDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSignDay = Utils.findRequiredViewAsType(source, com.csh.chat.app.R.id.tv_sing_day, "field 'mTvSignDay'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.csh.chat.app.R.id.tv_sign_in, "field 'mTvSignIn' and method 'onViewClickListener'");
    // tv_sign_in is both a field and a click target, so the found view is cast to TextView for the
    // field and also kept for unbind.
    target.mTvSignIn = Utils.castView(view, com.csh.chat.app.R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    view2131365175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    // The dismiss view has no field on the dialog and is reachable only through the private field
    // kept here.
    view = Utils.findRequiredView(source, com.csh.chat.app.R.id.iv_dismiss, "method 'onViewClickListener'");
    view2131363354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvSignDay = null;
    target.mTvSignIn = null;

    view2131365175.setOnClickListener(null);
    view2131365175 = null;
    view2131363354.setOnClickListener(null);
    view2131363354 = null;
  }
}
