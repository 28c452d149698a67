/*
 * Collects the SMS code, then either binds the phone to the current account or completes a login
 * with it, depending on the isBind extra, which defaults to true. An SmsCode helper drives the
 * resend button; its countdown starts at once and onDestroy cancels it. On a successful bind the
 * local user record is updated and MODIFY_INFO is posted.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;
import app.api.UserAuthService;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.utils.AppConfig;

import com.csh.chat.app.R;

import config.AppStateHolder;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Binding a phone, step 2: the SMS code sent to "PHONE" ("CODE" pre-fills it when the server hands
 * it back). Binding to the signed-in account ("isBind") saves the phone; otherwise the code
 * finishes a login that needed a phone (with the login's refresh token).
 */
public class VerifyActivity extends BaseActivity {

    private String mPhone;
    private EditText mCode;
    private SmsCode mSmsCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        mPhone = getIntent().getStringExtra("PHONE");
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.verify_toolbar).setTitle(R.string.title_bind_phone);
        ((TextView) findViewById(R.id.verify_phone)).setText("验证码已发送至 " + mPhone);
        mCode = findViewById(R.id.verify_code);
        // A null extra leaves the field empty.
        mCode.setText(getIntent().getStringExtra("CODE"));
        mSmsCode = new SmsCode(this, findViewById(R.id.verify_send), mCode);
        // the previous screen has just sent the code
        mSmsCode.countDown();
    }

    @Override
    public void initClicks() {
        // Resends with the intent's codeType, or 104 when none is given.
        findViewById(R.id.verify_send).setOnClickListener(v -> mSmsCode.send(mPhone, getIntent().getIntExtra("codeType", 104)));
        findViewById(R.id.verify_commit).setOnClickListener(v -> {
            String code = mCode.getText().toString().trim();
            // The code is trimmed, so a code of only spaces is rejected.
            if (code.isEmpty()) {
                XToast.showToast(R.string.login_please_enter_verify_code);
            } else if (getIntent().getBooleanExtra("isBind", true)) {
                bind(code);
            } else {
                // The request is built here, with the current refresh token, and handed to login,
                // which handles the answer.
                login(RetrofitClient.createService(UserAuthService.class)
                        .loginBySmsCode(mPhone, code, null, AppStateHolder.refreshToken, AppConfig.INSTANCE.getCountryId()));
            }
        });
    }

    private void bind(String code) {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).bindPhone(mPhone, code, AppConfig.INSTANCE.getCountryId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            // Updates the stored user so the new phone shows without fetching the
                            // profile again.
                            User user = GreenDaoManager.getInstance().getUserDao();
                            user.setPhone(mPhone);
                            GreenDaoManager.getInstance().updateUser(user);
                            EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
                            XToast.showToast(R.string.binded);
                            finish();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and any event bus registration left over from a human check.
        mSmsCode.cancel();
        super.onDestroy();
    }
}
