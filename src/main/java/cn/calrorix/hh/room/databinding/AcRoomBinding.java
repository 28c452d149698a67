/*
 * Holds typed references to the four views of ac_room that have ids, set once by the constructor
 * and never changed. AcRoomBindingImpl finds the views and passes them in, and _localFieldCount is
 * handed on to ViewDataBinding unchanged.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.calrorix.hh.room.weight.RoomBackgroundView;
import cn.calrorix.hh.room.weight.RoomTitleView;

/**
 * Base binding for layout ac_room; each view field is non-null because the layout declares its id.
 */
public abstract class AcRoomBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llIndex;

  @NonNull
  public final RoomBackgroundView roomBackground;

  @NonNull
  public final RoomTitleView roomTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The view parameters come in alphabetical order of their names, not layout order, so callers
   * must pass them in exactly this position.
   */
  public AcRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llIndex, RoomBackgroundView roomBackground, RoomTitleView roomTitle,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llIndex = llIndex;
    this.roomBackground = roomBackground;
    this.roomTitle = roomTitle;
    this.viewPager = viewPager;
  }
}
