/*
 * Wires SmallSeatItemLayout's @BindView fields: the constructor looks up each view by id in the
 * source view, with a type check, and assigns it to the target. unbind nulls those fields and the
 * target reference, and a second call throws.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class SmallSeatItemLayout_ViewBinding implements Unbinder {
  private SmallSeatItemLayout target;

  @UiThread
  public SmallSeatItemLayout_ViewBinding(SmallSeatItemLayout target) {
    // With the target itself as source, the ids are searched inside the layout's own inflated
    // children.
    this(target, target);
  }

  @UiThread
  public SmallSeatItemLayout_ViewBinding(SmallSeatItemLayout target, View source) {
    this.target = target;

    // The "required" lookups fail when the id is absent or has the wrong type, and the quoted
    // field name identifies the field in that error.
    target.mSeatView = Utils.findRequiredView(source, R.id.seat_view, "field 'mSeatView'");
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.seat_background, "field 'mBackground'", ImageView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.seat_avatar_default, "field 'mAvatarImage'", ShapeableImageView.class);
    target.mHeadwearLayout = Utils.findRequiredViewAsType(source, R.id.seat_headwear, "field 'mHeadwearLayout'", HeadwearLayout.class);
    target.mCapView = Utils.findRequiredViewAsType(source, R.id.seat_cap, "field 'mCapView'", ImageView.class);
    target.mMacIconView = Utils.findRequiredViewAsType(source, R.id.seat_mac, "field 'mMacIconView'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.seat_frame, "field 'mFrameLayout'", FrameLayout.class);
    target.mFaceSvga = Utils.findRequiredViewAsType(source, R.id.seat_face, "field 'mFaceSvga'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallSeatItemLayout target = this.target;
    // A null target means unbind already ran; this is what turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls only the bound views; mGiftAnimLayout, which init looks up itself, is left as is.
    target.mSeatView = null;
    target.mBackground = null;
    target.mAvatarImage = null;
    target.mHeadwearLayout = null;
    target.mCapView = null;
    target.mMacIconView = null;
    target.mFrameLayout = null;
    target.mFaceSvga = null;
  }
}
