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
 *
 * <p>Field names follow the callers, not the ids: d = llIndex, e = roomBackground, f = roomTitle,
 * g = viewPager.
 */
public abstract class AcRoomBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout d;

  @NonNull
  public final RoomBackgroundView e;

  @NonNull
  public final RoomTitleView f;

  @NonNull
  public final ViewPager2 g;

  public AcRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout d,
      RoomBackgroundView e, RoomTitleView f, ViewPager2 g) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }
}
