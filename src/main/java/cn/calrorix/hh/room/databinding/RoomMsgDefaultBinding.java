/*
 * Holds typed references to the five widgets of the room_msg_default layout, so callers reach them
 * as fields rather than by ID lookup. RoomMsgDefaultBindingImpl supplies the views after mapping
 * them from the inflated tree.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.weight.UserAvatarView;
import cn.calrorix.hh.base.weight.UserIconView;

public abstract class RoomMsgDefaultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final UserAvatarView userAvatar;

  @NonNull
  public final UserIconView userIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUsername;

  /**
   * Parameters come in a different order from the fields, and tvContent and tvUsername share a
   * type, so passing them in swapped positions would still compile.
   */
  public RoomMsgDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmoji, TextView tvContent, TextView tvUsername, UserAvatarView userAvatar,
      UserIconView userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmoji = ivEmoji;
    this.tvContent = tvContent;
    this.tvUsername = tvUsername;
    this.userAvatar = userAvatar;
    this.userIcon = userIcon;
  }
}
