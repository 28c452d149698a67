/*
 * The commit click checks the form locally, sends the name and ID number to
 * UserApi.alipayPreCertVerify, and hands over to PayHelper.startAlipayAuth only on a successful
 * result. Any server failure is shown as a toast and the form stays open. initViews must run
 * before initClicks because the click reads the two fields that initViews finds.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.net.model.AlipayAuthEntity;
import cn.calrorix.hh.mt.helper.PayHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Real-name authentication: name and ID number are checked by the server, then the face check
 * runs in the Alipay app, which is needed to finish.
 */
@Route(path = "/auth/AuthActivity")
public class AuthActivity extends BaseActivity {

    private EditText mName;
    private EditText mIdCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.auth_toolbar).setTitle(R.string.tab_auth);
        mName = findViewById(R.id.auth_name);
        mIdCard = findViewById(R.id.auth_id_card);
    }

    @Override
    public void initClicks() {
        findViewById(R.id.auth_commit).setOnClickListener(v -> {
            String name = mName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            // Both fields are trimmed first. The name only has to be non-empty and the ID number
            // must be exactly 18 characters, so 17 or 19 characters are refused before any
            // request.
            if (TextUtils.isEmpty(name) || idCard.length() != 18) {
                XToast.showToast("请输入正确的姓名和身份证号");
                return;
            }
            RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).alipayPreCertVerify(name, idCard))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AlipayAuthEntity>>() {
                        @Override
                        public void onNext(ResultEntity<AlipayAuthEntity> result) {
                            if (result.isSuccess()) {
                                new PayHelper(AuthActivity.this).startAlipayAuth(null);
                            } else {
                                XToast.showToast(result.getMsg());
                            }
                        }
                    }));
        });
    }
}
