/*
 * Keeps final references to a LinearLayout, five TextViews and a UserAvatarView from one layout,
 * so callers can use them without lookups. A subclass supplies each view, already cast, after
 * ViewDataBinding has been set up with the component, root and field count.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.weight.UserAvatarView;

/**
 * Base binding for layout ac_my_earnings; each view field is non-null because the layout declares
 * its id.
 */
public abstract class AcMyEarningsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvAgentId;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYesterday;

  @NonNull
  public final UserAvatarView userHead;

  public AcMyEarningsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout toolbar, TextView tvAgentId, TextView tvAll, TextView tvName, TextView tvToday,
      TextView tvYesterday, UserAvatarView userHead) {
    // Java requires super to come first; each final field is then assigned exactly once from the
    // arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvAgentId = tvAgentId;
    this.tvAll = tvAll;
    this.tvName = tvName;
    this.tvToday = tvToday;
    this.tvYesterday = tvYesterday;
    this.userHead = userHead;
  }
}
