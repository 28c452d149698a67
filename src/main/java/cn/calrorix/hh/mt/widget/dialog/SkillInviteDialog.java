/*
 * Abstract invitation banner shown at full width at the top of the screen, over a transparent,
 * undimmed window with its own window animation. setContent fills the skill name, icon and content
 * text. A tap on the card calls agree, a tap on the tv_neglect view calls reject, and neither
 * handler dismisses the dialog itself. Touching outside or pressing back cancels it.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

/**
 * 技能邀约
 */
public abstract class SkillInviteDialog extends Dialog {

  @BindView(R.id.iv_skill_icon)
  ImageView mIvIcon;
  @BindView(R.id.tv_skill_name)
  TextView mTvSkillName;
  @BindView(R.id.tv_skill_content)
  MarqueeTextView mTvContent;

  public SkillInviteDialog(@NonNull @NotNull Context context) {
    super(context, x.lib.R.style.alert_dialog);
    setContentView(R.layout.dialog_skill_invite);
    ButterKnife.bind(this);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    getWindow().setGravity(Gravity.TOP);
    WindowManager.LayoutParams lay = getWindow().getAttributes();
    lay.width = WindowManager.LayoutParams.MATCH_PARENT;
    // A dim amount of zero keeps the screen behind fully visible.
    lay.dimAmount = 0;
    getWindow().setWindowAnimations(R.style.AnswerDialog_Animation);
    // The edited attributes take effect only when they are written back here.
    getWindow().setAttributes(lay);
  }

  @OnClick({R.id.cl_parent, R.id.tv_neglect})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.cl_parent) {
      agree();
    } else if (id == R.id.tv_neglect) {
      reject();
    }
  }

  public void setContent(String url, String skill, String content) {
    mTvSkillName.setText(skill);
    ImageLoader.loadImage(url, mIvIcon);
    // The movement method is set before the text, so touches on any links in it are handled.
    mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    mTvContent.setText(content);
  }

  public abstract void agree();

  public abstract void reject();
}
