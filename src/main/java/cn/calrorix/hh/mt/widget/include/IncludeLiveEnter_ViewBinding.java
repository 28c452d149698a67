/*
 * Binds the level, noble, guarder, master and text views of an IncludeLiveEnter by id, and nulls
 * them on unbind. Each lookup requires the id to exist and the view to match the stated class.
 * Clearing the target first means a second unbind throws.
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

public class IncludeLiveEnter_ViewBinding implements Unbinder {
  private IncludeLiveEnter target;

  @UiThread
  public IncludeLiveEnter_ViewBinding(IncludeLiveEnter target, View source) {
    this.target = target;

    // Failure here names the field, e.g. a missing live_enter_level view reports field 'mTvLevel'.
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.live_enter_level, "field 'mTvLevel'", TextView.class);
    target.mIvNoble = Utils.findRequiredViewAsType(source, R.id.live_enter_noble, "field 'mIvNoble'", ImageView.class);
    target.mIvGuarder = Utils.findRequiredViewAsType(source, R.id.live_enter_guarder, "field 'mIvGuarder'", ImageView.class);
    target.mIvMaster = Utils.findRequiredViewAsType(source, R.id.live_enter_master, "field 'mIvMaster'", ImageView.class);
    target.mTvEnterTxt = Utils.findRequiredViewAsType(source, R.id.live_enter_txt, "field 'mTvEnterTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeLiveEnter target = this.target;
    // A null target shows that the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The public fields become null, so callers holding this include must not touch them after
    // unbind.
    target.mTvLevel = null;
    target.mIvNoble = null;
    target.mIvGuarder = null;
    target.mIvMaster = null;
    target.mTvEnterTxt = null;
  }
}
