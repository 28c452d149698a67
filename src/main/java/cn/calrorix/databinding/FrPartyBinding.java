/*
 * Abstract binding base for fr_party that keeps the layout's banner, indicator and ViewPager2 as
 * final fields. The subclass looks these views up and passes them through this constructor. The
 * constructor forwards the other arguments to ViewDataBinding and stores each view unchanged.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.convenientbanner.ConvenientBanner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base binding for layout fr_party; each view field is non-null because the layout declares its
 * id.
 */
public abstract class FrPartyBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  public FrPartyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner banner, MagicIndicator indicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }
}
