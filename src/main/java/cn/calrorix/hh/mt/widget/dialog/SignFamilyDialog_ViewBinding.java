/*
 * Binds SignFamilyDialog's edit field and counter text, and routes clicks on its close and OK
 * views to onViewClicked, which tells them apart by id. unbind clears the fields, detaches both
 * listeners and throws if it is called a second time.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class SignFamilyDialog_ViewBinding implements Unbinder {
  private SignFamilyDialog target;

  private View view2131362368;

  private View view2131362370;

  @UiThread
  public SignFamilyDialog_ViewBinding(SignFamilyDialog target) {
    // Uses the window decor view, so setContentView must run first, as the dialog's constructor
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFamilyDialog_ViewBinding(final SignFamilyDialog target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.dialog_sign_family_edit, "field 'mEditText'", EditText.class);
    target.mTvWords = Utils.findRequiredViewAsType(source, R.id.dialog_sign_family_words, "field 'mTvWords'", TextView.class);
    View view;
    // Close and OK have no fields on the dialog, so these two private fields are the only
    // references unbind uses to detach them.
    view = Utils.findRequiredView(source, R.id.dialog_sign_family_close, "method 'onViewClicked'");
    view2131362368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sign_family_ok, "method 'onViewClicked'");
    view2131362370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFamilyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTvWords = null;

    // Nulling the listeners releases the dialog held by the anonymous classes.
    view2131362368.setOnClickListener(null);
    view2131362368 = null;
    view2131362370.setOnClickListener(null);
    view2131362370 = null;
  }
}
