/*
 * Exposes a TextView, an ImageView and a VerificationCodeView of one layout as final fields that a
 * subclass fills once after ViewDataBinding is constructed.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.weight.verification.VerificationCodeView;

/**
 * Base binding for layout ac_pass_verify; each view field is non-null because the layout declares
 * its id.
 */
public abstract class AcPassVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvForget;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final VerificationCodeView vcvCode;

  public AcPassVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvForget, ImageView ivBack, VerificationCodeView vcvCode) {
    // The subclass relies on this parameter order when it passes its casts from the mapped slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvForget = tvForget;
    this.ivBack = ivBack;
    this.vcvCode = vcvCode;
  }
}
