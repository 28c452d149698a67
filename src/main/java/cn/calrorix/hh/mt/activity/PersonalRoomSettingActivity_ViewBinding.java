/*
 * Looks up PersonalRoomSettingActivity's views inside a given root, stores them in the activity's
 * fields, and routes clicks on the cover, category and start-live views to the activity's
 * onViewClick; unbind reverses both steps. The one-argument constructor binds against the window's
 * decor view, so it must run after the content view has been set. References to the three
 * clickable views are kept only so unbind can detach their listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

/**
 * Binds PersonalRoomSettingActivity's cover, title, category, family and agreement views, and
 * routes the cover, category and start-live clicks to onViewClick.
 */
public class PersonalRoomSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private PersonalRoomSettingActivity target;

  private View viewRoomSettingCover;

  private View viewRoomSettingCategory;

  private View viewRoomSettingStartLive;

  @UiThread
  public PersonalRoomSettingActivity_ViewBinding(PersonalRoomSettingActivity target) {
    // Uses the whole window's decor view as the root, so every id is looked up in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRoomSettingActivity_ViewBinding(final PersonalRoomSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup so the same view can be cast into a field and also kept for
    // unbind.
    View view;
    target.mAuditResult = Utils.findRequiredViewAsType(source, R.id.room_setting_cover_audit, "field 'mAuditResult'", TextView.class);
    target.mCover =Utils.castView(view = Utils.findRequiredView(source, R.id.room_setting_cover, "field 'mCover' and method 'onViewClick'"), R.id.room_setting_cover, "field 'mCover'", ImageView.class);
    viewRoomSettingCover = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so one burst
    // of taps reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.room_setting_edit, "field 'mEditText'", EditText.class);
    target.mCategory =Utils.castView(view = Utils.findRequiredView(source, R.id.room_setting_category, "field 'mCategory' and method 'onViewClick'"), R.id.room_setting_category, "field 'mCategory'", TextView.class);
    viewRoomSettingCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mFamily = Utils.findRequiredViewAsType(source, R.id.room_setting_family, "field 'mFamily'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.room_setting_check, "field 'mCheckBox'", CheckBox.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.room_setting_agreement, "field 'mAgreement'", TextView.class);
    // The start-live view has no field in the activity; it is looked up only to attach its click.
    view = Utils.findRequiredView(source, R.id.room_setting_start_live, "method 'onViewClick'");
    viewRoomSettingStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRoomSettingActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuditResult = null;
    target.mCover = null;
    target.mEditText = null;
    target.mCategory = null;
    target.mFamily = null;
    target.mCheckBox = null;
    target.mAgreement = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the activity.
    viewRoomSettingCover.setOnClickListener(null);
    viewRoomSettingCover = null;
    viewRoomSettingCategory.setOnClickListener(null);
    viewRoomSettingCategory = null;
    viewRoomSettingStartLive.setOnClickListener(null);
    viewRoomSettingStartLive = null;
  }
}
