/*
 * ButterKnife binding for ChoseBankActivity: it finds the bank list RecyclerView in the root view
 * and assigns it to mRecyclerView. unbind clears that field and throws if called a second time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class ChoseBankActivity_ViewBinding implements Unbinder {
  private ChoseBankActivity target;

  @UiThread
  public ChoseBankActivity_ViewBinding(ChoseBankActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseBankActivity_ViewBinding(ChoseBankActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_bank_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
