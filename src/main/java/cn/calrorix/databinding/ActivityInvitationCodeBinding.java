/*
 * Holds a ConstraintLayout, an EditText, an ImageView, a LinearLayout and a TextView from the
 * activity_invitation_code layout as final typed fields. A subclass constructor assigns each field
 * once.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout activity_invitation_code; each view field is non-null because the layout
 * declares its id.
 */
public abstract class ActivityInvitationCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  /**
   * Comes from slot 1, the first id in the Impl's table.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvBind;

  /**
   * Arguments follow field-name order. To match it, ActivityInvitationCodeBindingImpl passes
   * clSearch from bindings[2] and toolbar from bindings[1].
   */
  public ActivityInvitationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, EditText etSearch, ImageView ivClear, LinearLayout toolbar,
      TextView tvBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.toolbar = toolbar;
    this.tvBind = tvBind;
  }
}
