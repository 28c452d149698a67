/*
 * Second step of changing the account's bound phone number: the user enters a new number, asks for
 * an SMS code for it, then submits the number and code together. A send may come back asking for a
 * human check. In that case a PigWebDialog is shown, and a CHECK_SECURITY event that arrives while
 * the dialog is open repeats the same send with the check's values. A successful send starts a
 * countdown through mHandler and mRunnable, and the send text stays unclickable until the
 * countdown ends. A successful change writes the new phone into the locally stored user and closes
 * the screen.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserAuthService;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

public class ChangePhoneNumTwoActivity extends BaseActivity {

    @BindView(R.id.tv_send_phone_num)
    TextView mTvSendPhoneNum;
    @BindView(io.rong.imkit.R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.edt_new_phone_num)
    AppCompatEditText mEdtPhoneNum;
    @BindView(R.id.edt_veiry_code)
    AppCompatEditText mEdtCode;

    private XToolBar mXToolBar;
    /**
     * Seconds left in the resend countdown. mRunnable decrements it and sets it back to 60 when
     * the countdown ends, so each new countdown starts from 60.
     */
    private int second = 60;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on that thread and can touch views.
     */
    private Handler mHandler = new Handler();
    /** The human check the server asked for before sending a code, while it is open. */
    private PigWebDialog mWebDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_two);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Drops a pending countdown tick, so mRunnable does not update the send text after the
            // activity is gone.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    // Counts down the resend delay once per second, then re-enables the send button
    private Runnable mRunnable = new Runnable(){
        @Override
        public void run() {
            // Trace from 60: the first run shows 59s at once, and each run posts the next one
            // second later. The run that finds second at 1 resets it to 60 and restores the
            // clickable, colored send-again text, about 59 seconds after the first run.
            if (second > 1) {
                second--;
                mTvSendPhoneNum.setText(getString(R.string.send_code_again_agter_format, second+"s"));
                mHandler.postDelayed(this, 1000);
            }else {
                second = 60;
                mTvSendPhoneNum.setClickable(true);
                mTvSendPhoneNum.setTextColor(ResourceUtils.getColor(R.color.c_8519FF));
                mTvSendPhoneNum.setText(getString(R.string.login_send_code_again));

            }
        }
    };

    @Override
    public void initViews() {
        mXToolBar = new XToolBar(this,R.id.toolbar);
        mXToolBar.setTitle(getString(R.string.change_phone_num));

        // The commit button is enabled only while both fields are non-empty, checked whenever either
        // field changes.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean able = false;
                if (!TextUtils.isEmpty(mEdtCode.getText().toString()) && !TextUtils.isEmpty(mEdtPhoneNum.getText().toString())){
                    able = true;
                }
                mBtnCommit.setEnabled(able);
            }
        };
        mEdtCode.addTextChangedListener(watcher);
        mEdtPhoneNum.addTextChangedListener(watcher);
        // The watcher fires only on later edits, so the starting state is set here.
        mBtnCommit.setEnabled(false);
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // The human check asked for by the server: its result sends the code again with it.
        if (event.eventType.equals("CHECK_SECURITY") && mWebDialog != null) {
            mWebDialog.dismissAllowingStateLoss();
            mWebDialog = null;
            // The cast has no type check, so a CHECK_SECURITY event must carry a SecurityEntity.
            SecurityEntity check = (SecurityEntity) event.eventObject;
            // The check's session id, sig, token and scene fill the last four sendSmsCode
            // parameters: captchaVerification, captchaVerification2, ticket and nonceStr, in that
            // order.
            sendSmsCode(mEdtPhoneNum.getText().toString(), 107, false, AppConfig.INSTANCE.getCountryId(),
                    check.getSessionId(), check.getSig(), check.getToken(), check.getScene());
        }
    }

    @OnClick({io.rong.imkit.R.id.btn_commit, R.id.tv_send_phone_num})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_phone_num:
                // Only emptiness is checked here. Any other rejection comes back from the server,
                // and its message is shown by sendSmsCode.
                if (TextUtils.isEmpty(mEdtPhoneNum.getText())){
                    XToast.showToast(this.getString(R.string.login_enter_phone_number));
                    return;
                }
                String countryId = AppConfig.INSTANCE.getCountryId();
                //收起键盘
                XKeyboardUtil.hideKeyboard(mActivity);
                // The first attempt carries no check values. If the server asks for a check, the
                // retry comes through onXEventMainThread.
                sendSmsCode(mEdtPhoneNum.getText().toString(), 107, false, countryId,null,null,null,null);
                break;
            case io.rong.imkit.R.id.btn_commit:
                String countryId1 = AppConfig.INSTANCE.getCountryId();
                // No field check is made here, because the watcher only enables this button while
                // both fields are non-empty.
                changeBindPhone(mEdtPhoneNum.getText().toString(),mEdtCode.getText().toString(),countryId1);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode(String phone, int type, boolean isVR, String countryId,String captchaVerification, String captchaVerification2,String ticket,String nonceStr){
        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        RetrofitClient.createService(UserAuthService.class).
                sendSmsCode(phone,type,isVR,countryId,captchaVerification,captchaVerification2,ticket,nonceStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>(){

                    @Override
                    public void onNext(ResultEntity<CodeEntity> result) {
                        // There are three outcomes: success that asks for a human check, plain
                        // success, and failure. A check request dismisses any dialog already open,
                        // so mWebDialog tracks only the newest one.
                        if (result.isSuccess() && result.getData() != null && result.getData().isNeedValid()) {
                            if (mWebDialog != null) {
                                mWebDialog.dismissAllowingStateLoss();
                            }
                            mWebDialog = PigWebDialog.getInstance("");
                            mWebDialog.show(getSupportFragmentManager(), "security");
                        } else if (result.isSuccess()) {
                            XToast.showToast(R.string.verification_code_sent);
                            // Starts the countdown. The send text is made unclickable below, so a
                            // tap cannot start a second send while it runs.
                            mHandler.post(mRunnable);
                            // If the server returns the code itself, it is filled into the code
                            // field. That fires the watcher and can enable the commit button.
                            if (result.getData() != null && !TextUtils.isEmpty(result.getData().getCode())){
                                mEdtCode.setText(result.getData().getCode());
                            }
                            mTvSendPhoneNum.setClickable(false);
                            mTvSendPhoneNum.setTextColor(ResourceUtils.getColor(R.color.c_959598));
                        }else{
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }

                }));
    }
    /**
     * 更换手机号
     */
    private void changeBindPhone(String phone,String code,String countryId){
        RequestHelper.request(mContext, RetrofitClient.createService(UserAuthService.class).changeBindPhone(phone,code,countryId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        // On success the stored user gets the new phone before the screen closes,
                        // so later reads of the stored user see it. On failure the server message
                        // is shown and the screen stays open.
                        if (result.isSuccess()) {
                            User user = GreenDaoManager.getInstance().getUserDao();
                            user.setPhone(phone);
                            GreenDaoManager.getInstance().updateUser(user);
                            XToast.showToast(getString(R.string.change_phone_success));
                            finish();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }
}
