/*
 * Takes the new password twice and checks its length and the match on the client. It then posts
 * the password with the code extra to a path-based endpoint and parses the reply string itself. On
 * success it records in AppConfig that the second password is set, then closes; any failure keeps
 * the screen open with a toast.
 */
package com.privobex.chat.activity;

import android.os.Bundle;
import android.widget.EditText;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UrlApi;

import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.activity.BaseActivity;

import com.csh.chat.app.R;

import java.util.HashMap;
import java.util.Map;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * Sets the 6-digit second (payment) password, authorised by the SMS "code" the previous screen
 * took; the wallet's transfer screen needs it.
 */
public class SecondPasswordActivity extends BaseActivity {

    private EditText mPassword;
    private EditText mAgain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_password);
        initViews();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.second_pwd_toolbar).setTitle("设置二级密码");
        mPassword = findViewById(R.id.second_pwd_new);
        mAgain = findViewById(R.id.second_pwd_again);
        findViewById(R.id.second_pwd_commit).setOnClickListener(v -> {
            String password = mPassword.getText().toString();
            // Only the length is tested here; for example, "12345" is rejected before the match
            // check. The characters each field accepts depend on the layout.
            if (password.length() != 6) {
                XToast.showToast("请输入6位数字密码");
            } else if (!password.equals(mAgain.getText().toString())) {
                XToast.showToast("两次输入的密码不一致");
            } else {
                save(password);
            }
        });
    }

    private void save(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", password);
        // A missing code extra is sent as an empty string, so the code key is always present in
        // the parameters.
        params.put("code", getIntent().getStringExtra("code") == null ? "" : getIntent().getStringExtra("code"));
        // postByPath yields the raw body, hence the String listener and the manual parse below.
        RequestHelper.request(mContext, RetrofitClient.createService(UrlApi.class).postByPath("api-app/v1/2ndPwd/setPwd", params))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<String>() {
                    @Override
                    public void onNext(String body) {
                        // A body that does not parse counts as a failure and shows the data_error
                        // text.
                        ResultEntity result = XJSONUtils.fromJson(body, ResultEntity.class);
                        if (result != null && result.isSuccess()) {
                            // The flag is set only after the server reports success.
                            AppConfig.INSTANCE.setSecondPwdSet(true);
                            XToast.showToast(R.string.operation_success);
                            finish();
                        } else {
                            XToast.showToast(result == null ? getString(R.string.data_error) : result.getMsg());
                        }
                    }
                }));
    }
}
