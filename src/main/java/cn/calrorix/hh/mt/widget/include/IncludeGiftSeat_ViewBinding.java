/*
 * Binds the cover, avatar and seat-number views of an IncludeGiftSeat by id, and nulls them on
 * unbind. After unbind the target reference is cleared, so a second unbind throws.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

import x.lib.view.image.round.RoundedImageView;

public class IncludeGiftSeat_ViewBinding implements Unbinder {
  private IncludeGiftSeat target;

  @UiThread
  public IncludeGiftSeat_ViewBinding(IncludeGiftSeat target, View source) {
    this.target = target;

    // The cover only needs to exist, so it uses the untyped lookup; the other two lookups also
    // check the view class.
    target.mSeatCover = Utils.findRequiredView(source, R.id.seat_cover, "field 'mSeatCover'");
    target.mSeatAvatar = Utils.findRequiredViewAsType(source, R.id.seat_avatar, "field 'mSeatAvatar'", RoundedImageView.class);
    target.mSeatNo = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'mSeatNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeGiftSeat target = this.target;
    // A null target shows that the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeatCover = null;
    target.mSeatAvatar = null;
    target.mSeatNo = null;
  }
}
