/*
 * Keeps the three rank images of room_rank, in first, second, third order both in the fields and
 * in the constructor parameters. The subclass finds them by id and passes them in, and the fields
 * are set once and never changed.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout room_rank; each view field is non-null because the layout declares its
 * id.
 */
public abstract class RoomRankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRankFirst;

  @NonNull
  public final ImageView ivRankSecond;

  @NonNull
  public final ImageView ivRankThird;

  /**
   * The parameter order is first, second, third, and it must match the slot order passed by the
   * subclass.
   */
  public RoomRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRankFirst, ImageView ivRankSecond, ImageView ivRankThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRankFirst = ivRankFirst;
    this.ivRankSecond = ivRankSecond;
    this.ivRankThird = ivRankThird;
  }
}
