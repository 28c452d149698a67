package cn.calrorix.hh.mt.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserAuthService;

import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.utils.AppConfig;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Sends an SMS code of a given type to a phone and counts the send button down for 60 s.
 * Code types: 101 login, 104 bind, 105 login password, 106 change phone (old number), 107 change
 * phone (new number), 108 account deletion.
 */
final class SmsCode {

    private final BaseActivity mActivity;
    private final TextView mButton;
    private CountDownTimer mTimer;

    SmsCode(BaseActivity activity, TextView button) {
        mActivity = activity;
        mButton = button;
    }

    void send(String phone, int codeType) {
        RequestHelper.request(mActivity, RetrofitClient.createService(UserAuthService.class)
                .sendSmsCode(phone, codeType, false, AppConfig.INSTANCE.getCountryId(), null, null, null, null))
                .subscribe(new ProgressSubscriber<>(mActivity, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> result) {
                        if (result.isSuccess()) {
                            XToast.showToast(R.string.verification_code_sent);
                            countDown();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    private void countDown() {
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText(mActivity.getString(R.string.send_code_again_agter_format, (millisUntilFinished / 1000) + "s"));
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(R.string.login_send_code_again);
            }
        }.start();
    }

    void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
