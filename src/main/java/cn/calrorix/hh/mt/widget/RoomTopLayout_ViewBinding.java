/*
 * Binds RoomTopLayout's eight annotated view fields to views found by id and clears them again on
 * unbind. ButterKnife.bind on the layout reaches the one-argument constructor, which uses the
 * layout itself as the lookup root.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.csh.chat.app.R;

public class RoomTopLayout_ViewBinding implements Unbinder {
  private RoomTopLayout target;

  @UiThread
  public RoomTopLayout_ViewBinding(RoomTopLayout target) {
    this(target, target);
  }

  @UiThread
  public RoomTopLayout_ViewBinding(RoomTopLayout target, View source) {
    this.target = target;

    target.mLocked = Utils.findRequiredViewAsType(source, R.id.top_locked, "field 'mLocked'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'mTitle'", MarqueeTextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.top_tag, "field 'mTag'", TextView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.top_id, "field 'mID'", TextView.class);
    target.mNO = Utils.findRequiredViewAsType(source, R.id.top_no, "field 'mNO'", TextView.class);
    target.mRule = Utils.findRequiredViewAsType(source, R.id.top_rule, "field 'mRule'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.top_more, "field 'mMore'", ImageView.class);
    target.mCollection = Utils.findRequiredViewAsType(source, R.id.top_collection, "field 'mCollection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocked = null;
    target.mTitle = null;
    target.mTag = null;
    target.mID = null;
    target.mNO = null;
    target.mRule = null;
    target.mMore = null;
    target.mCollection = null;
  }
}
