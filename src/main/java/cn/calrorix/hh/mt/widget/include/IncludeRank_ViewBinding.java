/*
 * Looks up five required child views in the given source by id and stores them in the target's
 * fields. The target is kept so that unbind() can null the same fields later.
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

/**
 * Binds the avatar and the rank, name, noble and value labels of an IncludeRank row; unbind()
 * clears them again.
 */
public class IncludeRank_ViewBinding implements Unbinder {
  private IncludeRank target;

  @UiThread
  public IncludeRank_ViewBinding(IncludeRank target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.item_rank_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_rank, "field 'mTvRank'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_name, "field 'mTvName'", TextView.class);
    target.mTvNoble = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_noble, "field 'mTvNoble'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeRank target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvRank = null;
    target.mTvName = null;
    target.mTvNoble = null;
    target.mTvValue = null;
  }
}
