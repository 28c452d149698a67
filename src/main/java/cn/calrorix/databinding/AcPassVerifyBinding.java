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
 *
 * <p>Field names follow the callers, not the ids: a = tvForget, b = ivBack, d = vcvCode.
 */
public abstract class AcPassVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView a;

  @NonNull
  public final ImageView b;

  @NonNull
  public final VerificationCodeView d;

  public AcPassVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView a,
      ImageView b, VerificationCodeView d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.d = d;
  }
}
