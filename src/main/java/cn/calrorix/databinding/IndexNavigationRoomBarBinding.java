package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the {@code <merge>} layout index_navigation_room_bar (bound through the view it
 * is inflated into); each view field is non-null because the layout declares its id.
 *
 * <p>Field names follow the callers, not the ids: a = ivRoom1, b = ivRoom2, c = ivRoom3, d =
 * ivRoom4, e = ivRoom5.
 */
public abstract class IndexNavigationRoomBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView a;

  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  public IndexNavigationRoomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView a, ImageView b, ImageView c, ImageView d, ImageView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }
}
