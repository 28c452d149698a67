/*
 * Wires AudioGiftDialogFragment's fields and click handling to views found under source, and
 * undoes this in unbind. For each id the constructor assigns the typed view to its field and
 * attaches a debouncing listener where a click is routed. The View fields here hold the clickable
 * views only so unbind can detach their listeners. unbind nulls every fragment field and listener,
 * and may run only once.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.audio.GiftSeatUserLayout;

import com.csh.chat.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds AudioGiftDialogFragment's views to its fields, routes the all-seats toggle to
 * onGiftAllSeat and the other clickable views to onViewClicked.
 */
public class AudioGiftDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the binding as already cleared.
   */
  private AudioGiftDialogFragment target;

  /**
   * This and the View fields below are kept only so unbind can remove their click listeners.
   */
  private View viewGiftNum;

  private View viewGiftSend;

  private View viewGiftNobleIcon;

  private View viewGiftWheat;

  private View viewBoxView;

  private View viewClGiftSuspensionTips;

  private View viewGiftNobleLayout;

  private View viewGiftLayout;

  private View viewGiftRecharge;

  @UiThread
  public AudioGiftDialogFragment_ViewBinding(final AudioGiftDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type, so the layout and the fields must stay in step.
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.gift_level, "field 'mTvUserLevel'", TextView.class);
    target.mUserProgress = Utils.findRequiredViewAsType(source, R.id.gift_progress, "field 'mUserProgress'", ProgressBar.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.gift_coin, "field 'mTvCoin'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.gift_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.gift_pager, "field 'mViewPager'", ViewPager.class);
    // Through the shared view variable, one view becomes both a typed field and a click source
    // recorded for unbind.
    target.mTvNum =Utils.castView(view = Utils.findRequiredView(source, R.id.gift_num, "field 'mTvNum' and method 'onViewClicked'"), R.id.gift_num, "field 'mTvNum'", TextView.class);
    viewGiftNum = view;
    // The debouncing listener drops a rapid repeat click, so onViewClicked gets one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSend =Utils.castView(view = Utils.findRequiredView(source, R.id.gift_send, "field 'mTvSend' and method 'onViewClicked'"), R.id.gift_send, "field 'mTvSend'", TextView.class);
    viewGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTargetUser = Utils.findRequiredViewAsType(source, R.id.gift_target, "field 'mTargetUser'", TextView.class);
    target.mTargetAvatar = Utils.findRequiredViewAsType(source, R.id.gift_target_avatar, "field 'mTargetAvatar'", ImageView.class);
    target.mSeatsLayout = Utils.findRequiredViewAsType(source, R.id.gift_seats, "field 'mSeatsLayout'", GiftSeatUserLayout.class);
    target.mNobleIcon =Utils.castView(view = Utils.findRequiredView(source, R.id.gift_noble_icon, "field 'mNobleIcon' and method 'onViewClicked'"), R.id.gift_noble_icon, "field 'mNobleIcon'", ImageView.class);
    viewGiftNobleIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNobleName = Utils.findRequiredViewAsType(source, R.id.gift_noble_name, "field 'mNobleName'", TextView.class);
    // The all-seats toggle calls onGiftAllSeat with no view argument, unlike the other clickable
    // views.
    target.mAllSeat =Utils.castView(view = Utils.findRequiredView(source, R.id.gift_wheat, "field 'mAllSeat' and method 'onGiftAllSeat'"), R.id.gift_wheat, "field 'mAllSeat'", ImageView.class);
    viewGiftWheat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftAllSeat();
      }
    });
    // Bound as a field only, with no click handler; mViewGiftTips below is bound the same way.
    target.mTargetView = Utils.findRequiredView(source, R.id.gift_target_layout, "field 'mTargetView'");
    // Untyped View fields are assigned directly, since no cast is needed.
    view = Utils.findRequiredView(source, R.id.boxView, "field 'mBoxView' and method 'onViewClicked'");
    target.mBoxView = view;
    viewBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewGiftTips = Utils.findRequiredView(source, R.id.ll_gift_tips, "field 'mViewGiftTips'");
    view = Utils.findRequiredView(source, R.id.cl_gift_suspension_tips, "field 'mClGiftSuspensionTips' and method 'onViewClicked'");
    target.mClGiftSuspensionTips = view;
    viewClGiftSuspensionTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvGiftSuspension = Utils.findRequiredViewAsType(source, R.id.iv_gift_suspension, "field 'mIvGiftSuspension'", ImageView.class);
    target.mTvSuspensionTitle = Utils.findRequiredViewAsType(source, R.id.tv_suspension_title, "field 'mTvSuspensionTitle'", TextView.class);
    target.mTvSuspensionContent = Utils.findRequiredViewAsType(source, R.id.tv_suspension_content, "field 'mTvSuspensionContent'", TextView.class);
    // This id and the next two are bound only for clicks and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.gift_noble_layout, "method 'onViewClicked'");
    viewGiftNobleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_layout, "method 'onViewClicked'");
    viewGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_recharge, "method 'onViewClicked'");
    viewGiftRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioGiftDialogFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled so the fragment no longer refers to these views.
    target.mTvUserLevel = null;
    target.mUserProgress = null;
    target.mTvCoin = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mTvNum = null;
    target.mTvSend = null;
    target.mTargetUser = null;
    target.mTargetAvatar = null;
    target.mSeatsLayout = null;
    target.mNobleIcon = null;
    target.mNobleName = null;
    target.mAllSeat = null;
    target.mTargetView = null;
    target.mBoxView = null;
    target.mViewGiftTips = null;
    target.mClGiftSuspensionTips = null;
    target.mIvGiftSuspension = null;
    target.mTvSuspensionTitle = null;
    target.mTvSuspensionContent = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    viewGiftNum.setOnClickListener(null);
    viewGiftNum = null;
    viewGiftSend.setOnClickListener(null);
    viewGiftSend = null;
    viewGiftNobleIcon.setOnClickListener(null);
    viewGiftNobleIcon = null;
    viewGiftWheat.setOnClickListener(null);
    viewGiftWheat = null;
    viewBoxView.setOnClickListener(null);
    viewBoxView = null;
    viewClGiftSuspensionTips.setOnClickListener(null);
    viewClGiftSuspensionTips = null;
    viewGiftNobleLayout.setOnClickListener(null);
    viewGiftNobleLayout = null;
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
    viewGiftRecharge.setOnClickListener(null);
    viewGiftRecharge = null;
  }
}
