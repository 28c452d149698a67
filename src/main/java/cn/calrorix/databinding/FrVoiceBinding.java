/*
 * Abstract binding base for fr_voice that keeps the layout's ViewPager2 as a final field. The
 * subclass finds the pager and hands it to this constructor, which forwards the other arguments to
 * ViewDataBinding.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base binding for layout fr_voice; each view field is non-null because the layout declares its
 * id.
 */
public abstract class FrVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  public FrVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }
}
