/*
 * Exposes one ImageView and four TextViews from a layout as final, non-null fields. They are set
 * once, in the constructor, by a subclass that has already found the views.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout it_voice; each view field is non-null because the layout declares its
 * id.
 */
public abstract class ItVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvUserName;

  /**
   * The order is fixed: ivCover, then tvCategory, tvHeat, tvRoomName and tvUserName. Because four
   * of the parameters share the TextView type, a misordered call still compiles and sets the wrong
   * fields.
   */
  public ItVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView tvCategory, TextView tvHeat, TextView tvRoomName,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvCategory = tvCategory;
    this.tvHeat = tvHeat;
    this.tvRoomName = tvRoomName;
    this.tvUserName = tvUserName;
  }
}
