/*
 * Lets the user edit the self-introduction, prefilled from the locally stored user, and sends the
 * trimmed text through APIHelper's modifyUserInfo when the toolbar button is tapped; only a
 * successful call sets RESULT_OK and closes the screen.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.EditText;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.APIHelper;

import com.csh.chat.app.R;

import x.lib.retrofit.ResultEntity;
import x.lib.view.toolbar.XToolBar;

/**
 * Edits the self-introduction; a saved text answers RESULT_OK.
 */
public class IntroActivity extends BaseActivity {

    private EditText mEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        initViews();
    }

    @Override
    public void initViews() {
        mEdit = findViewById(R.id.intro_edit);
        mEdit.setText(GreenDaoManager.getInstance().getUserDao().getIntro());
        XToolBar toolBar = new XToolBar(this, R.id.intro_toolbar).setTitle("个人介绍").setEditText(getString(R.string.sure));
        // There is no length or empty check here, so whatever remains after trimming is sent, even
        // an empty string.
        toolBar.mTvEdit.setOnClickListener(v -> APIHelper.newBuilder(mContext)
                .setIntro(mEdit.getText().toString().trim())
                .setCallback(new APIHelper.ResultCallback<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    // A failed call does nothing here, so the screen stays open with the text kept
                    // for another try.
                    @Override
                    public void error(Throwable e) {
                    }
                })
                .build().modifyUserInfo());
    }
}
