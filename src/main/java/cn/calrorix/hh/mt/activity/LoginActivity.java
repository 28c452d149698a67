/*
 * Runs a phone login screen with two modes, SMS verification code and password. onCreate binds the
 * views, builds the toolbar and the agreement text, wires the toolbar toggle that swaps the two
 * input panels, and starts in code mode. Clicks go through onViewClicked. It checks the agreement
 * box and the inputs, then does one of three things: requests an SMS code, hands a code-login
 * request to login, or calls byPassword. When the code request reports that extra validation is
 * needed, a web dialog is shown. Its CHECK_SECURITY event re-sends the code request with the
 * session data it returns. A successful password login stores the user, posts event_login and
 * finishes the screen.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.PasswordHasher;
import cn.calrorix.hh.mt.widget.dialog.CancellationDialog;
import cn.calrorix.hh.mt.widget.dialog.CancellationTwoDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.csh.chat.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.AccountSecurityActivity;
import com.tencent.bugly.crashreport.CrashReport;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserAuthService;

import config.AppStateHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XSystemUtil;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XClickableSpan;
import x.lib.viewtext.XTextViewSetSpan;

public class LoginActivity extends BaseActivity {

    /**
     * Not bound by ButterKnife. It is created in initViews, so it stays null until then, and
     * initClicks, which reads mToolBar.mTvEdit, must run after initViews.
     */
    XToolBar mToolBar;
    @BindView(R.id.login_edit)
    EditText mEditText;
    @BindView(R.id.login_edit_code)
    EditText etCode;
    @BindView(R.id.login_btn_ok)
    Button mBtnOk;
    @BindView(R.id.login_area_code)
    TextView loginAreaCode;
    @BindView(R.id.login_edit_timer)
    TextView tvTimer;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.login_pwd_phone)
    EditText loginPwdPhone;
    @BindView(R.id.login_pwd_edit)
    EditText loginPwdEdit;

    @BindView(R.id.login_check)
    CheckBox mCheckBox;
    @BindView(R.id.login_agreement)
    TextView mAgreement;
    /**
     * Set only by showSecurity and dismissed in onXEventMainThread when the CHECK_SECURITY event
     * arrives.
     */
    private PigWebDialog mWebDialog;

    /**
     * Read from the "isBind" intent extra. When true, the toolbar shows the bind-phone title and
     * an empty mode-switch label.
     */
    private boolean isBind;

    @Override
    public void init() {
        // Starts in code mode, which matches the label initViews puts on the toolbar. The toggle
        // in initClicks decides the mode from llVerify's visibility alone.
        llVerify.setVisibility(View.VISIBLE);
        llPwd.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        mToolBar = new XToolBar(this, R.id.login_toolbar);
        mToolBar.setTitle(isBind ? getString(R.string.title_bind_phone) : "");
        mToolBar.setEditText(!isBind ? "密码登录" : "");
        mToolBar.setBackgroundResource(R.color.transparent);

        // A transparent highlight keeps a tapped link span from painting a coloured background.
        mAgreement.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
        String userAgreement = getString(R.string.login_user_agreement);
        String privacyAgreement = getString(R.string.login_privacy_agreement);
        String agreement = String.format(getString(R.string.login_agreement), userAgreement, privacyAgreement);
        // The first span covers exactly the user-agreement text. The second starts at the
        // privacy-agreement text and runs to the end of the whole formatted string, so any text
        // formatted after it is clickable too.
        new XTextViewSetSpan(mAgreement, agreement)
                .setTextClickSpan(agreement.indexOf(userAgreement), agreement.indexOf(userAgreement) + userAgreement.length()
                        , new XClickableSpan(this, R.color.txt_yellow, view -> {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", "https://res.example/agreementNew/user.html");
                            intent.putExtra("title", getString(R.string.user_agreement));
                            startActivity(intent);
                        }))
                .setTextClickSpan(agreement.indexOf(privacyAgreement), agreement.length()
                        , new XClickableSpan(this, R.color.txt_yellow, view -> {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", "https://res.example/agreementNew/privacy.html");
                            intent.putExtra("title", getString(R.string.privacy_agreement));
                            startActivity(intent);
                        }))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be inflated before ButterKnife.bind, bind must run
        // before initViews uses mAgreement, and initViews must create mToolBar before initClicks
        // touches it.
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).transparentStatusBar().init();
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();

        // Clears the global logged-in flag every time this screen is created.
        AppStateHolder.loggedIn = false;

        Intent intent = getIntent();
        // Any intent that carries isShow, true or false, closes the three account screens. Only
        // true also shows the cancellation dialog.
        if (intent.hasExtra("isShow")) {
            isShow = intent.getBooleanExtra("isShow", false);

            XAppManager.getAppManager().finishActivity(CancelAccountActivity.class);
            XAppManager.getAppManager().finishActivity(AccountSecurityActivity.class);
            XAppManager.getAppManager().finishActivity(SettingActivity.class);

            if (isShow) {
                new CancellationDialog(this).show();
                return;
            }
        }
    }

    @Override
    public void initClicks() {
        // Swaps whichever panel is visible and relabels the toolbar button with the name of the
        // mode it would switch to next.
        mToolBar.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llVerify.getVisibility() == View.VISIBLE) {
                    llVerify.setVisibility(View.GONE);
                    llPwd.setVisibility(View.VISIBLE);
                    mToolBar.setEditText("验证码登录");
                } else {
                    llVerify.setVisibility(View.VISIBLE);
                    llPwd.setVisibility(View.GONE);
                    mToolBar.setEditText("密码登录");
                }
            }
        });
    }

    /**
     * Copies the device id to the clipboard and shows it in a toast. Returning true consumes the
     * long click.
     */
    @OnLongClick(R.id.login_welcome)
    public boolean onLongClick() {
        String deviceId = SecurityLib.instance.getDeviceId(this);
        XSystemUtil.copy(this, deviceId);
        XToast.showToast(deviceId);
        return true;
    }

    @OnClick({R.id.login_agreement, R.id.login_btn_ok, R.id.login_edit_timer})
    public void onViewClicked(View view) {
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.login_agreement:
                // Tapping anywhere on the agreement text outside its link spans also flips the
                // checkbox.
                mCheckBox.setChecked(!mCheckBox.isChecked());
                return;

            case R.id.login_edit_timer:
                // second is 60 only when no countdown is running, because mRunnable resets it to
                // 60 at the end. Taps during a countdown are therefore ignored.
                if (second < 60) {
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    XToast.showToast(R.string.login_check_agreement);
                    return;
                }
                String countryId = AppConfig.INSTANCE.getCountryId();
                if (TextUtils.isEmpty(getEditText(mEditText))) {
                    XToast.showToast(R.string.login_enter_phone_number);
                    return;
                }
                // The first request uses type 101 with all four security arguments null. They are
                // filled only when onXEventMainThread retries after validation.
                sendSmsCode(getEditText(mEditText), 101, false, countryId, null, null, null, null);
                return;
            case R.id.login_btn_ok:
                if (!mCheckBox.isChecked()) {
                    XToast.showToast(R.string.login_check_agreement);
                    return;
                }
                String country = AppConfig.INSTANCE.getCountryId();
                // The login mode is taken from which panel is visible, not from a separate flag.
                if (llVerify.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(getEditText(mEditText))) {
                        XToast.showToast(R.string.login_enter_phone_number);
                        return;
                    } else if (TextUtils.isEmpty(getEditText(etCode))) {
                        XToast.showToast(getString(R.string.login_please_enter_verify_code));
                        return;
                    }
                    // Code mode reads the phone from mEditText, while password mode reads the
                    // separate loginPwdPhone field. A number typed in one panel is not carried
                    // over to the other.
                    login(RetrofitClient.createService(UserAuthService.class)
                            .loginBySmsCode(getEditText(mEditText), getEditText(etCode), "", AppStateHolder.channel, country));
                } else {
                    if (TextUtils.isEmpty(getEditText(loginPwdPhone))) {
                        XToast.showToast(R.string.login_enter_phone_number);
                        return;
                    } else if (TextUtils.isEmpty(getEditText(loginPwdEdit))) {
                        XToast.showToast(R.string.please_input_pwd_hint);
                        return;
                    }

                    byPassword(getEditText(loginPwdPhone), getEditText(loginPwdEdit), country);
                }
                return;
        }
    }

    private void byPassword(String phone, String pwd, String country) {
        // Only PasswordHasher.hash(pwd) is passed to the request; the raw password is not sent as
        // an argument.
        RequestHelper.request(mContext,
                        RetrofitClient.createService(UserAuthService.class)
                                .loginByPassword(phone, PasswordHasher.hash(pwd), country))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<LoginEntity>>() {
                    @Override
                    public void onNext(ResultEntity<LoginEntity> loginEntity) {
                        if (loginEntity.isSuccess()) {
                            User user = new User();
                            // The crash-report user id and the token are set before the
                            // cool-period check, so they stay set even if the login stops at the
                            // cancellation dialog.
                            CrashReport.setUserId(loginEntity.getData().getUserId());
                            SecurityLib.instance.setToken(loginEntity.getData().getToken());

                            // Account in its cancellation cool period: offer to withdraw it;
                            // withdrawing (cancelLogout) completes the login.
                            if (loginEntity.getData().isCoolPeriod()) {
                                new CancellationTwoDialog(mContext) {
                                    @Override
                                    public void sure() {
                                        cancelLogout(loginEntity);
                                    }
                                }.show();
                                // Returns without saving the user, posting event_login or
                                // finishing. In this branch the login can only complete through
                                // cancelLogout, from the dialog's sure().
                                dismissLoadingDialog();
                                return;
                            }

                            user.setUserId(loginEntity.getData().getUserId());
                            user.setToken(loginEntity.getData().getToken());
                            user.setImToken(loginEntity.getData().getImToken());
                            // Only userId, token and imToken are filled in on the User that is
                            // recorded as the last login.
                            GreenDaoManager.getInstance().updateLastLogin(user);
                            AppStateHolder.isNewUser = loginEntity.getData().isNew();
                            // Both flags start out equal to isNew; only isNewRegister is meant to
                            // be cleared by later code.
                            AppStateHolder.isNewRegister = loginEntity.getData().isNew();
                            // When a profile is needed, InformActivity is started, but event_login
                            // is still posted and this screen still finishes below.
                            if (loginEntity.getData().isNeedProfile()) {
                                dismissLoadingDialog();
                                InformActivity.start(mContext, loginEntity.getData().isEnableMarketInvite());
                            }
                            EventBus.getDefault().post(new XEvent("event_login", user));
                            finish();
                        } else {
                            XToast.showToast(loginEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * No trimming is done, so input made only of spaces passes the TextUtils.isEmpty checks.
     */
    private String getEditText(EditText editText) {
        return editText.getText().toString();
    }

    private boolean isShow = false;
    /**
     * Holds 60 when idle and 1–59 during a countdown. onViewClicked uses it to tell whether a
     * countdown is running.
     */
    private int second = 60;
    // Counts the verification code button down once per second, then resets it
    private Runnable mRunnable = () -> {
        // Starting from 60, each run decrements and shows the new value, so the button reads 59s
        // down to 1s about a second apart. The run that finds second == 1 resets it to 60 and
        // restores the idle look.
        if (second > 1) {
            second--;
            tvTimer.setBackgroundResource(R.drawable.shape_00cafc_r6);
            tvTimer.setText(second + "s");
            tvTimer.setTextColor(ContextCompat.getColor(mContext, R.color.txt_white));
            // The lambda cannot name itself, so it reposts itself through the mRunnable field.
            BackgroundTasks.getInstance().getHandler().postDelayed(this.mRunnable, 1000);
        } else {
            second = 60;
            tvTimer.setBackgroundResource(R.drawable.btn_login);
            tvTimer.setText("获取验证码");
            tvTimer.setTextColor(ContextCompat.getColor(mContext, R.color.bg1B1B1B));
        }
    };

    private void sendSmsCode(String phone, int type, boolean forChat, String country, String sessionId
            , String sig, String token, String scene) {
        // The request is made on the io scheduler and handled on the main thread. bindToLifecycle
        // ties the subscription to this activity's lifecycle.
        RetrofitClient
                .createService(UserAuthService.class)
                .sendSmsCode(phone, type, forChat, country, sessionId, sig, token, scene)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> result) {
                        if (result.isSuccess()) {
                            XKeyboardUtil.hideKeyboard(mActivity);
                            // When validation is needed, the security dialog opens instead of the
                            // countdown. second stays 60, so the timer button can still be tapped.
                            if (result.getData() != null && result.getData().isNeedValid()) {
                                showSecurity();
                            } else {
                                if (result.getData() != null && !TextUtils.isEmpty(result.getData().getCode())) {
                                    // If the response includes the code itself, it is typed into
                                    // etCode after a one-second delay.
                                    etCode.postDelayed(() -> etCode.setText(result.getData().getCode()), 1000);
                                }
                                // Starts the countdown on the shared background handler; mRunnable
                                // then reposts itself every second.
                                BackgroundTasks.getInstance().getHandler().post(mRunnable);
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void showSecurity() {
        // The dialog is kept in mWebDialog so the CHECK_SECURITY handler can dismiss it.
        mWebDialog = PigWebDialog.getInstance("");
        mWebDialog.show(getSupportFragmentManager(), "security");
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // A CHECK_SECURITY event carries a SecurityEntity. Other event types are handled only by
        // the superclass.
        if (event.eventType.equals("CHECK_SECURITY")) {
            mWebDialog.dismiss();
            // Despite its name, command holds the country id and is passed as the country
            // argument.
            String command = AppConfig.INSTANCE.getCountryId();

            SecurityEntity data = (SecurityEntity) event.eventObject;
            // The phone is read from mEditText when the event arrives, so edits made since the
            // first tap are used. The agreement and countdown checks from onViewClicked are not
            // repeated here.
            sendSmsCode(getEditText(mEditText)
                    , 101
                    , false
                    , command
                    , data.getSessionId()
                    , data.getSig()
                    , data.getToken()
                    , data.getScene());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
