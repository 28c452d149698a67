package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

/**
 * Connects the unbind card screen's five text views to the activity's fields and routes taps on
 * the confirm view to onViewClicked. The constructor finds each view by id under the source view,
 * casting the text views to TextView. The confirm view has no field and is kept here only so
 * unbind can remove its listener. unbind clears the fields and the listener, and a second call
 * throws because the target is already gone.
 */
public class UnbindBankActivity_ViewBinding implements Unbinder {
  private UnbindBankActivity target;

  private View view7f0a0d6e;

  @UiThread
  public UnbindBankActivity_ViewBinding(UnbindBankActivity target) {
    // The decor view is searched, so the activity's layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindBankActivity_ViewBinding(final UnbindBankActivity target, View source) {
    this.target = target;

    View view;
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.unbind_card_no, "field 'mCardNo'", TextView.class);
    target.mCardType = Utils.findRequiredViewAsType(source, R.id.unbind_card_type, "field 'mCardType'", TextView.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.unbind_card_name, "field 'mCardName'", TextView.class);
    target.mCardId = Utils.findRequiredViewAsType(source, R.id.unbind_card_id, "field 'mCardId'", TextView.class);
    target.mCardPhone = Utils.findRequiredViewAsType(source, R.id.unbind_card_phone, "field 'mCardPhone'", TextView.class);
    // The confirm view is looked up without a cast because it is only a click target, not a field.
    view = Utils.findRequiredView(source, R.id.unbind_card_sure, "method 'onViewClicked'");
    view7f0a0d6e = view;
    // The debouncing listener ignores taps that follow too quickly, so repeated taps do not start
    // several unbind requests.
    view.setOnClickListener(new DebouncingOnClickListener()  {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardNo = null;
    target.mCardType = null;
    target.mCardName = null;
    target.mCardId = null;
    target.mCardPhone = null;

    // Detaching the listener releases the anonymous listener that refers to the activity.
    view7f0a0d6e.setOnClickListener(null);
    view7f0a0d6e = null;
  }
}
