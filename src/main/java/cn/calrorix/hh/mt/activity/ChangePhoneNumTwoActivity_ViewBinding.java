/*
 * ButterKnife binding for ChangePhoneNumTwoActivity. The constructor looks up the two input
 * fields, the commit button and the send text in the given root view and assigns them to the
 * activity's fields. Clicks on the button and the send text both go to onViewClick through
 * debouncing listeners. unbind clears those fields and listeners, and it may be called only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class ChangePhoneNumTwoActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumTwoActivity target;

  /**
   * The commit button, kept so unbind can remove its click listener.
   */
  private View view7f0a0121;

  /**
   * The send-code text, kept for the same reason.
   */
  private View view7f0a0d31;

  @UiThread
  public ChangePhoneNumTwoActivity_ViewBinding(ChangePhoneNumTwoActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumTwoActivity_ViewBinding(final ChangePhoneNumTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_new_phone_num, "field 'mEdtPhoneNum'", AppCompatEditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_veiry_code, "field 'mEdtCode'", AppCompatEditText.class);
    // Fetched first as a plain View because the same view fills a field and gets a listener.
    // castView then requires it to be a Button.
    view = Utils.findRequiredView(source, io.rong.imkit.R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClick'");
    target.mBtnCommit = Utils.castView(view, io.rong.imkit.R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_phone_num, "field 'mTvSendPhoneNum' and method 'onViewClick'");
    target.mTvSendPhoneNum = Utils.castView(view, R.id.tv_send_phone_num, "field 'mTvSendPhoneNum'", TextView.class);
    view7f0a0d31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumTwoActivity target = this.target;
    // A second unbind throws here instead of clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNum = null;
    target.mEdtCode = null;
    target.mBtnCommit = null;
    target.mTvSendPhoneNum = null;

    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a0d31.setOnClickListener(null);
    view7f0a0d31 = null;
  }
}
