/*
 * Gives the ac_wallet layout's three image views, its refresh container and fifteen text views as
 * final typed fields. A subclass locates the views and hands them to the one constructor, which
 * stores each in its field; nothing here changes them afterwards.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base binding for layout ac_wallet; each view field is non-null because the layout declares its
 * id.
 */
public abstract class AcWalletBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final ImageView ivBg4;

  /**
   * The only non-platform view here; AcWalletBindingImpl fills it from bindings[2].
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * tvCardNo is the first TextView parameter, yet it comes from the last slot, bindings[19].
   */
  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDetail1;

  @NonNull
  public final TextView tvDetail2;

  @NonNull
  public final TextView tvDetail3;

  @NonNull
  public final TextView tvDetail5;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvExchange5;

  @NonNull
  public final TextView tvExchangeCoin;

  @NonNull
  public final TextView tvGameCoin;

  @NonNull
  public final TextView tvGoldBalance;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvStarChen;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvWithout;

  /**
   * Parameters follow alphabetical field order, not position in the layout. Fifteen of them are
   * TextViews, so a subclass that swaps two still compiles but binds the wrong view.
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
   * tracks.
   */
  public AcWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivBankLogo, ImageView ivBg4, SmartRefreshLayout refreshLayout,
      TextView tvCardNo, TextView tvCoin, TextView tvDetail1, TextView tvDetail2,
      TextView tvDetail3, TextView tvDetail5, TextView tvExchange, TextView tvExchange5,
      TextView tvExchangeCoin, TextView tvGameCoin, TextView tvGoldBalance, TextView tvRecharge,
      TextView tvStarChen, TextView tvTransfer, TextView tvWithout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBankLogo = ivBankLogo;
    this.ivBg4 = ivBg4;
    this.refreshLayout = refreshLayout;
    this.tvCardNo = tvCardNo;
    this.tvCoin = tvCoin;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
    this.tvDetail3 = tvDetail3;
    this.tvDetail5 = tvDetail5;
    this.tvExchange = tvExchange;
    this.tvExchange5 = tvExchange5;
    this.tvExchangeCoin = tvExchangeCoin;
    this.tvGameCoin = tvGameCoin;
    this.tvGoldBalance = tvGoldBalance;
    this.tvRecharge = tvRecharge;
    this.tvStarChen = tvStarChen;
    this.tvTransfer = tvTransfer;
    this.tvWithout = tvWithout;
  }
}
