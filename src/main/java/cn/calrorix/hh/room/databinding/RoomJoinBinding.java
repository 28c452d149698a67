/*
 * Keeps the svgaLoading view of room_join, in which SvgaLoadCallback plays the join animation. The
 * constructor stores it and passes the rest to ViewDataBinding.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.weight.anim.SVGAAnimView;

/**
 * Base binding for layout room_join; each view field is non-null because the layout declares its
 * id.
 */
public abstract class RoomJoinBinding extends ViewDataBinding {
  @NonNull
  public final SVGAAnimView svgaLoading;

  public RoomJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGAAnimView svgaLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgaLoading = svgaLoading;
  }
}
