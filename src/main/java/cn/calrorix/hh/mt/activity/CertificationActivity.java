/*
 * The state is fetched in init, which onResume calls. So it runs after onCreate and again each
 * time the user comes back, for example from the AuthActivity that the go button opens. The result
 * sets the state text and hides the go button once the user is authenticated.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import cn.calrorix.hh.base.net.model.AuthInfoEntity;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.view.toolbar.XToolBar;

/**
 * The user's real-name state, read on every return; an unauthenticated user can start the
 * authentication.
 */
public class CertificationActivity extends BaseActivity {

    private TextView mState;
    private View mGo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.certification_toolbar).setTitle(R.string.tab_auth);
        mState = findViewById(R.id.certification_state);
        mGo = findViewById(R.id.certification_go);
        // AuthActivity is started without finishing this screen, so onResume refreshes the state
        // when AuthActivity closes.
        mGo.setOnClickListener(v -> startActivity(new Intent(mContext, AuthActivity.class)));
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getAuthInfo())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AuthInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<AuthInfoEntity> result) {
                        // A failed result, absent data or a false auth status all count as
                        // unauthenticated, so each of them shows the unauthenticated text and the
                        // go button.
                        boolean authed = result.isSuccess() && result.getData() != null && result.getData().isAuthStatus();
                        mState.setText(authed ? "已完成实名认证" : "未实名认证");
                        mGo.setVisibility(authed ? View.GONE : View.VISIBLE);
                    }
                }, false));
    }
}
