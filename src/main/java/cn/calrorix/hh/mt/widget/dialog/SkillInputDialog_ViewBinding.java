/*
 * Binds SkillInputDialog's edit field and counter, and forwards the edit field's text changes to
 * onTextChanged through a TextWatcher. Clicks on cancel and OK are routed to onViewClicked. The
 * watcher and each clicked view are held in private fields so unbind can remove them, and unbind
 * throws if the binding was already cleared.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class SkillInputDialog_ViewBinding implements Unbinder {
  private SkillInputDialog target;

  private View view2131362857;

  private View view2131362858;

  /**
   * Kept so unbind can remove exactly this watcher; only onTextChanged forwards, and the other two
   * callbacks are empty.
   */
  private TextWatcher view2131362858TextWatcher;

  private View view2131362866;

  @UiThread
  public SkillInputDialog_ViewBinding(SkillInputDialog target) {
    // The one-argument form reads the decor view, while the dialog itself binds through the
    // two-argument form with its own mView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillInputDialog_ViewBinding(final SkillInputDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.input_edit, "field 'mEditText' and method 'onTextChanged'");
    // Cast after the lookup so the same view serves both as the EditText field and as the
    // watcher's host.
    target.mEditText = Utils.castView(view, R.id.input_edit, "field 'mEditText'", EditText.class);
    view2131362858 = view;
    view2131362858TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362858TextWatcher);
    target.mWords = Utils.findRequiredViewAsType(source, R.id.input_words, "field 'mWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_cancel, "method 'onViewClicked'");
    view2131362857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_ok, "method 'onViewClicked'");
    view2131362866 = view;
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
    SkillInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mWords = null;

    ((TextView) view2131362858).removeTextChangedListener(view2131362858TextWatcher);
    // The watcher was removed just above using the same instance that was added, so only now can
    // both references be dropped.
    view2131362858TextWatcher = null;
    view2131362858 = null;

    // Detaching the click listeners releases the dialog they capture.
    view2131362857.setOnClickListener(null);
    view2131362857 = null;
    view2131362866.setOnClickListener(null);
    view2131362866 = null;
  }
}
