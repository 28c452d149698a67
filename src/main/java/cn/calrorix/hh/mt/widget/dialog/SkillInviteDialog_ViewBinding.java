/*
 * Binds SkillInviteDialog's icon, name and content views, and routes clicks on the card and
 * tv_neglect views to onViewClicked, which maps them to agree and reject. The two click views have
 * no fields on the dialog and are held here only so unbind can detach them. unbind clears
 * everything once and throws on a second call.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.csh.chat.app.R;

public class SkillInviteDialog_ViewBinding implements Unbinder {
  private SkillInviteDialog target;

  private View view2131365097;

  private View view2131362175;

  @UiThread
  public SkillInviteDialog_ViewBinding(SkillInviteDialog target) {
    // Looks views up under the decor view, so the dialog's layout must be set first, as its
    // constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillInviteDialog_ViewBinding(final SkillInviteDialog target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_skill_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'mTvSkillName'", TextView.class);
    // The content view must be a MarqueeTextView, or the typed lookup fails.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_skill_content, "field 'mTvContent'", MarqueeTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_neglect, "method 'onViewClicked'");
    view2131365097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_parent, "method 'onViewClicked'");
    view2131362175 = view;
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
    SkillInviteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvSkillName = null;
    target.mTvContent = null;

    // Removing the listeners releases the dialog they capture.
    view2131365097.setOnClickListener(null);
    view2131365097 = null;
    view2131362175.setOnClickListener(null);
    view2131362175 = null;
  }
}
