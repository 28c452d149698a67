/*
 * Connects FamilyActivity's annotated fields to the views in its layout and sends taps on the four
 * buttons to onViewClicked. The constructor finds each view by id under the given root and stores
 * it in the activity's field. The four clickable views are also kept here, so unbind can later
 * null the activity's fields, detach the listeners and drop all references; a second unbind
 * throws.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks bindings already cleared.
   */
  private FamilyActivity target;

  /**
   * The clickable views are held here as well, so unbind can remove listeners after the activity's
   * fields are nulled.
   */
  private View viewFamilyCommit;

  private View viewFamilyForce;

  private View viewFamilyCancel;

  private View viewFamilyLeave;

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception ButterKnife throws when the id is missing
    // or the view has another type.
    target.mFamilyId = Utils.findRequiredViewAsType(source, R.id.family_sign_edit, "field 'mFamilyId'", TextView.class);
    target.mFamilyAvatar = Utils.findRequiredViewAsType(source, R.id.family_avatar, "field 'mFamilyAvatar'", ImageView.class);
    target.mFamilyTitle = Utils.findRequiredViewAsType(source, R.id.family_sign_title, "field 'mFamilyTitle'", TextView.class);
    target.mFamilyName = Utils.findRequiredViewAsType(source, R.id.family_name, "field 'mFamilyName'", TextView.class);
    target.mFamilyInfo = Utils.findRequiredViewAsType(source, R.id.family_info, "field 'mFamilyInfo'", TextView.class);
    target.mFamilyIntro = Utils.findRequiredViewAsType(source, R.id.family_intro, "field 'mFamilyIntro'", TextView.class);
    target.mFamilyReason = Utils.findRequiredViewAsType(source, R.id.family_reason, "field 'mFamilyReason'", TextView.class);
    target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.family_bottom, "field 'mSuccessView'", LinearLayout.class);
    // Looked up as a plain View first because the same view serves both as the mCommit field and
    // as the click target stored below.
    view = Utils.findRequiredView(source, R.id.family_commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = Utils.castView(view, R.id.family_commit, "field 'mCommit'", Button.class);
    viewFamilyCommit = view;
    // DebouncingOnClickListener drops a rapid second click across all bound views. It then forwards
    // every id to the single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_force, "field 'mForce' and method 'onViewClicked'");
    target.mForce = Utils.castView(view, R.id.family_force, "field 'mForce'", TextView.class);
    viewFamilyForce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_cancel, "field 'familyCancel' and method 'onViewClicked'");
    target.familyCancel = Utils.castView(view, R.id.family_cancel, "field 'familyCancel'", Button.class);
    viewFamilyCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_leave, "field 'familyLeave' and method 'onViewClicked'");
    target.familyLeave = Utils.castView(view, R.id.family_leave, "field 'familyLeave'", Button.class);
    viewFamilyLeave = view;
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
    FamilyActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the guard above.
    this.target = null;

    target.mFamilyId = null;
    target.mFamilyAvatar = null;
    target.mFamilyTitle = null;
    target.mFamilyName = null;
    target.mFamilyInfo = null;
    target.mFamilyIntro = null;
    target.mFamilyReason = null;
    target.mSuccessView = null;
    target.mCommit = null;
    target.mForce = null;
    target.familyCancel = null;
    target.familyLeave = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // holds the activity.
    viewFamilyCommit.setOnClickListener(null);
    viewFamilyCommit = null;
    viewFamilyForce.setOnClickListener(null);
    viewFamilyForce = null;
    viewFamilyCancel.setOnClickListener(null);
    viewFamilyCancel = null;
    viewFamilyLeave.setOnClickListener(null);
    viewFamilyLeave = null;
  }
}
