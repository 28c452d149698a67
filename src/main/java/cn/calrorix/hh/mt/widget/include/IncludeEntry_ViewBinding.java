/*
 * Binds the six view fields of an IncludeEntry to views found by id under a source view, and
 * clears them again on unbind. The constructor looks up one ImageView and five ConvenientBanner
 * views. unbind drops the target reference before nulling the fields, so a second call throws
 * instead of clearing twice.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.csh.chat.app.R;

public class IncludeEntry_ViewBinding implements Unbinder {
  private IncludeEntry target;

  @UiThread
  public IncludeEntry_ViewBinding(IncludeEntry target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and names the field in the message.
    target.mEntryIcon0 = Utils.findRequiredViewAsType(source, R.id.entry_0, "field 'mEntryIcon0'", ImageView.class);
    target.mEntryBanner = Utils.findRequiredViewAsType(source, R.id.entry_0_banner, "field 'mEntryBanner'", ConvenientBanner.class);
    target.mEntryBanner1 = Utils.findRequiredViewAsType(source, R.id.entry_1_banner, "field 'mEntryBanner1'", ConvenientBanner.class);
    target.mEntryBanner2 = Utils.findRequiredViewAsType(source, R.id.entry_2_banner, "field 'mEntryBanner2'", ConvenientBanner.class);
    target.mEntryBanner3 = Utils.findRequiredViewAsType(source, R.id.entry_3_banner, "field 'mEntryBanner3'", ConvenientBanner.class);
    target.mEntryBanner4 = Utils.findRequiredViewAsType(source, R.id.entry_4_banner, "field 'mEntryBanner4'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeEntry target = this.target;
    // A null target means unbind has already run, so a repeat call is rejected rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the IncludeEntry object stays reachable.
    target.mEntryIcon0 = null;
    target.mEntryBanner = null;
    target.mEntryBanner1 = null;
    target.mEntryBanner2 = null;
    target.mEntryBanner3 = null;
    target.mEntryBanner4 = null;
  }
}
