/*
 * Connects an AudioUserDialog to its layout. The constructor finds each required view under source
 * and casts it where the dialog's field has a narrower type. It stores the view in that field and,
 * for 22 views, installs a debouncing listener that forwards the click to the dialog's one
 * onViewClicked(View). Some views only fill a field, and three only get a listener. unbind undoes
 * all of it once: it nulls every dialog field set here, removes the listeners through the views
 * this class kept, and throws if called again.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.HeadwearLayout;
import cn.calrorix.hh.mt.widget.PagView;

import com.csh.chat.app.R;

public class AudioUserDialog_ViewBinding implements Unbinder {
  private AudioUserDialog target;

  /**
   * Each click-bound view is also held in its own field, because unbind nulls the dialog's fields
   * before it removes listeners, and three of these views have no dialog field at all.
   */
  private View dialogAudioAvatarView;

  private View dialogAudioUserAvatarView;

  private View dialogAudioUserNameView;

  private View dialogAudioUserReportView;

  private View dialogAudioUserManageView;

  private View dialogAudioTagAtView;

  private View dialogAudioTagFocusView;

  private View dialogAudioTagOffMicView;

  private View dialogAudioTagMicView;

  private View dialogAudioTagBannedView;

  private View dialogAudioTagClearView;

  private View dialogAudioTagGiftView;

  private View dialogAudioTagCountDownView;

  private View dialogAudioTagOutView;

  private View dialogAudioTagChatView;

  private View dialogAudioTagDispatchView;

  private View dialogAudioUserLoverBgView;

  private View llFillperBgView;

  private View fameWallView;

  private View giftWallView;

  private View guardView;

  private View vowView;

  /**
   * Binds against the dialog window's decor view, so the dialog's content must already be set, or
   * the first required lookup throws.
   */
  @UiThread
  public AudioUserDialog_ViewBinding(AudioUserDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioUserDialog_ViewBinding(AudioUserDialog target, View source) {
    // The listeners below capture the constructor parameter rather than this field; unbind nulls
    // this field first, and only the setOnClickListener(null) calls detach them.
    this.target = target;

    View view;
    // Each clickable field follows this pattern: findRequiredView, then castView to check the
    // type, then the listener. The description string names both the field and the method, so a
    // failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.dialog_audio_avatar, "field 'mAvatarView' and method 'onViewClicked'");
    target.mAvatarView = Utils.castView(view, R.id.dialog_audio_avatar, "field 'mAvatarView'", FrameLayout.class);
    dialogAudioAvatarView = view;
    // Every listener here calls the same onViewClicked, so the dialog decides what a tap means
    // from the View passed in. The debounce state is shared by all DebouncingOnClickListener
    // instances, so a tap on one of these views also blocks a tap on another until the main
    // thread's next posted task re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A second avatar view with its own listener; onViewClicked receives whichever of the two
    // avatar views was tapped.
    view = Utils.findRequiredView(source, R.id.dialog_audio_user_avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.dialog_audio_user_avatar, "field 'mAvatar'", ImageView.class);
    dialogAudioUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view at this id must be a HeadwearLayout or a subclass, otherwise the type check throws.
    target.mHeadwearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_audio_user_avatar_svga, "field 'mHeadwearLayout'", HeadwearLayout.class);
    // Stored as a plain View with no type check, so any view at dialog_audio_user_content
    // satisfies it.
    target.mFrameLayout = Utils.findRequiredView(source, R.id.dialog_audio_user_content, "field 'mFrameLayout'");
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.dialog_audio_user_info, "field 'mInfo'", TextView.class);
    // castView to TextView means the layout must declare a TextView or a subclass here; a Button,
    // for instance, would also pass.
    view = Utils.findRequiredView(source, R.id.dialog_audio_user_name, "field 'mName' and method 'onViewClicked'");
    target.mName = Utils.castView(view, R.id.dialog_audio_user_name, "field 'mName'", TextView.class);
    dialogAudioUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Gets no listener, so unbind only nulls this field.
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.dialog_audio_user_intro, "field 'mIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_audio_user_report, "field 'mReport' and method 'onViewClicked'");
    target.mReport = Utils.castView(view, R.id.dialog_audio_user_report, "field 'mReport'", TextView.class);
    dialogAudioUserReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_audio_user_manage, "field 'mManage' and method 'onViewClicked'");
    target.mManage = Utils.castView(view, R.id.dialog_audio_user_manage, "field 'mManage'", TextView.class);
    dialogAudioUserManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_at, "field 'mAt' and method 'onViewClicked'");
    target.mAt = Utils.castView(view, R.id.dialog_audio_tag_at, "field 'mAt'", TextView.class);
    dialogAudioTagAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mFocus and the two mic views are CheckedTextView; the layout must use that class or a
    // subclass, or binding throws.
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_focus, "field 'mFocus' and method 'onViewClicked'");
    target.mFocus = Utils.castView(view, R.id.dialog_audio_tag_focus, "field 'mFocus'", CheckedTextView.class);
    dialogAudioTagFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The off_mic id fills mMic, while dialog_audio_tag_mic below fills mOffWheat; keep this
    // pairing in mind when matching ids to fields.
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_off_mic, "field 'mMic' and method 'onViewClicked'");
    target.mMic = Utils.castView(view, R.id.dialog_audio_tag_off_mic, "field 'mMic'", CheckedTextView.class);
    dialogAudioTagOffMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two option rows are plain Views bound without listeners.
    target.mUserOption1 = Utils.findRequiredView(source, R.id.dialog_audio_user_1, "field 'mUserOption1'");
    target.mUserOption2 = Utils.findRequiredView(source, R.id.dialog_audio_user_2, "field 'mUserOption2'");
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_mic, "field 'mOffWheat' and method 'onViewClicked'");
    target.mOffWheat = Utils.castView(view, R.id.dialog_audio_tag_mic, "field 'mOffWheat'", CheckedTextView.class);
    dialogAudioTagMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_banned, "field 'mBanned' and method 'onViewClicked'");
    target.mBanned = Utils.castView(view, R.id.dialog_audio_tag_banned, "field 'mBanned'", TextView.class);
    dialogAudioTagBannedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_clear, "field 'mClearValue' and method 'onViewClicked'");
    target.mClearValue = Utils.castView(view, R.id.dialog_audio_tag_clear, "field 'mClearValue'", TextView.class);
    dialogAudioTagClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like mFrameLayout, mLine is stored uncast as a plain View; so are mGift, mViewDisatch,
    // mLoverView and mViewFameWall below.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_gift, "field 'mGift' and method 'onViewClicked'");
    target.mGift = view;
    dialogAudioTagGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The count-down, out, chat and dispatch tags below each keep a dialog field as well as a
    // listener, so unbind must clear both.
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
    target.mTvCountDown = Utils.castView(view, R.id.dialog_audio_tag_count_down, "field 'mTvCountDown'", TextView.class);
    dialogAudioTagCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_out, "field 'mTvAudioTagOut' and method 'onViewClicked'");
    target.mTvAudioTagOut = Utils.castView(view, R.id.dialog_audio_tag_out, "field 'mTvAudioTagOut'", TextView.class);
    dialogAudioTagOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // dialog_audio_tag_chat fills mTvTagAt, which is a different view from mAt at
    // dialog_audio_tag_at.
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_chat, "field 'mTvTagAt' and method 'onViewClicked'");
    target.mTvTagAt = Utils.castView(view, R.id.dialog_audio_tag_chat, "field 'mTvTagAt'", TextView.class);
    dialogAudioTagChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_audio_tag_dispatch, "field 'mViewDisatch' and method 'onViewClicked'");
    target.mViewDisatch = view;
    dialogAudioTagDispatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Requires the PagView class at pag_noble_anim; a plain View there fails the type check.
    target.mPagViewNoble = Utils.findRequiredViewAsType(source, R.id.pag_noble_anim, "field 'mPagViewNoble'", PagView.class);
    target.mVowTitle = Utils.findRequiredViewAsType(source, R.id.vow_title, "field 'mVowTitle'", TextView.class);
    // The lover background is a click target, while the lover avatar bound next has no listener.
    view = Utils.findRequiredView(source, R.id.dialog_audio_user_lover_bg, "field 'mLoverView' and method 'onViewClicked'");
    target.mLoverView = view;
    dialogAudioUserLoverBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoverAvatar = Utils.findRequiredViewAsType(source, R.id.dialog_audio_user_lover_avatar, "field 'mLoverAvatar'", ImageView.class);
    // The guard block binds three numbered slots. Each slot is an avatar ImageView at
    // guard_avatar_N and a background ImageView at guard_N, for N from 1 to 3. None of them has a
    // listener.
    target.mGuardTitle = Utils.findRequiredViewAsType(source, R.id.guard_title, "field 'mGuardTitle'", TextView.class);
    target.mGuardAvatar1 = Utils.findRequiredViewAsType(source, R.id.guard_avatar_1, "field 'mGuardAvatar1'", ImageView.class);
    target.mGuardBackground1 = Utils.findRequiredViewAsType(source, R.id.guard_1, "field 'mGuardBackground1'", ImageView.class);
    target.mGuardAvatar2 = Utils.findRequiredViewAsType(source, R.id.guard_avatar_2, "field 'mGuardAvatar2'", ImageView.class);
    target.mGuardBackground2 = Utils.findRequiredViewAsType(source, R.id.guard_2, "field 'mGuardBackground2'", ImageView.class);
    target.mGuardAvatar3 = Utils.findRequiredViewAsType(source, R.id.guard_avatar_3, "field 'mGuardAvatar3'", ImageView.class);
    target.mGuardBackground3 = Utils.findRequiredViewAsType(source, R.id.guard_3, "field 'mGuardBackground3'", ImageView.class);
    // Gift wall title and three icons at gift_wall_1 to gift_wall_3 get no listener; only
    // gift_wall_view, bound further down, does.
    target.mGiftWallTitle = Utils.findRequiredViewAsType(source, R.id.gift_wall_title, "field 'mGiftWallTitle'", TextView.class);
    target.mGiftWallIcon1 = Utils.findRequiredViewAsType(source, R.id.gift_wall_1, "field 'mGiftWallIcon1'", ImageView.class);
    target.mGiftWallIcon2 = Utils.findRequiredViewAsType(source, R.id.gift_wall_2, "field 'mGiftWallIcon2'", ImageView.class);
    target.mGiftWallIcon3 = Utils.findRequiredViewAsType(source, R.id.gift_wall_3, "field 'mGiftWallIcon3'", ImageView.class);
    // mVowFipper is read from vow_view_flipper and mVFlipperGiftWall from view_flipper.
    // findRequiredView takes the first view with the id under source, so a second view_flipper in
    // this layout would be ambiguous.
    target.mVowFipper = Utils.findRequiredViewAsType(source, R.id.vow_view_flipper, "field 'mVowFipper'", ViewFlipper.class);
    target.mVFlipperGiftWall = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mVFlipperGiftWall'", ViewFlipper.class);
    // ll_fillper_bg is both a LinearLayout field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_fillper_bg, "field 'mLlFillperBg' and method 'onViewClicked'");
    target.mLlFillperBg = Utils.castView(view, R.id.ll_fillper_bg, "field 'mLlFillperBg'", LinearLayout.class);
    llFillperBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Three fame images at fame_wall_1 to fame_wall_3 get no listener; the clickable one is
    // fame_wall_view, bound next and stored uncast.
    target.mIvFame1 = Utils.findRequiredViewAsType(source, R.id.fame_wall_1, "field 'mIvFame1'", ImageView.class);
    target.mIvFame2 = Utils.findRequiredViewAsType(source, R.id.fame_wall_2, "field 'mIvFame2'", ImageView.class);
    target.mIvFame3 = Utils.findRequiredViewAsType(source, R.id.fame_wall_3, "field 'mIvFame3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fame_wall_view, "field 'mViewFameWall' and method 'onViewClicked'");
    target.mViewFameWall = view;
    fameWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three click targets have no dialog field; the View kept in this class is their only
    // reference, used by unbind.
    view = Utils.findRequiredView(source, R.id.gift_wall_view, "method 'onViewClicked'");
    giftWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard_view, "method 'onViewClicked'");
    guardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vow_view, "method 'onViewClicked'");
    vowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Runs on the UI thread at most once and nulls every dialog field the constructor set before
   * detaching listeners; a subclass that overrides it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AudioUserDialog target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any dialog code that reads these fields gets null.
    target.mAvatarView = null;
    target.mAvatar = null;
    target.mHeadwearLayout = null;
    target.mFrameLayout = null;
    target.mInfo = null;
    target.mName = null;
    target.mIntro = null;
    target.mReport = null;
    target.mManage = null;
    target.mAt = null;
    target.mFocus = null;
    target.mMic = null;
    target.mUserOption1 = null;
    target.mUserOption2 = null;
    target.mOffWheat = null;
    target.mBanned = null;
    target.mClearValue = null;
    target.mLine = null;
    target.mGift = null;
    target.mTvCountDown = null;
    target.mTvAudioTagOut = null;
    target.mTvTagAt = null;
    target.mViewDisatch = null;
    target.mPagViewNoble = null;
    target.mVowTitle = null;
    target.mLoverView = null;
    target.mLoverAvatar = null;
    target.mGuardTitle = null;
    target.mGuardAvatar1 = null;
    target.mGuardBackground1 = null;
    target.mGuardAvatar2 = null;
    target.mGuardBackground2 = null;
    target.mGuardAvatar3 = null;
    target.mGuardBackground3 = null;
    target.mGiftWallTitle = null;
    target.mGiftWallIcon1 = null;
    target.mGiftWallIcon2 = null;
    target.mGiftWallIcon3 = null;
    target.mVowFipper = null;
    target.mVFlipperGiftWall = null;
    target.mLlFillperBg = null;
    target.mIvFame1 = null;
    target.mIvFame2 = null;
    target.mIvFame3 = null;
    target.mViewFameWall = null;

    // Clears the 22 listeners; each one captured the dialog, so this removes the views' hold on
    // it.
    dialogAudioAvatarView.setOnClickListener(null);
    dialogAudioAvatarView = null;
    dialogAudioUserAvatarView.setOnClickListener(null);
    dialogAudioUserAvatarView = null;
    dialogAudioUserNameView.setOnClickListener(null);
    dialogAudioUserNameView = null;
    dialogAudioUserReportView.setOnClickListener(null);
    dialogAudioUserReportView = null;
    dialogAudioUserManageView.setOnClickListener(null);
    dialogAudioUserManageView = null;
    dialogAudioTagAtView.setOnClickListener(null);
    dialogAudioTagAtView = null;
    dialogAudioTagFocusView.setOnClickListener(null);
    dialogAudioTagFocusView = null;
    dialogAudioTagOffMicView.setOnClickListener(null);
    dialogAudioTagOffMicView = null;
    dialogAudioTagMicView.setOnClickListener(null);
    dialogAudioTagMicView = null;
    dialogAudioTagBannedView.setOnClickListener(null);
    dialogAudioTagBannedView = null;
    dialogAudioTagClearView.setOnClickListener(null);
    dialogAudioTagClearView = null;
    dialogAudioTagGiftView.setOnClickListener(null);
    dialogAudioTagGiftView = null;
    dialogAudioTagCountDownView.setOnClickListener(null);
    dialogAudioTagCountDownView = null;
    dialogAudioTagOutView.setOnClickListener(null);
    dialogAudioTagOutView = null;
    dialogAudioTagChatView.setOnClickListener(null);
    dialogAudioTagChatView = null;
    dialogAudioTagDispatchView.setOnClickListener(null);
    dialogAudioTagDispatchView = null;
    dialogAudioUserLoverBgView.setOnClickListener(null);
    dialogAudioUserLoverBgView = null;
    llFillperBgView.setOnClickListener(null);
    llFillperBgView = null;
    fameWallView.setOnClickListener(null);
    fameWallView = null;
    // The three field-less click views are cleared the same way; skipping them would leave the
    // dialog reachable from those views.
    giftWallView.setOnClickListener(null);
    giftWallView = null;
    guardView.setOnClickListener(null);
    guardView = null;
    vowView.setOnClickListener(null);
    vowView = null;
  }
}
