/*
 * Binds LoginActivity's fields and click handlers to views found under a root view, and clears
 * them again in unbind. The constructor looks up each required view by id and assigns it to the
 * matching target field. The OK button, the timer text and the agreement text get click listeners
 * that forward to onViewClicked, and the welcome view gets a long-click listener that forwards to
 * onLongClick. Those four views are kept in fields so unbind can remove their listeners. mToolBar
 * and mWebDialog are not set here.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these four fields holds a view that has a listener, so unbind can detach it.
   */
  private View view7f0a06d7;

  private View view7f0a06dc;

  private View view7f0a06d4;

  private View view7f0a06eb;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is not found, and the quoted description names the field
    // in that failure.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.login_btn_ok, "field 'mBtnOk'", Button.class);
    view7f0a06d7 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding, and onViewClicked adds
    // its own fast-double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginAreaCode = Utils.findRequiredViewAsType(source, R.id.login_area_code, "field 'loginAreaCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.login_edit_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_edit_timer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = Utils.castView(view, R.id.login_edit_timer, "field 'tvTimer'", TextView.class);
    view7f0a06dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.loginPwdPhone = Utils.findRequiredViewAsType(source, R.id.login_pwd_phone, "field 'loginPwdPhone'", EditText.class);
    target.loginPwdEdit = Utils.findRequiredViewAsType(source, R.id.login_pwd_edit, "field 'loginPwdEdit'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_agreement, "field 'mAgreement' and method 'onViewClicked'");
    target.mAgreement = Utils.castView(view, R.id.login_agreement, "field 'mAgreement'", TextView.class);
    view7f0a06d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The welcome view has no field on the target; only its long click is bound.
    view = Utils.findRequiredView(source, R.id.login_welcome, "method 'onLongClick'");
    view7f0a06eb = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mBtnOk = null;
    target.loginAreaCode = null;
    target.etCode = null;
    target.tvTimer = null;
    target.llVerify = null;
    target.llPwd = null;
    target.loginPwdPhone = null;
    target.loginPwdEdit = null;
    target.mCheckBox = null;
    target.mAgreement = null;

    // Clearing the listeners drops their references to the activity, and each view field is then
    // nulled as well.
    view7f0a06d7.setOnClickListener(null);
    view7f0a06d7 = null;
    view7f0a06dc.setOnClickListener(null);
    view7f0a06dc = null;
    view7f0a06d4.setOnClickListener(null);
    view7f0a06d4 = null;
    view7f0a06eb.setOnLongClickListener(null);
    view7f0a06eb = null;
  }
}
