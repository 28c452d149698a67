/*
 * Lets the user link an Alipay account to the locally stored user record. init reads the user from
 * GreenDaoManager and shows either the input form, when no account is stored, or the bound account
 * with an unbind option. Commit, once the agreement box is ticked, fetches auth parameters from
 * the server and hands them to PayHelper. The auth outcome comes back as an ALIPAY_AUTH_RESULT
 * event, and its auth code plus the typed account go to bindAlipay. A successful bind saves the
 * account locally and returns it to the caller with RESULT_OK.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.AlipayAuthResult;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.AlipayParamEntity;
import cn.calrorix.hh.mt.helper.PayHelper;

import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

public class BindAlipayActivity extends BaseActivity {
    @BindView(R.id.bind_view)
    View mBindView;
    @BindView(R.id.bind_result)
    View mResultView;
    @BindView(R.id.bind_edit)
    EditText mEditText;
    @BindView(R.id.bind_desc)
    CheckedTextView mCheckedDesc;
    @BindView(R.id.bind_result_account)
    TextView mBindAccount;

    /**
     * Created in init and reached through getPayHelper; in this class its only use is starting the
     * Alipay auth with the server's info string.
     */
    private PayHelper mPayHelper;
    private XToolBar mToolBar;

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.bind_toolbar);
    }

    @Override
    public void init() {
        mPayHelper = new PayHelper(this);
        User user = GreenDaoManager.getInstance().getUserDao();
        //是否绑定
        mBindAccount.setText(user.getAlipayAccount());
        // TextUtils.isEmpty treats null and "" alike, so a user with no stored account gets the
        // withdraw title and any stored account gets the unbind title.
        mToolBar.setTitle(getString(TextUtils.isEmpty(user.getAlipayAccount()) ? R.string.title_wallet_out : R.string.title_wallet_unbind));
        //绑定与解绑
        mBindView.setVisibility(TextUtils.isEmpty(user.getAlipayAccount()) ? View.VISIBLE : View.GONE);
        // Uses the same empty-account test as the form, so exactly one of the two panels is
        // visible at a time.
        mResultView.setVisibility(TextUtils.isEmpty(user.getAlipayAccount()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        // Binding must come before initViews and init, because init reads the bound views and
        // would hit null fields otherwise.
        ButterKnife.bind(this);
        initViews();
        init();
    }

    @OnClick({R.id.bind_commit, R.id.bind_desc, R.id.bind_result_unbind})
    public void onViewClicked(View view) {
        // Applies to all three buttons: a tap inside the fast-double-click window is dropped
        // before the switch.
        if (XOnClickListener.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.bind_commit:
                // Commit stays inert until the agreement text is checked; that checked state only
                // changes through the bind_desc case below.
                if (!mCheckedDesc.isChecked())
                    return;
                getAlipayBindParam();
                break;
            case R.id.bind_desc:
                mCheckedDesc.setChecked(!mCheckedDesc.isChecked());
                break;
            case R.id.bind_result_unbind:
                DialogHelper.showConfirmDialog(mContext, getString(R.string.title_wallet_unbind), getString(R.string.hint_unbind_alipay), dialog -> {
                    dialog.dismiss();
                    XToast.showToast(getString(R.string.unlock_aipay));
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // The loading dialog opened in getAlipayBindParam is still up when this event arrives, so
        // a null result must close it here before returning.
        if (event.eventType.equals("ALIPAY_AUTH_RESULT")) {
            AlipayAuthResult result = ((AlipayAuthResult) event.eventObject);
            if (result == null) {
                dismissLoadingDialog();
                return;
            }
            // The account is read from the edit box at event time, not when commit was tapped.
            bindAlipay(result.getAuthCode(), getEditText());
        }
    }

    private String getEditText() {
        // Trims surrounding whitespace, so an entry of only spaces yields an empty string.
        return mEditText.getText().toString().trim();
    }

    /**
     * 绑定
     */
    private void bindAlipay(String authCode, final String account) {
        // Both the error and reply paths close the loading dialog that has stayed open since
        // getAlipayBindParam.
        RequestHelper.request(mContext,
                RetrofitClient.createService(UserApi.class)
                        .bindAlipay(authCode, account))
                .subscribe(new ProgressSubscriber<>(mContext,new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void error(Throwable error) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        dismissLoadingDialog();
                        // The account is written to the local user record before finishing, so the
                        // next init shows the bound panel; the trimmed input is also returned to
                        // the caller as the "account" extra.
                        if (entity.isSuccess()) {
                            User user = GreenDaoManager.getInstance().getUserDao();
                            user.setAlipayAccount(account);
                            GreenDaoManager.getInstance().updateUser(user);
                            Intent intent = new Intent();
                            intent.putExtra("account", getInputAccount(BindAlipayActivity.this));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }
                }, false));
    }


    /**
     * Starts the bind flow: shows the loading dialog, fetches the auth string and passes it to
     * PayHelper.startAlipayAuth. On success the dialog is left open and is closed only when the
     * ALIPAY_AUTH_RESULT event is handled; on a failed reply or error it is closed here.
     */
    private void getAlipayBindParam() {
        showLoadingDialog();
        RequestHelper.request(mContext,
                RetrofitClient.createService(UserApi.class)
                        .getAlipayBindParam())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AlipayParamEntity>>() {
                    @Override
                    public void error(Throwable error) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ResultEntity<AlipayParamEntity> entity) {
                        if (entity.isSuccess()) {
                            AlipayParamEntity aliInfo = entity.getData();
                            getPayHelper(BindAlipayActivity.this).startAlipayAuth(aliInfo.getInfoStr());
                        } else {
                            dismissLoadingDialog();
                            XToast.showToast(entity.getMsg());
                        }
                    }
                }, false));
    }

    /**
     * Static accessors give the anonymous listeners an explicit activity reference to reach its
     * private members.
     */
    public static PayHelper getPayHelper(BindAlipayActivity activity) {
        return activity.mPayHelper;
    }

    public static String getInputAccount(BindAlipayActivity activity) {
        return activity.getEditText();
    }

}
