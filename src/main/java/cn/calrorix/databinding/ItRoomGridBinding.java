/*
 * Holds final, non-null references to the eleven named child views of one layout: five
 * UserAvatarView instances, two ImageViews, three TextViews and one plain View. Callers reach
 * these views directly instead of looking them up. A subclass resolves the views, then passes them
 * to the constructor, which stores each one exactly once.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.weight.UserAvatarView;

/**
 * Base binding for layout it_room_grid; each view field is non-null because the layout declares
 * its id.
 */
public abstract class ItRoomGridBinding extends ViewDataBinding {
  @NonNull
  public final UserAvatarView avatar1;

  @NonNull
  public final UserAvatarView avatar2;

  @NonNull
  public final UserAvatarView avatar3;

  @NonNull
  public final UserAvatarView avatar4;

  @NonNull
  public final UserAvatarView avatar5;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTag;

  /**
   * Typed only as View, so widget-specific calls on it need a cast.
   */
  @NonNull
  public final View layoutBorder;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvRoomName;

  /**
   * The parameters come in a fixed order that differs from the layout's order, and callers must
   * match it. Same-typed arguments, such as the three TextViews or the five avatars, would be
   * silently swapped if passed out of position.
   */
  public ItRoomGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserAvatarView avatar1, UserAvatarView avatar2, UserAvatarView avatar3,
      UserAvatarView avatar4, UserAvatarView avatar5, ImageView ivCover, ImageView ivTag,
      View layoutBorder, TextView tvCategory, TextView tvHeat, TextView tvRoomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.ivCover = ivCover;
    this.ivTag = ivTag;
    this.layoutBorder = layoutBorder;
    this.tvCategory = tvCategory;
    this.tvHeat = tvHeat;
    this.tvRoomName = tvRoomName;
  }
}
