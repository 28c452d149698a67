/*
 * Abstract binding that holds the ten views of ac_about in typed final fields. Subclasses pass the
 * views to the constructor, which forwards the first three arguments to ViewDataBinding and stores
 * the rest unchanged.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout ac_about; each view field is non-null because the layout declares its
 * id.
 */
public abstract class AcAboutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCustomer;

  @NonNull
  public final FrameLayout flFeedback;

  @NonNull
  public final FrameLayout flVersion;

  @NonNull
  public final FrameLayout flWebsite;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvPolicyAgreement;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Views are taken in a fixed order, four FrameLayouts, then two ImageViews, then four TextViews,
   * and stored as given with no lookup here, so a subclass must pass them in exactly this order.
   */
  public AcAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCustomer, FrameLayout flFeedback, FrameLayout flVersion, FrameLayout flWebsite,
      ImageView ivBack, ImageView ivLogo, TextView tvPolicyAgreement, TextView tvProvider,
      TextView tvUserAgreement, TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCustomer = flCustomer;
    this.flFeedback = flFeedback;
    this.flVersion = flVersion;
    this.flWebsite = flWebsite;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.tvPolicyAgreement = tvPolicyAgreement;
    this.tvProvider = tvProvider;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersionName = tvVersionName;
  }
}
