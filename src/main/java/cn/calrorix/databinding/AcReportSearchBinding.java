/*
 * Holds final references to an EditText, an ImageView, a MagicIndicator, a TextView and a
 * ViewPager from one layout. The subclass passes each view, already cast from its mapped slot,
 * after the base ViewDataBinding is built; none is reassigned afterwards.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base binding for layout ac_report_search; each view field is non-null because the layout
 * declares its id.
 */
public abstract class AcReportSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ViewPager vpResult;

  public AcReportSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ImageView ivClear, MagicIndicator magicIndicator, TextView tvCancel,
      ViewPager vpResult) {
    // The base constructor runs first; then each field takes its argument once.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.magicIndicator = magicIndicator;
    this.tvCancel = tvCancel;
    this.vpResult = vpResult;
  }
}
