/*
 * Holds typed references to the user icon and the two text views of the room_msg_notice layout.
 * RoomMsgNoticeBindingImpl passes them in after mapping the inflated views; tvContent and
 * tvUsername share a type, so their argument order must be kept.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.weight.UserIconView;

public abstract class RoomMsgNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final UserIconView userIcon;

  public RoomMsgNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvUsername, UserIconView userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvUsername = tvUsername;
    this.userIcon = userIcon;
  }
}
