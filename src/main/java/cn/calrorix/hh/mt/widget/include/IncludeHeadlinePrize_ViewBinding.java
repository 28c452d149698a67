/*
 * Binds the icon, name and coin views of an IncludeHeadlinePrize by id, and nulls them on unbind.
 * Each lookup requires the view to exist and to be of the stated class. unbind clears the target
 * first, so calling it twice throws.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class IncludeHeadlinePrize_ViewBinding implements Unbinder {
  private IncludeHeadlinePrize target;

  @UiThread
  public IncludeHeadlinePrize_ViewBinding(IncludeHeadlinePrize target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here at bind time, not later when setPrizeInfo
    // writes to the view.
    target.mPrizeIcon = Utils.findRequiredViewAsType(source, R.id.headline_prize_icon, "field 'mPrizeIcon'", ImageView.class);
    target.mPrizeName = Utils.findRequiredViewAsType(source, R.id.headline_prize_name, "field 'mPrizeName'", TextView.class);
    target.mPrizeCoin = Utils.findRequiredViewAsType(source, R.id.headline_prize_coin, "field 'mPrizeCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeHeadlinePrize target = this.target;
    // The target is already null when unbind has run before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrizeIcon = null;
    target.mPrizeName = null;
    target.mPrizeCoin = null;
  }
}
