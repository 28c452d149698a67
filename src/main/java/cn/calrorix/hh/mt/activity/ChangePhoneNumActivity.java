/*
 * The send click asks SmsCode to send a CODE_TYPE code to the current number, and the next click
 * posts the typed code with the country id to UserAuthService.verifyBindNext. A successful result
 * opens ChangePhoneNumTwoActivity and finishes this screen; a failed one shows the server message.
 * onDestroy cancels the mSmsCode that initViews created.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserAuthService;

import cn.calrorix.hh.base.utils.AppConfig;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Changing the bound phone, step 1: an SMS code to the current number ("phoneNum") proves the
 * owner, then step 2 takes the new number.
 */
public class ChangePhoneNumActivity extends BaseActivity {

    /**
     * Code type of the SMS sent from this screen; the verify call itself does not carry it.
     */
    private static final int CODE_TYPE = 106;

    private String mPhone;
    private EditText mCode;
    private SmsCode mSmsCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        mPhone = getIntent().getStringExtra("phoneNum");
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.change_phone_toolbar).setTitle(R.string.change_phone_num);
        ((TextView) findViewById(R.id.change_phone_current)).setText("当前手机号：" + mPhone);
        mCode = findViewById(R.id.change_phone_code);
        mSmsCode = new SmsCode(this, findViewById(R.id.change_phone_send), mCode);
    }

    @Override
    public void initClicks() {
        findViewById(R.id.change_phone_send).setOnClickListener(v -> mSmsCode.send(mPhone, CODE_TYPE));
        findViewById(R.id.change_phone_next).setOnClickListener(v -> {
            String code = mCode.getText().toString().trim();
            // Only emptiness is checked here; the server catches a wrong code and reports it as
            // its message.
            if (code.isEmpty()) {
                XToast.showToast(R.string.login_please_enter_verify_code);
                return;
            }
            // The phone number is not sent with the code; only the code and the country id go to
            // the server.
            RequestHelper.request(mContext, RetrofitClient.createService(UserAuthService.class)
                    .verifyBindNext(code, AppConfig.INSTANCE.getCountryId()))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity result) {
                            if (result.isSuccess()) {
                                startActivity(new Intent(mContext, ChangePhoneNumTwoActivity.class));
                                // Finishing here means that going back from step 2 does not return
                                // to this step.
                                finish();
                            } else {
                                XToast.showToast(result.getMsg());
                            }
                        }
                    }));
        });
    }

    @Override
    public void onDestroy() {
        mSmsCode.cancel();
        super.onDestroy();
    }
}
