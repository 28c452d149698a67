/*
 * Holds the two TextViews, the ImageView and the VerificationCodeView of one layout as final
 * fields, set once by a subclass constructor after ViewDataBinding is initialised.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.weight.verification.VerificationCodeView;

/**
 * Base binding for layout ac_input_code; each view field is non-null because the layout declares
 * its id.
 */
public abstract class AcInputCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final VerificationCodeView vcvCode;

  public AcInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSend, ImageView ivBack, TextView tvHint, VerificationCodeView vcvCode) {
    // Argument order here fixes which mapped slot each subclass cast lands in, so both must change
    // together.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSend = tvSend;
    this.ivBack = ivBack;
    this.tvHint = tvHint;
    this.vcvCode = vcvCode;
  }
}
