/*
 * Connects UserSetActivity's annotated fields and click handler to its views for ButterKnife: the
 * constructor finds each required view by id, stores it in the activity's field, and gives each of
 * the six clickable views a DebouncingOnClickListener that calls onViewClicked. The clickable
 * views are kept in fields so unbind can detach their listeners and drop every reference, after
 * which the binding can't be used again.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class UserSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks a binding already released.
   */
  private UserSetActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View introEditView;

  private View setAvatarView;

  private View setNickView;

  private View setBirthdayView;

  private View setSexView;

  private View setPhoneView;

  @UiThread
  public UserSetActivity_ViewBinding(UserSetActivity target) {
    // Without a given source, views are looked up in the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetActivity_ViewBinding(final UserSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with the quoted description naming the field or method
    // in the message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.set_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // intro_edit is both a field and a click target, so it is found once, cast to TextView for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.intro_edit, "field 'mEditTextSign' and method 'onViewClicked'");
    target.mEditTextSign = Utils.castView(view, R.id.intro_edit, "field 'mEditTextSign'", TextView.class);
    introEditView = view;
    // Every listener hands the tapped view to the one onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvInfo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.set_avatar, "method 'onViewClicked'");
    setAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_nick, "method 'onViewClicked'");
    setNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_sex, "method 'onViewClicked'");
    setSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_birthday, "method 'onViewClicked'");
    setBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_phone, "method 'onViewClicked'");
    setPhoneView = view;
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
    UserSetActivity target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mEditTextSign = null;
    target.mRvInfo = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    introEditView.setOnClickListener(null);
    introEditView = null;
    setAvatarView.setOnClickListener(null);
    setAvatarView = null;
    setNickView.setOnClickListener(null);
    setNickView = null;
    setSexView.setOnClickListener(null);
    setSexView = null;
    setBirthdayView.setOnClickListener(null);
    setBirthdayView = null;
    setPhoneView.setOnClickListener(null);
    setPhoneView = null;
  }
}
