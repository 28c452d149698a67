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
 * Binds the tag, avatar, name, focus, level and coin views of an IncludeRankTop podium place;
 * unbind() clears them again.
 */
public class IncludeRankTop_ViewBinding implements Unbinder {
  private IncludeRankTop target;

  @UiThread
  public IncludeRankTop_ViewBinding(IncludeRankTop target, View source) {
    this.target = target;

    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.include_rank_tag, "field 'mIvTag'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.include_rank_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.include_rank_name, "field 'mTvName'", TextView.class);
    target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.include_rank_focus, "field 'mTvFocus'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.include_rank_level, "field 'mTvLevel'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.include_rank_coin, "field 'mTvCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeRankTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTag = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvFocus = null;
    target.mTvLevel = null;
    target.mTvCoin = null;
  }
}
