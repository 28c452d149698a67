/*
 * Abstract bottom sheet for entering text. OK passes the current text to the subclass's input and
 * closes, cancel only closes, and every text change updates a length counter. Views are bound
 * against the base class's mView, which holds the layout named by getLayoutId.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;

public abstract class SkillInputDialog extends BaseBottomDialog {

  @BindView(R.id.input_edit)
  EditText mEditText;
  @BindView(R.id.input_words)
  TextView mWords;

  public SkillInputDialog(Context context) {
    super(context);
    ButterKnife.bind(this, mView);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_skill_input;
  }

  @OnClick({R.id.input_cancel, R.id.input_ok})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.input_cancel) {
      dismiss();
    } else if (view.getId() == R.id.input_ok) {
      input(mEditText.getText().toString());
      dismiss();
    }
  }

  @Override
  public boolean isTransparent() {
    return false;
  }

  public abstract void input(String info);

  @OnTextChanged(value = R.id.input_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Also runs when setEditText prefills the field, because setText fires text watchers; for
    // example, a 30-character value shows "30/200".
    mWords.setText(s.length() + "/200");
  }

  public void setEditText(String info) {
    mEditText.setText(info);
  }
}
