/*
 * Holds final, non-null references to five named child views of one layout: a LinearLayout, an
 * ImageView and three TextViews. A subclass resolves these views and passes them to the
 * constructor, where each is stored once.
 */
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
 */
public abstract class RoomGrabHeadViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRoom;

  @NonNull
  public final TextView tvGrab;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * The order is llRoom, tvGrab, ivAvatar, tvContent, tvName. Because three of these parameters
   * are TextViews, a misordered call still compiles but binds the wrong views.
   */
  public RoomGrabHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRoom, TextView tvGrab, ImageView ivAvatar, TextView tvContent,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoom = llRoom;
    this.tvGrab = tvGrab;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }
}
