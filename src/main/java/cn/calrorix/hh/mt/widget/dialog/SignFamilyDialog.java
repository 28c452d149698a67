/*
 * Abstract dialog that takes one piece of text and keeps a live length counter beside it. On OK it
 * hands the text to the subclass's commit before closing, while close only dismisses. The
 * constructor must set the layout before binding, and bind before attaching the text listener,
 * because the fields are null until then.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.csh.chat.app.R;

import x.lib.utils.XOnClickListener;

public abstract class SignFamilyDialog extends Dialog implements TextWatcher {

  @BindView(R.id.dialog_sign_family_edit)
  EditText mEditText;
  @BindView(R.id.dialog_sign_family_words)
  TextView mTvWords;

  public SignFamilyDialog(Context context) {
    super(context, x.lib.R.style.alert_dialog);
    setContentView(R.layout.dialog_sign_family);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    mEditText.addTextChangedListener(this);
  }

  @OnClick({R.id.dialog_sign_family_ok, R.id.dialog_sign_family_close})
  public void onViewClicked(View view) {
    // Fast repeat taps are dropped, so neither commit nor dismiss runs twice.
    if (XOnClickListener.isFastDoubleClick()) {
      return;
    }
    if (view.getId() == R.id.dialog_sign_family_ok) {
      commit(getEditText());
    }
    dismiss();
  }

  private String getEditText() {
    return mEditText.getText().toString();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // The counter shows the current length over 200; for example, 12 characters give "12/200".
    mTvWords.setText(s.length() + "/200");
  }

  public abstract void commit(String name);

}
