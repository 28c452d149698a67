/*
 * Without a phone, the code field and send button are hidden and commit goes straight to the
 * confirm dialog. With a phone, commit first posts the typed code to UserApi.verifySmsCode with
 * CODE_TYPE and the country id, and only a successful result leads to confirm. confirm calls
 * applyLogout once the dialog is accepted, then logs out and closes the other screens. The send
 * click and onDestroy share mSmsCode, and onDestroy cancels it.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.CancellationVerityEntity;
import cn.calrorix.hh.base.utils.AppConfig;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.view.toolbar.XToolBar;

/**
 * Account deletion: with a bound phone ("phoneNums") an SMS code confirms the owner, then the
 * deletion is applied for (it waits out a cool period in which logging in withdraws it) and the
 * user is logged out.
 */
public class CancelAccountActivity extends BaseActivity {

    /**
     * The send click and verifySmsCode both use this value, so the code is checked under the same
     * type it was sent with.
     */
    private static final int CODE_TYPE = 108;

    private String mPhone;
    private EditText mCode;
    private SmsCode mSmsCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        mPhone = getIntent().getStringExtra("phoneNums");
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.cancel_account_toolbar).setTitle("注销账号");
        ((TextView) findViewById(R.id.cancel_account_phone)).setText(TextUtils.isEmpty(mPhone) ? "" : "验证手机号：" + mPhone);
        mCode = findViewById(R.id.cancel_account_code);
        // Created even when the phone is absent, because onDestroy cancels it unconditionally.
        mSmsCode = new SmsCode(this, findViewById(R.id.cancel_account_send), mCode);
        if (TextUtils.isEmpty(mPhone)) {
            mCode.setVisibility(View.GONE);
            findViewById(R.id.cancel_account_send).setVisibility(View.GONE);
        }
    }

    @Override
    public void initClicks() {
        findViewById(R.id.cancel_account_send).setOnClickListener(v -> mSmsCode.send(mPhone, CODE_TYPE));
        findViewById(R.id.cancel_account_commit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(mPhone)) {
                confirm();
                return;
            }
            String code = mCode.getText().toString().trim();
            // Only emptiness is checked locally; the server decides whether the code is right.
            if (code.isEmpty()) {
                XToast.showToast(R.string.login_please_enter_verify_code);
                return;
            }
            RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class)
                    .verifySmsCode(CODE_TYPE, mPhone, code, AppConfig.INSTANCE.getCountryId()))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CancellationVerityEntity>>() {
                        @Override
                        public void onNext(ResultEntity<CancellationVerityEntity> result) {
                            if (result.isSuccess()) {
                                confirm();
                            } else {
                                XToast.showToast(result.getMsg());
                            }
                        }
                    }));
        });
    }

    private void confirm() {
        // The dialog is closed before the request is made, so a failing applyLogout leaves the
        // user on this screen with a toast.
        DialogHelper.showConfirmDialog(mContext, "确定注销账号吗？", true, dialog -> {
            dialog.dismiss();
            RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).applyLogout())
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity result) {
                            if (result.isSuccess()) {
                                XToast.showToast(R.string.operation_success);
                                logout();
                                XAppManager.getAppManager().finishOthersActivity(MainActivity.class);
                            } else {
                                XToast.showToast(result.getMsg());
                            }
                        }
                    }));
        });
    }

    @Override
    public void onDestroy() {
        // Always non-null here once onCreate has completed, because initViews creates it.
        mSmsCode.cancel();
        super.onDestroy();
    }
}
