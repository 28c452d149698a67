/*
 * Holds final references to the title bar's two icons (collect, menu) and two texts (hot, title),
 * set once by the constructor from views a subclass has already located. RoomTitleView reads them
 * to set text, selection and click listeners.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout room_title; each view field is non-null because the layout declares its
 * id.
 */
public abstract class RoomTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is how many observables the subclass watches; RoomTitleBindingImpl passes 0.
   */
  public RoomTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCollect, ImageView ivMenu, TextView tvHot, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCollect = ivCollect;
    this.ivMenu = ivMenu;
    this.tvHot = tvHot;
    this.tvTitle = tvTitle;
  }
}
