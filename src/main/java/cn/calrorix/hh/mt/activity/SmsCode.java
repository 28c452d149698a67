/*
 * Wraps the send-code request, the optional human check and the resend countdown for one button
 * and one code field. send stores the phone and type and asks the server. Depending on the answer
 * it either starts countDown or opens the check dialog through checkSecurity. The dialog's result
 * returns as an event bus event, which calls the private send again with the check data. The
 * owning screen must call cancel when it goes away, so the timer stops and the event bus
 * registration is dropped.
 */
package cn.calrorix.hh.mt.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserAuthService;

import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.csh.chat.app.R;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Sends an SMS code of a given type to a phone and counts the send button down for 60 s.
 * Code types: 101 login, 104 bind, 105 login password, 106 change phone (old number), 107 change
 * phone (new number), 108 account deletion.
 * When the server first asks for the human check (a resend within its limit), the check's dialog
 * opens and its result (CHECK_SECURITY) sends the code again with it. A code the server hands back
 * (a test environment does) is filled in.
 */
public final class SmsCode {

    private final BaseActivity mActivity;
    private final TextView mButton;
    private final EditText mCodeField;
    private CountDownTimer mTimer;
    private PigWebDialog mSecurityDialog;
    /**
     * Kept from the last send so the check's result can repeat the same request.
     */
    private String mPhone;
    private int mCodeType;

    SmsCode(BaseActivity activity, TextView button, EditText codeField) {
        mActivity = activity;
        mButton = button;
        mCodeField = codeField;
    }

    void send(String phone, int codeType) {
        send(phone, codeType, null);
    }

    /**
     * All four check fields go out as null on a first send. After the check they come from the
     * event's SecurityEntity.
     */
    private void send(String phone, int codeType, SecurityEntity check) {
        mPhone = phone;
        mCodeType = codeType;
        RequestHelper.request(mActivity, RetrofitClient.createService(UserAuthService.class)
                .sendSmsCode(phone, codeType, false, AppConfig.INSTANCE.getCountryId(),
                        check == null ? null : check.getSessionId(), check == null ? null : check.getSig(),
                        check == null ? null : check.getToken(), check == null ? null : check.getScene()))
                .subscribe(new ProgressSubscriber<>(mActivity, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> result) {
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                        } else if (result.getData() != null && result.getData().isNeedValid()) {
                            checkSecurity();
                        } else {
                            XToast.showToast(R.string.verification_code_sent);
                            // Only a non-empty returned code overwrites what is in the field.
                            if (result.getData() != null && !TextUtils.isEmpty(result.getData().getCode())) {
                                mCodeField.setText(result.getData().getCode());
                            }
                            countDown();
                        }
                    }
                }));
    }

    private void checkSecurity() {
        // Closes any earlier dialog, so at most one check is shown at a time.
        if (mSecurityDialog != null) {
            mSecurityDialog.dismissAllowingStateLoss();
        }
        mSecurityDialog = PigWebDialog.getInstance("");
        mSecurityDialog.show(mActivity.getSupportFragmentManager(), "security");
        // Registers only once, so repeated checks never add a second subscription, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** The check's result: only while this helper's check is open. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXEventMainThread(XEvent event) {
        // The null check ignores CHECK_SECURITY events that arrive when this helper has no dialog
        // open. Unregistering comes before the resend because the resend may lead to a new check,
        // which registers again.
        if ("CHECK_SECURITY".equals(event.eventType) && mSecurityDialog != null) {
            mSecurityDialog.dismissAllowingStateLoss();
            mSecurityDialog = null;
            EventBus.getDefault().unregister(this);
            send(mPhone, mCodeType, (SecurityEntity) event.eventObject);
        }
    }

    /** Disables the button for 60 s (a code was just sent), then offers a resend. */
    void countDown() {
        // Cancelling the old timer keeps two timers from writing to the same button.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is truncated to whole seconds; for example, 45800 ms shows as
                // 45s.
                mButton.setText(mActivity.getString(R.string.send_code_again_agter_format, (millisUntilFinished / 1000) + "s"));
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(R.string.login_send_code_again);
            }
        }.start();
    }

    /**
     * A second call does nothing, because the timer is nulled and the registration is checked
     * before unregistering.
     */
    void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
