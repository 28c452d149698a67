/*
 * ButterKnife binder for BankCardNextActivity. It looks up the five labels and fields plus the
 * next button in the given root, which is the window's decor view by default, and routes the
 * button's clicks to onViewClicked. It keeps the button in bankNextView so unbind can detach the
 * listener after clearing the fields.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class BankCardNextActivity_ViewBinding implements Unbinder {
  private BankCardNextActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View bankNextView;

  @UiThread
  public BankCardNextActivity_ViewBinding(BankCardNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardNextActivity_ViewBinding(final BankCardNextActivity target, View source) {
    this.target = target;

    View view;
    target.mBankNo = Utils.findRequiredViewAsType(source, R.id.bank_no, "field 'mBankNo'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'mName'", TextView.class);
    target.mIdNo = Utils.findRequiredViewAsType(source, R.id.bank_id_no_tv, "field 'mIdNo'", TextView.class);
    target.bankPhoneEdit = Utils.findRequiredViewAsType(source, R.id.bank_phone_edit, "field 'bankPhoneEdit'", EditText.class);
    target.mBankType = Utils.findRequiredViewAsType(source, R.id.bank_type_tv, "field 'mBankType'", TextView.class);
    // The plain view is fetched first because it is both cast into bankNext and given the click
    // listener; the description names both uses for the error ButterKnife raises when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.bank_next, "field 'bankNext' and method 'onViewClicked'");
    target.bankNext = Utils.castView(view, R.id.bank_next, "field 'bankNext'", Button.class);
    bankNextView = view;
    // DebouncingOnClickListener drops fast repeat taps, which helps keep verifyConfirm from firing
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardNextActivity target = this.target;
    // A second unbind throws, because target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankNo = null;
    target.mName = null;
    target.mIdNo = null;
    target.bankPhoneEdit = null;
    target.mBankType = null;
    target.bankNext = null;

    // Removing the listener drops its reference to the activity, which it holds through the final
    // target parameter.
    bankNextView.setOnClickListener(null);
    bankNextView = null;
  }
}
