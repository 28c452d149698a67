/*
 * Connects the speed dating screen's views to fields on the activity and routes three views' taps
 * to its handlers. The constructor looks up each required view by id under the source view, casts
 * it to the field's type and stores it on the target. The three clickable views are also kept in
 * this object so that unbind can detach their listeners. unbind clears the target's view fields
 * and these listeners and may be called only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.CustomViewSwitcher;
import cn.calrorix.hh.mt.widget.rolling.BallViewGroup;

import com.csh.chat.app.R;

public class SpeedDatingActivity_ViewBinding implements Unbinder {
  private SpeedDatingActivity target;

  private View view7f0a037b;

  private View view7f0a037c;

  private View view7f0a0d80;

  @UiThread
  public SpeedDatingActivity_ViewBinding(SpeedDatingActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedDatingActivity_ViewBinding(final SpeedDatingActivity target, View source) {
    this.target = target;

    View view;
    target.mCustomViewSwitcher = Utils.findRequiredViewAsType(source, R.id.friend_second_switcher, "field 'mCustomViewSwitcher'", CustomViewSwitcher.class);
    // This view is both a field and a click target, so it is found once and then cast, and the
    // description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.friend_second_filter, "field 'mSecondFilterlView' and method 'onClickListener'");
    target.mSecondFilterlView = Utils.castView(view, R.id.friend_second_filter, "field 'mSecondFilterlView'", TextView.class);
    // Kept so that unbind can remove the listener from this exact view.
    view7f0a037b = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener()  {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.mBallViewGroup = Utils.findRequiredViewAsType(source, R.id.friend_second_ball, "field 'mBallViewGroup'", BallViewGroup.class);
    view = Utils.findRequiredView(source, R.id.friend_second_matching, "field 'mMatching' and method 'matching'");
    target.mMatching = Utils.castView(view, R.id.friend_second_matching, "field 'mMatching'", TextView.class);
    view7f0a037c = view;
    view.setOnClickListener(new DebouncingOnClickListener()  {
      @Override
      public void doClick(View v) {
        target.matching();
      }
    });
    target.mResultView = Utils.findRequiredView(source, R.id.match_result_view, "field 'mResultView'");
    target.mCover = Utils.findRequiredViewAsType(source, R.id.match_cover, "field 'mCover'", ImageView.class);
    target.mResultAvatar1 = Utils.findRequiredViewAsType(source, R.id.match_result_1, "field 'mResultAvatar1'", ImageView.class);
    target.mResultAvatar2 = Utils.findRequiredViewAsType(source, R.id.match_result_2, "field 'mResultAvatar2'", ImageView.class);
    // The back view has no field and only a listener; it and the filter view both call
    // onClickListener, which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.user_back, "method 'onClickListener'");
    view7f0a0d80 = view;
    view.setOnClickListener(new DebouncingOnClickListener()  {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDatingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomViewSwitcher = null;
    target.mSecondFilterlView = null;
    target.mBallViewGroup = null;
    target.mMatching = null;
    target.mResultView = null;
    target.mCover = null;
    target.mResultAvatar1 = null;
    target.mResultAvatar2 = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, from views
    // that may outlive the binding.
    view7f0a037b.setOnClickListener(null);
    view7f0a037b = null;
    view7f0a037c.setOnClickListener(null);
    view7f0a037c = null;
    view7f0a0d80.setOnClickListener(null);
    view7f0a0d80 = null;
  }
}
