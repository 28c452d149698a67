/*
 * Looks up WalletOut2Activity's views in a root view, writes six of them into the activity's
 * fields, and sends taps on six views to onViewClicked through debouncing listeners. unbind
 * reverses this and may run only once. The private view fields keep the clickable views reachable
 * for unbind, including the four detail and exchange views the activity has no field for.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.csh.chat.app.R;

public class WalletOut2Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind call throw.
   */
  private WalletOut2Activity target;

  private View viewBank;

  private View viewCommit;

  private View viewDetail1;

  private View viewDetail2;

  private View viewExchange1;

  private View viewExchange2;

  /**
   * Searches the whole window through the activity's decor view.
   */
  @UiThread
  public WalletOut2Activity_ViewBinding(WalletOut2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error quoting its description string when the id is absent, and
   * castView checks the view's class. So the layout must contain every listed id, each with a
   * matching view type, or binding stops at the first one that fails.
   */
  @UiThread
  public WalletOut2Activity_ViewBinding(final WalletOut2Activity target, View view) {
    this.target = target;

    View clickView;
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.out_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mBalance1 = Utils.findRequiredViewAsType(view, R.id.out_balance_1, "field 'mBalance1'", TextView.class);
    target.mBalance2 = Utils.findRequiredViewAsType(view, R.id.out_balance_2, "field 'mBalance2'", TextView.class);
    clickView = Utils.findRequiredView(view, R.id.out_bank, "field 'mBank' and method 'onViewClicked'");
    target.mBank = Utils.castView(clickView, R.id.out_bank, "field 'mBank'", TextView.class);
    viewBank = clickView;
    // This listener shares ButterKnife's single static enabled flag with the other five, so a
    // second tap on any of these six views before the main thread's next posted task is dropped.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.out_options, "field 'mRecyclerView'", RecyclerView.class);
    clickView = Utils.findRequiredView(view, R.id.out_commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = Utils.castView(clickView, R.id.out_commit, "field 'mCommit'", TextView.class);
    viewCommit = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only views: nothing is stored on the activity, only in the private field that unbind
    // uses.
    clickView = Utils.findRequiredView(view, R.id.out_detail_1, "method 'onViewClicked'");
    viewDetail1 = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.out_detail_2, "method 'onViewClicked'");
    viewDetail2 = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.out_exchange_1, "method 'onViewClicked'");
    viewExchange1 = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.out_exchange_2, "method 'onViewClicked'");
    viewExchange2 = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's six view fields and detaches all six listeners, so neither the views nor
   * the listeners keep the other side reachable after the screen is gone; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletOut2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mBalance1 = null;
    target.mBalance2 = null;
    target.mBank = null;
    target.mRecyclerView = null;
    target.mCommit = null;

    viewBank.setOnClickListener(null);
    viewBank = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewDetail1.setOnClickListener(null);
    viewDetail1 = null;
    viewDetail2.setOnClickListener(null);
    viewDetail2 = null;
    viewExchange1.setOnClickListener(null);
    viewExchange1 = null;
    viewExchange2.setOnClickListener(null);
    viewExchange2 = null;
  }
}
