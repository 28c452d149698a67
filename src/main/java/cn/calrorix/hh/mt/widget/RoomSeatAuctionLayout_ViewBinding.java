/*
 * Fills RoomSeatAuctionLayout's view fields with the views found by id under a source view, and
 * routes clicks on the auction setting view to target.onAuctionSetting(). Each lookup throws at
 * once if the id is missing or the view has another class, so the layout must contain every one of
 * them. unbind() reverses the wiring by nulling each field and detaching the single click
 * listener, and it may run only once.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.csh.chat.app.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class RoomSeatAuctionLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  private RoomSeatAuctionLayout target;

  /**
   * Keeps the clickable view so unbind() can remove its listener.
   */
  private View view7f0a008e;

  @UiThread
  public RoomSeatAuctionLayout_ViewBinding(RoomSeatAuctionLayout target) {
    // Uses the layout itself as the search root, for a layout whose children are already inflated.
    this(target, target);
  }

  @UiThread
  public RoomSeatAuctionLayout_ViewBinding(final RoomSeatAuctionLayout target, View source) {
    this.target = target;

    View view;
    target.mVolumeFrame = Utils.findRequiredViewAsType(source, R.id.auction_object_volume, "field 'mVolumeFrame'", FrameLayout.class);
    target.mObjectAvatar = Utils.findRequiredViewAsType(source, R.id.auction_object_avatar, "field 'mObjectAvatar'", HeadwearLayout.class);
    target.mObjectTimer = Utils.findRequiredViewAsType(source, R.id.auction_object_timer, "field 'mObjectTimer'", TextView.class);
    target.mObjectMacIcon = Utils.findRequiredViewAsType(source, R.id.auction_object_mac, "field 'mObjectMacIcon'", ImageView.class);
    target.mObjectName = Utils.findRequiredViewAsType(source, R.id.auction_object_name, "field 'mObjectName'", TextView.class);
    target.mObjectContent = Utils.findRequiredViewAsType(source, R.id.auction_object_content, "field 'mObjectContent'", TextView.class);
    target.mObjectFace = Utils.findRequiredViewAsType(source, R.id.auction_object_face, "field 'mObjectFace'", SVGAImageView.class);
    target.mObjectAnim = Utils.findRequiredViewAsType(source, R.id.auction_object_anim, "field 'mObjectAnim'", ImageView.class);
    target.mHostSeat = Utils.findRequiredViewAsType(source, R.id.auction_host, "field 'mHostSeat'", SeatItemLayout.class);
    target.mGuestSeat = Utils.findRequiredViewAsType(source, R.id.auction_guest, "field 'mGuestSeat'", SeatItemLayout.class);
    // Found without a class check, unlike the fields around it.
    target.mAuctionSettingView = Utils.findRequiredView(source, R.id.auction_setting_view, "field 'mAuctionSettingView'");
    target.mAuctionSettingIcon = Utils.findRequiredViewAsType(source, R.id.auction_setting_icon, "field 'mAuctionSettingIcon'", ImageView.class);
    // The description names both the field and the method, so a missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.auction_setting, "field 'mAuctionSetting' and method 'onAuctionSetting'");
    target.mAuctionSetting = Utils.castView(view, R.id.auction_setting, "field 'mAuctionSetting'", TextView.class);
    view7f0a008e = view;
    // DebouncingOnClickListener ignores further clicks in quick succession, so a rapid double tap
    // calls onAuctionSetting() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuctionSetting();
      }
    });
    target.mAuctionRankFirst = Utils.findRequiredViewAsType(source, R.id.auction_rank_first, "field 'mAuctionRankFirst'", AuctionRankLayout.class);
    target.mAuctionRankSecond = Utils.findRequiredViewAsType(source, R.id.auction_rank_second, "field 'mAuctionRankSecond'", AuctionRankLayout.class);
    target.mAuctionRankThird = Utils.findRequiredViewAsType(source, R.id.auction_rank_third, "field 'mAuctionRankThird'", AuctionRankLayout.class);
    target.mSeatOne = Utils.findRequiredViewAsType(source, R.id.item_seat_one, "field 'mSeatOne'", SeatItemLayout.class);
    target.mSeatTwo = Utils.findRequiredViewAsType(source, R.id.item_seat_two, "field 'mSeatTwo'", SeatItemLayout.class);
    target.mSeatThree = Utils.findRequiredViewAsType(source, R.id.item_seat_three, "field 'mSeatThree'", SeatItemLayout.class);
    target.mSeatFour = Utils.findRequiredViewAsType(source, R.id.item_seat_four, "field 'mSeatFour'", SeatItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSeatAuctionLayout target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeFrame = null;
    target.mObjectAvatar = null;
    target.mObjectTimer = null;
    target.mObjectMacIcon = null;
    target.mObjectName = null;
    target.mObjectContent = null;
    target.mObjectFace = null;
    target.mObjectAnim = null;
    target.mHostSeat = null;
    target.mGuestSeat = null;
    target.mAuctionSettingView = null;
    target.mAuctionSettingIcon = null;
    target.mAuctionSetting = null;
    target.mAuctionRankFirst = null;
    target.mAuctionRankSecond = null;
    target.mAuctionRankThird = null;
    target.mSeatOne = null;
    target.mSeatTwo = null;
    target.mSeatThree = null;
    target.mSeatFour = null;

    // The anonymous listener captures target, so removing it stops the view from holding the
    // layout after unbinding.
    view7f0a008e.setOnClickListener(null);
    view7f0a008e = null;
  }
}
