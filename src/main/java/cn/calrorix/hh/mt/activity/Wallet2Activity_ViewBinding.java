/*
 * Looks up the wallet screen's views in a given root view, stores eight of them into
 * Wallet2Activity's fields, and routes taps on ten views to the activity's single onViewClicked
 * method through debouncing listeners. The constructor does every lookup and attaches every
 * listener in one pass. unbind later reverses this by clearing the activity's view fields and
 * detaching each listener. The private view fields exist so unbind can still reach clickable views
 * the activity keeps no field for. Each binding may be unbound once; a second call throws.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Wallet2Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private Wallet2Activity target;

  /**
   * Each of these ten fields holds a clickable view so unbind can remove its listener, including
   * views the activity itself never stores.
   */
  private View viewCoinIntro;

  private View viewChenIntro;

  private View viewRechargeAnchorChen;

  private View viewDetail;

  private View viewRecharge;

  private View viewDetailAnchorChen;

  private View viewRechargeAnchorExchange;

  private View viewGoldRecharge;

  private View viewGoldTips;

  private View viewGoldDetail;

  /**
   * Binds against the activity's window decor view, so every id is searched across the whole
   * window content.
   */
  @UiThread
  public Wallet2Activity_ViewBinding(Wallet2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an error quoting its description string when the id is absent,
   * and castView fails if the view is not of the requested class. So a layout lacking any of these
   * ids stops binding at the first missing one, with the fields assigned before it already set.
   */
  @UiThread
  public Wallet2Activity_ViewBinding(final Wallet2Activity target, View view) {
    this.target = target;

    // Reused for each clickable view: it takes the lookup result, is cast into the activity field
    // where one exists, and is kept in the matching private field.
    View clickView;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.wallet_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvBalance = Utils.findRequiredViewAsType(view, R.id.wallet_tv_balance, "field 'mTvBalance'", TextView.class);
    clickView = Utils.findRequiredView(view, R.id.wallet_tv_coin_intro, "field 'mCoinIntro' and method 'onViewClicked'");
    target.mCoinIntro = Utils.castView(clickView, R.id.wallet_tv_coin_intro, "field 'mCoinIntro'", TextView.class);
    viewCoinIntro = clickView;
    // All ten listeners forward the tapped view to target.onViewClicked. DebouncingOnClickListener
    // shares one enabled flag across instances, so a second tap on any of these views before the
    // main thread runs its next posted task is dropped.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookup with no cast and no click handler, so it is stored as an untyped View.
    target.mChenView = Utils.findRequiredView(view, R.id.wallet_anchor_view_chen, "field 'mChenView'");
    clickView = Utils.findRequiredView(view, R.id.wallet_tv_chen_intro, "field 'mChenIntro' and method 'onViewClicked'");
    target.mChenIntro = Utils.castView(clickView, R.id.wallet_tv_chen_intro, "field 'mChenIntro'", TextView.class);
    viewChenIntro = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBalanceChen = Utils.findRequiredViewAsType(view, R.id.wallet_tv_balance_anchor_chen, "field 'mTvBalanceChen'", TextView.class);
    clickView = Utils.findRequiredView(view, R.id.wallet_btn_recharge_anchor_chen, "field 'mTvChenWithdraw' and method 'onViewClicked'");
    target.mTvChenWithdraw = Utils.castView(clickView, R.id.wallet_btn_recharge_anchor_chen, "field 'mTvChenWithdraw'", TextView.class);
    viewRechargeAnchorChen = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGoldBalance = Utils.findRequiredViewAsType(view, R.id.gold_tv_balance, "field 'mTvGoldBalance'", TextView.class);
    // From here on the views are bound only for clicks: nothing is written to the activity, and
    // the private field is the sole reference kept.
    clickView = Utils.findRequiredView(view, R.id.wallet_tv_detail, "method 'onViewClicked'");
    viewDetail = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.wallet_btn_recharge, "method 'onViewClicked'");
    viewRecharge = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.wallet_tv_detail_anchor_chen, "method 'onViewClicked'");
    viewDetailAnchorChen = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.wallet_btn_recharge_anchor_exchange, "method 'onViewClicked'");
    viewRechargeAnchorExchange = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.gold_btn_recharge, "method 'onViewClicked'");
    viewGoldRecharge = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.tv_gold_tips, "method 'onViewClicked'");
    viewGoldTips = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.gold_tv_detail, "method 'onViewClicked'");
    viewGoldDetail = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once, because the null check on target makes a second call throw
   * IllegalStateException. Clearing the activity's fields lets the views be released with the
   * window. Removing each listener drops the anonymous listener's captured reference to the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    Wallet2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mTvBalance = null;
    target.mCoinIntro = null;
    target.mChenView = null;
    target.mChenIntro = null;
    target.mTvBalanceChen = null;
    target.mTvChenWithdraw = null;
    target.mTvGoldBalance = null;

    viewCoinIntro.setOnClickListener(null);
    viewCoinIntro = null;
    viewChenIntro.setOnClickListener(null);
    viewChenIntro = null;
    viewRechargeAnchorChen.setOnClickListener(null);
    viewRechargeAnchorChen = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewDetailAnchorChen.setOnClickListener(null);
    viewDetailAnchorChen = null;
    viewRechargeAnchorExchange.setOnClickListener(null);
    viewRechargeAnchorExchange = null;
    viewGoldRecharge.setOnClickListener(null);
    viewGoldRecharge = null;
    viewGoldTips.setOnClickListener(null);
    viewGoldTips = null;
    viewGoldDetail.setOnClickListener(null);
    viewGoldDetail = null;
  }
}
