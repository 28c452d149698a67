/*
 * Abstract binding for layout_user_avatar that exposes the ConstraintLayout headLayout and the
 * ImageView ivAvatar as final fields, assigned once from views a subclass has already found and
 * cast.
 */
package cn.calrorix.hh.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout layout_user_avatar; each view field is non-null because the layout
 * declares its id.
 */
public abstract class LayoutUserAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The base only stores the views it is given, so the references never change for the binding's
   * lifetime.
   */
  public LayoutUserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headLayout, ImageView ivAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headLayout = headLayout;
    this.ivAvatar = ivAvatar;
  }
}
