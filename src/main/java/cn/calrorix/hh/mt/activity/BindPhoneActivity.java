/*
 * Collects a phone number and requests an SMS code of type 104 for binding it, then opens
 * VerifyActivity with the number and the isBind flag. It reuses the login layout and hides the
 * phone, change and agreement views. When the server's reply says validation is needed, a
 * PigWebDialog runs a security check instead. Its result arrives as a CHECK_SECURITY event, and
 * the same request is sent again carrying the session id, sig, token and scene. The activity
 * finishes once it has launched verification.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.csh.chat.app.R;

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
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

/**
 * 目的:绑定手机
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.login_edit)
    EditText mEditText;
    @BindView(R.id.login_btn_ok)
    Button mBtnOk;
    @BindView(R.id.login_phone)
    FrameLayout mTvPhone;
    @BindView(R.id.login_area)
    TextView loginArea;
    @BindView(R.id.login_area_code)
    TextView loginAreaCode;
    @BindView(R.id.login_change)
    View loginChange;
    @BindView(R.id.login_ll_agreement)
    View mAgreementView;
    XToolBar mToolBar;

    /**
     * Read from the launching intent in initViews, defaulting to true, and passed on unchanged to
     * VerifyActivity.
     */
    private boolean isBind;

    /**
     * Non-null only while a security check started by this screen is open; cleared once its result
     * event is handled.
     */
    private PigWebDialog mWebDialog;



    @Override
    public void initViews() {
        isBind = getIntent().getBooleanExtra("isBind", true);
        mToolBar = new XToolBar(this, R.id.login_toolbar);
        mToolBar.setTitle(getString(R.string.title_bind_phone));
        mTvPhone.setVisibility(View.GONE);
        loginChange.setVisibility(View.GONE);
        mAgreementView.setVisibility(View.GONE);
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when this screen comes back to the foreground.
        dismissLoadingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    @OnClick({R.id.login_btn_ok})
    public void onViewClicked(View view) {
        if (XOnClickListener.isFastDoubleClick()) return;
        if (view.getId() == R.id.login_btn_ok) {
            // Only emptiness is checked; the number is sent untrimmed, so an entry of spaces
            // passes this test.
            if (TextUtils.isEmpty(getEditText())) {
                XToast.showToast(R.string.login_enter_phone_number);
                return;
            }
            String countryId = AppConfig.INSTANCE.getCountryId();
            // The first attempt sends all four security fields as null; they are filled in only
            // after the check dialog reports back.
            sendSmsCode(getEditText(), 104, false, countryId, null, null, null, null);
        }
    }

    private String getEditText() {
        return mEditText.getText().toString();
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // Only the result of this screen's own check counts (another screen may run one too).
        if (event.eventType.equals("CHECK_SECURITY") && mWebDialog != null) {
            // dismissAllowingStateLoss does not throw if the activity state has already been
            // saved, which can happen while the dialog was open.
            mWebDialog.dismissAllowingStateLoss();
            mWebDialog = null;
            String countryId = AppConfig.INSTANCE.getCountryId();
            // The event object is cast to SecurityEntity, and the phone is read again from the
            // edit box for the retry.
            SecurityEntity securityEntity = (SecurityEntity) event.eventObject;
            sendSmsCode(getEditText(), 104, false, countryId, securityEntity.getSessionId(),
                    securityEntity.getSig(), securityEntity.getToken(), securityEntity.getScene());
        }
    }


    /**
     * 目的:发送验证码
     */
    private void sendSmsCode(String phone, int codeType, final boolean isNeedValid,
                             String countryId, String sessionId, String sig,
                             String token, String scene) {

          // The request runs on the io scheduler, delivers its reply on the main thread, and is
          // bound to this activity's lifecycle through bindToLifecycle.
          RetrofitClient.createService(UserAuthService.class)
                .sendSmsCode(phone, codeType, isNeedValid, countryId, sessionId, sig, token, scene)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void error(Throwable error) {
                    }

                    @Override
                    public void onNext(ResultEntity<CodeEntity> codeEntityResultEntity) {
                        if (codeEntityResultEntity.isSuccess()) {
                            XKeyboardUtil.hideKeyboard(BindPhoneActivity.this.mActivity);
                            // A successful reply with null data skips the check and goes straight
                            // to verification, with a null CODE extra.
                            if (codeEntityResultEntity.getData() != null && codeEntityResultEntity.getData().isNeedValid()) {
                                openSecurityDialog(BindPhoneActivity.this);
                            } else {
                                XKeyboardUtil.hideKeyboard(BindPhoneActivity.this.mActivity);
                                //跳转验证
                                Intent intent = new Intent(mContext, VerifyActivity.class);
                                intent.putExtra("PHONE", getPhoneInput(BindPhoneActivity.this));
                                intent.putExtra("CODE", codeEntityResultEntity.getData() == null ? null : codeEntityResultEntity.getData().getCode());
                                intent.putExtra("isBind", isBind(BindPhoneActivity.this));
                                // Matches the codeType sent in sendSmsCode, so verification checks
                                // the same kind of code.
                                intent.putExtra("codeType", 104);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            XToast.showToast(codeEntityResultEntity.getMsg());
                        }
                    }
                }));
    }


    private void showSecurity() {
        // A new dialog instance is created for each check and replaces any earlier one.
        if (mWebDialog != null) {
            mWebDialog.dismissAllowingStateLoss();
        }
        mWebDialog = PigWebDialog.getInstance("");
        // Shown under the "security" tag in the support fragment manager.
        mWebDialog.show(getSupportFragmentManager(), "security");
    }

    /**
     * Static accessors let the anonymous reply listener read the flag and input through an
     * explicit activity reference.
     */
    public static boolean isBind(BindPhoneActivity bindPhoneActivity) {
        return bindPhoneActivity.isBind;
    }

    public static String getPhoneInput(BindPhoneActivity bindPhoneActivity) {
        return bindPhoneActivity.getEditText();
    }

    public static void openSecurityDialog(BindPhoneActivity bindPhoneActivity) {
        bindPhoneActivity.showSecurity();

    }
}
