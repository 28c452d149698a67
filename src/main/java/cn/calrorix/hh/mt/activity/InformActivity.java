/*
 * The commit click validates the form and calls APIHelper.modifyUserInfo, and success runs
 * bindInviter. bindInviter goes straight to completeLogin when the invite field is hidden or
 * empty, and otherwise posts the code first. completeLogin starts the session, fetches the
 * profile, stores it through GreenDaoManager, posts the event and closes the login screens. The
 * sex buttons and the commit check share mSex.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.net.model.UserEntity;

import com.csh.chat.app.R;

import org.greenrobot.eventbus.EventBus;

import session.SessionManager;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.view.toolbar.XToolBar;

/**
 * The profile a new account fills in before its login completes: nickname, sex, age and (when the
 * market invitation is on) an inviter's code. Saving it finishes the login as the login screens
 * do: session started, profile loaded and stored, "event_login" posted.
 */
public class InformActivity extends BaseActivity {

    private EditText mNick;
    private EditText mAge;
    private EditText mInvite;
    /**
     * Null until a sex button is pressed, then "1" for man and "2" for woman; the commit check
     * refuses a null value.
     */
    private String mSex;

    public static void start(Context context, boolean enableMarketInvite) {
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("enableMarketInvite", enableMarketInvite);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.inform_toolbar).setTitle("完善资料");
        mNick = findViewById(R.id.inform_nick);
        mAge = findViewById(R.id.inform_age);
        mInvite = findViewById(R.id.inform_invite);
        // The field's visibility also serves as the switch for the invite step, because
        // bindInviter reads the visibility and not the extra.
        mInvite.setVisibility(getIntent().getBooleanExtra("enableMarketInvite", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initClicks() {
        findViewById(R.id.inform_man).setOnClickListener(v -> chooseSex("1"));
        findViewById(R.id.inform_woman).setOnClickListener(v -> chooseSex("2"));
        findViewById(R.id.inform_commit).setOnClickListener(v -> {
            String nick = mNick.getText().toString().trim();
            String age = mAge.getText().toString().trim();
            // Age only has to be non-empty here and is sent exactly as typed.
            if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(mSex) || TextUtils.isEmpty(age)) {
                XToast.showToast("请填写昵称、性别和年龄");
                return;
            }
            // bindInviter runs only from onNext, after the profile update succeeds.
            APIHelper.newBuilder(mContext).setNickName(nick).setSex(mSex).setAge(age)
                    .setCallback(new APIHelper.ResultCallback<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity entity) {
                            bindInviter();
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    })
                    .build().modifyUserInfo();
        });
    }

    private void chooseSex(String sex) {
        mSex = sex;
        // Both buttons are updated every time, so exactly one of them stays selected.
        findViewById(R.id.inform_man).setSelected("1".equals(sex));
        findViewById(R.id.inform_woman).setSelected("2".equals(sex));
        XToast.showToast("1".equals(sex) ? R.string.man : R.string.woman);
    }

    private void bindInviter() {
        String code = mInvite.getText().toString().trim();
        // A hidden field counts as having no code, even if it holds text.
        if (mInvite.getVisibility() != View.VISIBLE || TextUtils.isEmpty(code)) {
            completeLogin();
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).setInviteMarket(code))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> result) {
                        // A rejected invite code is only shown as a toast and login completes
                        // either way, so a bad code never blocks the account.
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                        }
                        completeLogin();
                    }
                }));
    }

    private void completeLogin() {
        // The session is marked logged in before the profile is fetched. If the profile call
        // fails, the toast shows and this screen stays open with the session already started.
        SessionManager.getInstance().onLoginSuccess();
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getProfile(null))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> result) {
                        if (!result.isSuccess() || result.getData() == null) {
                            XToast.showToast(result.getMsg());
                            return;
                        }
                        // The profile is written before the event is posted, and the event carries
                        // the user DAO, so receivers read the user only after the update.
                        GreenDaoManager.getInstance().updateUser(result.getData());
                        EventBus.getDefault().post(new XEvent("event_login", GreenDaoManager.getInstance().getUserDao()));
                        // The earlier login screens are closed by class before this one finishes,
                        // so going back does not lead into them.
                        XAppManager.getAppManager().finishActivity(VerifyActivity.class);
                        XAppManager.getAppManager().finishActivity(BindPhoneActivity.class);
                        XAppManager.getAppManager().finishActivity(LoginActivity.class);
                        finish();
                    }
                }));
    }
}
