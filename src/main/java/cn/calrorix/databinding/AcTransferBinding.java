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
 *
 * <p>Field names follow the callers, not the ids: c = llSearch, d = llTransfer, e = etMoney, f =
 * etSearch, g = ivBack, h = ivClear, i = ivDelete, j = ivDetail, k = ivHead, l = recyclerView, m =
 * refreshLayout, p = tvBalance, q = tvTransfer, r = tvUserName.
 */
public abstract class AcTransferBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final EditText e;

  @NonNull
  public final EditText f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final ImageView j;

  @NonNull
  public final ImageView k;

  @NonNull
  public final RecyclerView l;

  @NonNull
  public final SmartRefreshLayout m;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  public AcTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout c, LinearLayout d, EditText e, EditText f, ImageView g, ImageView h, ImageView i,
      ImageView j, ImageView k, RecyclerView l, SmartRefreshLayout m, TextView p, TextView q,
      TextView r) {
    super(_bindingComponent, _root, _localFieldCount);
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.p = p;
    this.q = q;
    this.r = r;
  }
}
