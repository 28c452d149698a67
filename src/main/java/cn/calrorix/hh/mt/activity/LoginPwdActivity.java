/*
 * Sets or changes the login password in three steps. An SMS code is sent to the bound number, and
 * the form is checked on the device. Then the code is verified with the server and, only if that
 * succeeds, the new password is saved. verify and save are chained, so save never runs without a
 * passed code check. The SmsCode helper is tied to the send button and code field and is cancelled
 * when the screen is destroyed.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;
import app.api.UserAuthService;

import cn.calrorix.hh.base.net.model.CancellationVerityEntity;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.PasswordHasher;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Sets ("isSetPwd" false) or changes the login password, confirmed by an SMS code to the bound
 * phone ("phoneNums", shown masked as "userPhone").
 */
public class LoginPwdActivity extends BaseActivity {

    /**
     * Used both to send the SMS and to verify it, so changing it changes both calls together.
     */
    private static final int CODE_TYPE = 105;

    /**
     * Real number from the "phoneNums" extra, used for sending and verifying; the masked
     * "userPhone" extra is only displayed.
     */
    private String mPhone;
    private EditText mCode;
    private EditText mPassword;
    private EditText mAgain;
    private SmsCode mSmsCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        mPhone = getIntent().getStringExtra("phoneNums");
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        // A true "isSetPwd" picks the first title; false or a missing extra picks the second.
        new XToolBar(this, R.id.login_pwd_toolbar).setTitle(getIntent().getBooleanExtra("isSetPwd", false) ? "修改登录密码" : "设置登录密码");
        ((TextView) findViewById(R.id.login_pwd_phone)).setText("验证码将发送至 " + getIntent().getStringExtra("userPhone"));
        mCode = findViewById(R.id.login_pwd_code);
        mPassword = findViewById(R.id.login_pwd_new);
        mAgain = findViewById(R.id.login_pwd_again);
        mSmsCode = new SmsCode(this, findViewById(R.id.login_pwd_send), mCode);
    }

    @Override
    public void initClicks() {
        findViewById(R.id.login_pwd_send).setOnClickListener(v -> mSmsCode.send(mPhone, CODE_TYPE));
        findViewById(R.id.login_pwd_commit).setOnClickListener(v -> {
            // The code is trimmed but the password is not, so spaces count toward its length and
            // must match in the repeat field.
            String code = mCode.getText().toString().trim();
            String password = mPassword.getText().toString();
            if (code.isEmpty()) {
                XToast.showToast(R.string.login_please_enter_verify_code);
            } else if (password.length() < 6 || password.length() > 20) {
                XToast.showToast("请输入6-20位密码");
            } else if (!password.equals(mAgain.getText().toString())) {
                XToast.showToast("两次输入的密码不一致");
            } else {
                verify(code, password);
            }
        });
    }

    private void verify(String code, String password) {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class)
                .verifySmsCode(CODE_TYPE, mPhone, code, AppConfig.INSTANCE.getCountryId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CancellationVerityEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CancellationVerityEntity> result) {
                        if (result.isSuccess()) {
                            // Saving waits for the server to accept the code; a refused code
                            // leaves the form as typed and shows the server's message.
                            save(password);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    private void save(String password) {
        // The password goes out through PasswordHasher.hash, not as typed; success toasts and
        // closes, failure keeps the screen open.
        RequestHelper.request(mContext, RetrofitClient.createService(UserAuthService.class).setPassword(PasswordHasher.hash(password)))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<LoginEntity>>() {
                    @Override
                    public void onNext(ResultEntity<LoginEntity> result) {
                        if (result.isSuccess()) {
                            XToast.showToast(R.string.hint_modify_success);
                            finish();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Stops the SmsCode helper before the activity is torn down.
        mSmsCode.cancel();
        super.onDestroy();
    }
}
