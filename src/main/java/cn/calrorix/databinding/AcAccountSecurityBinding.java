/*
 * Holds typed references to an ImageView, four LinearLayouts and three TextViews of one layout,
 * and passes the binding component, root and local field count on to ViewDataBinding. A subclass
 * fills the fields once in its constructor; they are final and never reassigned.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout ac_account_security; each view field is non-null because the layout
 * declares its id.
 */
public abstract class AcAccountSecurityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llLoginPass;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llSecondPass;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSecondPass;

  public AcAccountSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout llAccount, LinearLayout llLoginPass, LinearLayout llPhone,
      LinearLayout llSecondPass, TextView tvPhone, TextView tvRemark, TextView tvSecondPass) {
    // The base constructor must run first. The final fields are then set once from the arguments,
    // which the subclass casts from its mapped view array.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llAccount = llAccount;
    this.llLoginPass = llLoginPass;
    this.llPhone = llPhone;
    this.llSecondPass = llSecondPass;
    this.tvPhone = tvPhone;
    this.tvRemark = tvRemark;
    this.tvSecondPass = tvSecondPass;
  }
}
