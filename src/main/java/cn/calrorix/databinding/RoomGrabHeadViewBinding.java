package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout room_grab_head_view; each view field is non-null because the layout
 * declares its id.
 *
 * <p>Field names follow the callers, not the ids: b = llRoom, c = tvGrab, d = ivAvatar, e =
 * tvContent, f = tvName.
 */
public abstract class RoomGrabHeadViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  public RoomGrabHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout b, TextView c, ImageView d, TextView e, TextView f) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }
}
