/*
 * Edits the nickname, prefilled from the locally stored user, and sends it through APIHelper's
 * modifyNickname when the toolbar button is tapped. A successful call sets RESULT_OK and closes
 * the screen; an error leaves it open.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.APIHelper;

import com.csh.chat.app.R;

import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Edits the nickname; a saved name answers RESULT_OK.
 */
public class NickActivity extends BaseActivity {

    private EditText mEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick);
        initViews();
    }

    @Override
    public void initViews() {
        mEdit = findViewById(R.id.nick_edit);
        mEdit.setText(GreenDaoManager.getInstance().getUserDao().getNickName());
        XToolBar toolBar = new XToolBar(this, R.id.nick_toolbar).setTitle(R.string.nick).setEditText(getString(R.string.sure));
        toolBar.mTvEdit.setOnClickListener(v -> {
            String name = mEdit.getText().toString().trim();
            // Blank or whitespace-only input trims to empty and is stopped here with a toast, so
            // no request is made for it.
            if (TextUtils.isEmpty(name)) {
                XToast.showToast(R.string.content_is_not_empty);
                return;
            }
            // The trimmed name is what is sent, so leading and trailing spaces never reach the
            // server.
            APIHelper.newBuilder(mContext).setNickName(name)
                    .setCallback(new APIHelper.ResultCallback<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity entity) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    })
                    .build().modifyNickname();
        });
    }
}
