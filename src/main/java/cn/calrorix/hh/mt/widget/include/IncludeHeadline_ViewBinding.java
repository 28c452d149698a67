/*
 * Binds the ten views of an IncludeHeadline by id: the background and icon, the default group with
 * its avatar, turn image and message, and the top group with its text and timer. unbind nulls all
 * of them and clears the target, so a second unbind throws.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class IncludeHeadline_ViewBinding implements Unbinder {
  private IncludeHeadline target;

  @UiThread
  public IncludeHeadline_ViewBinding(IncludeHeadline target, View source) {
    this.target = target;

    // Fields declared as plain View only need to exist, so they use the untyped lookup; the other
    // fields also get a class check.
    target.mHeadlineBackground = Utils.findRequiredView(source, R.id.chat_hall_bg, "field 'mHeadlineBackground'");
    target.mHeadlineIcon = Utils.findRequiredViewAsType(source, R.id.chat_hall_icon, "field 'mHeadlineIcon'", ImageView.class);
    target.mHeadlineTextBackground = Utils.findRequiredView(source, R.id.chat_hall_text_bg, "field 'mHeadlineTextBackground'");
    target.mHeadlineAvatar = Utils.findRequiredViewAsType(source, R.id.chat_hall_headline_avatar, "field 'mHeadlineAvatar'", ImageView.class);
    target.mHeadlineTurn = Utils.findRequiredViewAsType(source, R.id.chat_hall_headline_turn, "field 'mHeadlineTurn'", ImageView.class);
    target.mHeadlineText = Utils.findRequiredViewAsType(source, R.id.chat_hall_headline_msg, "field 'mHeadlineText'", TextView.class);
    // Both groups are required, because setHeadlineMode changes the visibility of each of them.
    target.mHeadlineView = Utils.findRequiredView(source, R.id.chat_hall_group_default, "field 'mHeadlineView'");
    target.mHeadlineTopText = Utils.findRequiredViewAsType(source, R.id.chat_hall_top_text, "field 'mHeadlineTopText'", TextView.class);
    target.mHeadlineTopTimer = Utils.findRequiredViewAsType(source, R.id.chat_hall_top_timer, "field 'mHeadlineTopTimer'", TextView.class);
    target.mHeadlineTopView = Utils.findRequiredView(source, R.id.chat_hall_group_top, "field 'mHeadlineTopView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeHeadline target = this.target;
    // A null target shows that the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls let the views be released, but the countdown Runnable still writes to the timer
    // view, so the timer must be stopped before unbind.
    target.mHeadlineBackground = null;
    target.mHeadlineIcon = null;
    target.mHeadlineTextBackground = null;
    target.mHeadlineAvatar = null;
    target.mHeadlineTurn = null;
    target.mHeadlineText = null;
    target.mHeadlineView = null;
    target.mHeadlineTopText = null;
    target.mHeadlineTopTimer = null;
    target.mHeadlineTopView = null;
  }
}
