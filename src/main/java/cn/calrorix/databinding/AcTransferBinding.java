/*
 * Keeps final references to fourteen views of one layout: two LinearLayouts, two EditTexts, five
 * ImageViews, a RecyclerView, a SmartRefreshLayout and three TextViews. A subclass passes each
 * view, already cast from its mapped slot, to the constructor. The constructor sets up
 * ViewDataBinding first and then assigns every field once.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base binding for layout ac_transfer; each view field is non-null because the layout declares its
 * id.
 */
public abstract class AcTransferBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTransfer;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvUserName;

  /**
   * The parameter order, not the id-to-slot order, decides which slot the subclass passes where.
   * llSearch and llTransfer come first although their ids map to 3 and 8.
   */
  public AcTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSearch, LinearLayout llTransfer, EditText etMoney, EditText etSearch,
      ImageView ivBack, ImageView ivClear, ImageView ivDelete, ImageView ivDetail, ImageView ivHead,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvBalance,
      TextView tvTransfer, TextView tvUserName) {
    // Super must be first; each field below is final and takes its argument exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.llSearch = llSearch;
    this.llTransfer = llTransfer;
    this.etMoney = etMoney;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.ivDetail = ivDetail;
    this.ivHead = ivHead;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBalance = tvBalance;
    this.tvTransfer = tvTransfer;
    this.tvUserName = tvUserName;
  }
}
