/*
 * Wires AudioManagerActivity to its layout: two required image views are assigned into the
 * activity's fields, and thirteen setting rows get debounced click listeners that all forward to
 * the one onViewClicked, which tells them apart by the view passed in. Each row is also kept in a
 * field so unbind can detach its listener. The binding is made on the UI thread after the
 * activity's content view exists, and undone by a single unbind call.
 */
package cn.calrorix.hh.mt.audio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

import x.lib.view.image.round.CustomRoundAngleImageView;

/**
 * Binds AudioManagerActivity's avatar and horizontal cover images, and routes the thirteen setting
 * rows' clicks to onViewClicked.
 */
public class AudioManagerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the binding as released, and a second unbind then throws
   * IllegalStateException.
   */
  private AudioManagerActivity target;

  /**
   * The row fields below exist only so unbind can remove each listener and drop the reference;
   * nothing else reads them.
   */
  private View viewManagerTag;

  private View viewManagerHost;

  private View viewManagerManager;

  private View viewManagerName;

  private View viewManagerWelcome;

  private View viewManagerWf;

  private View viewManagerProhibitionList;

  private View viewManagerAvatar;

  private View viewManagerBg;

  private View viewManagerForbiddenList;

  private View viewManagerRoomWater;

  private View viewManagerRoomBigAdventure;

  private View viewManagerHorizontalPictureCover;

  @UiThread
  public AudioManagerActivity_ViewBinding(AudioManagerActivity target) {
    // Without an explicit root the lookups search the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioManagerActivity_ViewBinding(final AudioManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the quoted field, when the id is absent or
    // the view has another type, so a layout change shows up here rather than as a later
    // NullPointerException.
    target.managerIvAvatar = Utils.findRequiredViewAsType(source, R.id.manager_iv_avatar, "field 'managerIvAvatar'", CustomRoundAngleImageView.class);
    target.mIvHorizontalCover = Utils.findRequiredViewAsType(source, R.id.iv_horizontal_picture_cover, "field 'mIvHorizontalCover'", CustomRoundAngleImageView.class);
    // One local is reused for every row; its value is copied into the row's field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.manager_tag, "method 'onViewClicked'");
    viewManagerTag = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row itself; onViewClicked must branch on its id, because all thirteen
        // rows share this entry point.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_host, "method 'onViewClicked'");
    viewManagerHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_manager, "method 'onViewClicked'");
    viewManagerManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_name, "method 'onViewClicked'");
    viewManagerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_welcome, "method 'onViewClicked'");
    viewManagerWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_wf, "method 'onViewClicked'");
    viewManagerWf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_prohibition_list, "method 'onViewClicked'");
    viewManagerProhibitionList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_avatar, "method 'onViewClicked'");
    viewManagerAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_bg, "method 'onViewClicked'");
    viewManagerBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_forbidden_list, "method 'onViewClicked'");
    viewManagerForbiddenList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_room_water, "method 'onViewClicked'");
    viewManagerRoomWater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_room_big_adventure, "method 'onViewClicked'");
    viewManagerRoomBigAdventure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding a row takes a new field, a lookup with its listener here and a matching release in
    // unbind; without the release the row keeps a listener that still points at the activity.
    view = Utils.findRequiredView(source, R.id.manager_horizontal_picture_cover, "method 'onViewClicked'");
    viewManagerHorizontalPictureCover = view;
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
    // Read into a local first so the field can be nulled before any view is touched.
    AudioManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's image fields become null, so code reaching them after unbind sees null rather
    // than detached views.
    target.managerIvAvatar = null;
    target.mIvHorizontalCover = null;

    // The order of the rows does not matter; each listener is removed before its field is nulled,
    // because the field is the only handle to the view here.
    viewManagerTag.setOnClickListener(null);
    viewManagerTag = null;
    viewManagerHost.setOnClickListener(null);
    viewManagerHost = null;
    viewManagerManager.setOnClickListener(null);
    viewManagerManager = null;
    viewManagerName.setOnClickListener(null);
    viewManagerName = null;
    viewManagerWelcome.setOnClickListener(null);
    viewManagerWelcome = null;
    viewManagerWf.setOnClickListener(null);
    viewManagerWf = null;
    viewManagerProhibitionList.setOnClickListener(null);
    viewManagerProhibitionList = null;
    viewManagerAvatar.setOnClickListener(null);
    viewManagerAvatar = null;
    viewManagerBg.setOnClickListener(null);
    viewManagerBg = null;
    viewManagerForbiddenList.setOnClickListener(null);
    viewManagerForbiddenList = null;
    viewManagerRoomWater.setOnClickListener(null);
    viewManagerRoomWater = null;
    viewManagerRoomBigAdventure.setOnClickListener(null);
    viewManagerRoomBigAdventure = null;
    viewManagerHorizontalPictureCover.setOnClickListener(null);
    viewManagerHorizontalPictureCover = null;
  }
}
