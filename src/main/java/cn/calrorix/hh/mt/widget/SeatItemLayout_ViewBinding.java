/*
 * Binds twenty-two view fields of SeatItemLayout to child views found by id and nulls them all on
 * unbind. The one-argument constructor passes the target as its own View source, so SeatItemLayout
 * must be a View whose children include every listed id. Three fields take a plain View. The rest
 * are cast to the class named in each call, among them SVGAImageView, ShapeableImageView,
 * HeadwearLayout and PagView.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class SeatItemLayout_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private SeatItemLayout target;

  @UiThread
  public SeatItemLayout_ViewBinding(SeatItemLayout target) {
    this(target, target);
  }

  /**
   * The source may be a root other than the target; every lookup below searches inside it.
   */
  @UiThread
  public SeatItemLayout_ViewBinding(SeatItemLayout target, View source) {
    this.target = target;

    // Plain lookup: only presence is checked, so any View subclass fits. The same holds for
    // seat_content_view and seat_value_view below.
    target.mSeatView = Utils.findRequiredView(source, R.id.seat_view, "field 'mSeatView'");
    target.mVolumeFrame = Utils.findRequiredViewAsType(source, R.id.seat_volume, "field 'mVolumeFrame'", FrameLayout.class);
    target.mCheckBackground = Utils.findRequiredViewAsType(source, R.id.seat_background_check, "field 'mCheckBackground'", ImageView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.seat_background, "field 'mBackground'", ImageView.class);
    target.mTopBackground = Utils.findRequiredViewAsType(source, R.id.seat_top_background, "field 'mTopBackground'", ImageView.class);
    // A cast lookup throws an IllegalStateException naming the quoted field when the id is missing
    // or the view has another class. A layout change that renames or retypes a view therefore
    // breaks binding at construction.
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.seat_avatar_default, "field 'mAvatarImage'", ShapeableImageView.class);
    target.mHeadwearLayout = Utils.findRequiredViewAsType(source, R.id.seat_headwear, "field 'mHeadwearLayout'", HeadwearLayout.class);
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.seat_timer, "field 'mTimerView'", TextView.class);
    target.mCapView = Utils.findRequiredViewAsType(source, R.id.seat_cap, "field 'mCapView'", ImageView.class);
    target.mLoveNameView = Utils.findRequiredViewAsType(source, R.id.seat_name, "field 'mLoveNameView'", TextView.class);
    target.mBossIconView = Utils.findRequiredViewAsType(source, R.id.seat_boss_icon, "field 'mBossIconView'", ImageView.class);
    target.mMacIconView = Utils.findRequiredViewAsType(source, R.id.seat_mac, "field 'mMacIconView'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.seat_frame, "field 'mFrameLayout'", FrameLayout.class);
    target.mFaceSvga = Utils.findRequiredViewAsType(source, R.id.seat_face, "field 'mFaceSvga'", SVGAImageView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.seat_content_view, "field 'mContentLayout'");
    target.mContentIcon = Utils.findRequiredViewAsType(source, R.id.seat_content_icon, "field 'mContentIcon'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.seat_content, "field 'mContentView'", TextView.class);
    target.mValueViewLayout = Utils.findRequiredView(source, R.id.seat_value_view, "field 'mValueViewLayout'");
    target.mValueView = Utils.findRequiredViewAsType(source, R.id.seat_value, "field 'mValueView'", TextView.class);
    target.mSeatLeave = Utils.findRequiredViewAsType(source, R.id.seat_leave, "field 'mSeatLeave'", TextView.class);
    // Needs a Space; putting another view class at this id in the layout makes the cast fail.
    target.mContentSpace = Utils.findRequiredViewAsType(source, R.id.seat_space_2, "field 'mContentSpace'", Space.class);
    // PagView and HeadwearLayout resolve from this package, so they need no import.
    target.mPagView = Utils.findRequiredViewAsType(source, R.id.seat_volume_pag, "field 'mPagView'", PagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeatView = null;
    target.mVolumeFrame = null;
    target.mCheckBackground = null;
    target.mBackground = null;
    target.mTopBackground = null;
    target.mAvatarImage = null;
    target.mHeadwearLayout = null;
    target.mTimerView = null;
    target.mCapView = null;
    target.mLoveNameView = null;
    target.mBossIconView = null;
    target.mMacIconView = null;
    target.mFrameLayout = null;
    target.mFaceSvga = null;
    target.mContentLayout = null;
    target.mContentIcon = null;
    target.mContentView = null;
    target.mValueViewLayout = null;
    target.mValueView = null;
    target.mSeatLeave = null;
    target.mContentSpace = null;
    target.mPagView = null;
  }
}
