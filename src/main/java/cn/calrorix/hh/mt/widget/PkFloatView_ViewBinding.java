/*
 * Binds the views of a PkFloatView layout to the target's fields and wires four clickable views to
 * the target's methods, then undoes all of it in unbind. The constructor looks up every view under
 * source by id. It casts where a field needs a TextView, ImageView, RecyclerView or
 * LottieAnimation. It keeps the four click views in its own fields so unbind can detach their
 * listeners. Two parallel widget sets are bound, a full one and a small one, and each set has its
 * own avatar button that calls toRoom and its own zoom button that calls onZoom. Construction runs
 * on the UI thread and must finish before the target reads a bound field, and unbind can succeed
 * only once.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.animation.LottieAnimation;

import com.csh.chat.app.R;

public class PkFloatView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  private PkFloatView target;

  /**
   * Full-size right-avatar background, held only so unbind can remove its click listener.
   */
  private View view7f0a086b;

  /**
   * Small-layout right-avatar background, held for the same reason as view7f0a086b.
   */
  private View view7f0a086d;

  /**
   * Full-size zoom button, held so unbind can detach its listener.
   */
  private View view7f0a087b;

  /**
   * Small-layout zoom button, held so unbind can detach its listener.
   */
  private View view7f0a087c;

  @UiThread
  public PkFloatView_ViewBinding(PkFloatView target) {
    // Passing the target as its own source makes every lookup search the PkFloatView's own
    // subtree, which works because the target is itself a View.
    this(target, target);
  }

  @UiThread
  public PkFloatView_ViewBinding(final PkFloatView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is not found under
    // source. The typed form also throws if the view is not of the given class. A layout change
    // that drops or retypes one of these ids therefore fails at bind time instead of leaving a
    // null field.
    target.dragView = Utils.findRequiredView(source, R.id.pk_float_draw, "field 'dragView'");
    target.mContentView = Utils.findRequiredView(source, R.id.pk_float_layout, "field 'mContentView'");
    target.mLeftName = Utils.findRequiredViewAsType(source, R.id.pk_float_left_room_name, "field 'mLeftName'", TextView.class);
    target.mLeftAvatar = Utils.findRequiredViewAsType(source, R.id.pk_float_left_room_avatar, "field 'mLeftAvatar'", ImageView.class);
    target.mRightName = Utils.findRequiredViewAsType(source, R.id.pk_float_right_room_name, "field 'mRightName'", TextView.class);
    target.mRightAvatar = Utils.findRequiredViewAsType(source, R.id.pk_float_right_room_avatar, "field 'mRightAvatar'", ImageView.class);
    target.mLeftHome = Utils.findRequiredViewAsType(source, R.id.pk_float_left_home, "field 'mLeftHome'", TextView.class);
    target.mRightHome = Utils.findRequiredViewAsType(source, R.id.pk_float_right_home, "field 'mRightHome'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.pk_float_time, "field 'mTime'", TextView.class);
    target.mTimeState = Utils.findRequiredViewAsType(source, R.id.pk_float_time_in, "field 'mTimeState'", TextView.class);
    target.mProgressBg = Utils.findRequiredView(source, R.id.pk_float_progress_bg, "field 'mProgressBg'");
    target.mProgressLeft = Utils.findRequiredView(source, R.id.pk_float_progress_left, "field 'mProgressLeft'");
    target.mScoreLeft = Utils.findRequiredViewAsType(source, R.id.pk_float_score_left, "field 'mScoreLeft'", TextView.class);
    target.mScoreRight = Utils.findRequiredViewAsType(source, R.id.pk_float_score_right, "field 'mScoreRight'", TextView.class);
    target.mPkTitle = Utils.findRequiredViewAsType(source, R.id.pk_float_pk, "field 'mPkTitle'", TextView.class);
    target.mRecyclerUsersLeft = Utils.findRequiredViewAsType(source, R.id.pk_float_users_left, "field 'mRecyclerUsersLeft'", RecyclerView.class);
    target.mRecyclerUsersRight = Utils.findRequiredViewAsType(source, R.id.pk_float_users_right, "field 'mRecyclerUsersRight'", RecyclerView.class);
    target.mVoiceRight = Utils.findRequiredViewAsType(source, R.id.pk_float_right_room_voice, "field 'mVoiceRight'", ImageView.class);
    target.mContentViewSmall = Utils.findRequiredView(source, R.id.pk_float_layout_small, "field 'mContentViewSmall'");
    target.mLeftNameSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_left_room_name_small, "field 'mLeftNameSmall'", TextView.class);
    target.mLeftAvatarSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_left_room_avatar_small, "field 'mLeftAvatarSmall'", ImageView.class);
    target.mRightNameSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_right_room_name_small, "field 'mRightNameSmall'", TextView.class);
    target.mRightAvatarSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_right_room_avatar_small, "field 'mRightAvatarSmall'", ImageView.class);
    target.mTimeSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_time_small, "field 'mTimeSmall'", TextView.class);
    target.mProgressBgSmall = Utils.findRequiredView(source, R.id.space_progress, "field 'mProgressBgSmall'");
    target.mProgressLeftSmall = Utils.findRequiredView(source, R.id.pk_float_progress_left_small, "field 'mProgressLeftSmall'");
    target.mScoreLeftSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_score_left_small, "field 'mScoreLeftSmall'", TextView.class);
    target.mScoreRightSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_score_right_small, "field 'mScoreRightSmall'", TextView.class);
    target.mVoiceRightSmall = Utils.findRequiredViewAsType(source, R.id.pk_float_right_room_voice_small, "field 'mVoiceRightSmall'", ImageView.class);
    target.mResultLottieLeft = Utils.findRequiredViewAsType(source, R.id.item_seat_pk_result_left, "field 'mResultLottieLeft'", LottieAnimation.class);
    target.mResultLottieRight = Utils.findRequiredViewAsType(source, R.id.item_seat_pk_result_right, "field 'mResultLottieRight'", LottieAnimation.class);
    target.mResultLottieMiddle = Utils.findRequiredViewAsType(source, R.id.item_seat_pk_result_middle, "field 'mResultLottieMiddle'", LottieAnimation.class);
    // Both right-avatar backgrounds, in the full and the small layout, call the same toRoom, so
    // the room opens from either size.
    view = Utils.findRequiredView(source, R.id.pk_float_right_room_avatar_bg, "method 'toRoom'");
    view7f0a086b = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not run toRoom twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_float_right_room_avatar_small_bg, "method 'toRoom'");
    view7f0a086d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRoom();
      }
    });
    // Unlike toRoom, onZoom receives the clicked view, which lets it tell the full zoom button
    // from the small one.
    view = Utils.findRequiredView(source, R.id.pk_float_zoom, "method 'onZoom'");
    view7f0a087b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_float_zoom_small, "method 'onZoom'");
    view7f0a087c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoom(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so a second
    // unbind call hits the null check and throws instead of clearing twice.
    PkFloatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the target's references to its views, so they are not kept alive
    // through the target.
    target.dragView = null;
    target.mContentView = null;
    target.mLeftName = null;
    target.mLeftAvatar = null;
    target.mRightName = null;
    target.mRightAvatar = null;
    target.mLeftHome = null;
    target.mRightHome = null;
    target.mTime = null;
    target.mTimeState = null;
    target.mProgressBg = null;
    target.mProgressLeft = null;
    target.mScoreLeft = null;
    target.mScoreRight = null;
    target.mPkTitle = null;
    target.mRecyclerUsersLeft = null;
    target.mRecyclerUsersRight = null;
    target.mVoiceRight = null;
    target.mContentViewSmall = null;
    target.mLeftNameSmall = null;
    target.mLeftAvatarSmall = null;
    target.mRightNameSmall = null;
    target.mRightAvatarSmall = null;
    target.mTimeSmall = null;
    target.mProgressBgSmall = null;
    target.mProgressLeftSmall = null;
    target.mScoreLeftSmall = null;
    target.mScoreRightSmall = null;
    target.mVoiceRightSmall = null;
    target.mResultLottieLeft = null;
    target.mResultLottieRight = null;
    target.mResultLottieMiddle = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the target;
    // each click-view field is then cleared as well.
    view7f0a086b.setOnClickListener(null);
    view7f0a086b = null;
    view7f0a086d.setOnClickListener(null);
    view7f0a086d = null;
    view7f0a087b.setOnClickListener(null);
    view7f0a087b = null;
    view7f0a087c.setOnClickListener(null);
    view7f0a087c = null;
  }
}
