/*
 * Abstract binding base for index_navigation_room_bar that holds five ImageViews from the layout,
 * ivRoom1 to ivRoom5, as final fields. The subclass supplies them in numeric order. This
 * constructor forwards its first three arguments to ViewDataBinding and then stores each view
 * exactly as passed.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the {@code <merge>} layout index_navigation_room_bar (bound through the view it
 * is inflated into); each view field is non-null because the layout declares its id.
 */
public abstract class IndexNavigationRoomBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRoom1;

  @NonNull
  public final ImageView ivRoom2;

  @NonNull
  public final ImageView ivRoom3;

  @NonNull
  public final ImageView ivRoom4;

  @NonNull
  public final ImageView ivRoom5;

  public IndexNavigationRoomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRoom1, ImageView ivRoom2, ImageView ivRoom3, ImageView ivRoom4,
      ImageView ivRoom5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRoom1 = ivRoom1;
    this.ivRoom2 = ivRoom2;
    this.ivRoom3 = ivRoom3;
    this.ivRoom4 = ivRoom4;
    this.ivRoom5 = ivRoom5;
  }
}
