/*
 * Shows the STAR_DIAMOND wallet balance with the coin name and starts a recharge of the typed
 * amount through the tapped payment channel. The payment itself is handed to recharge with a null
 * first argument; the balance is fetched once, in onCreate.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.mt.helper.PayHelper;

import com.csh.chat.app.R;

import config.AppStateHolder;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Recharge: the diamond balance and an amount to pay by WeChat or Alipay (answered by PayHelper).
 */
public class RechargeActivity extends BaseActivity {

    private TextView mBalance;
    private EditText mAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.recharge_toolbar).setTitle("充值");
        mBalance = findViewById(R.id.recharge_balance);
        mAmount = findViewById(R.id.recharge_amount);
    }

    @Override
    public void initClicks() {
        findViewById(R.id.recharge_wechat).setOnClickListener(v -> pay(PayHelper.CHANNEL_WECHAT));
        findViewById(R.id.recharge_alipay).setOnClickListener(v -> pay(PayHelper.CHANNEL_ALIPAY));
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getUserWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> result) {
                        // A failed answer or a missing wallet list leaves the balance text
                        // unchanged, with no message.
                        if (!result.isSuccess() || result.getData() == null || result.getData().getWalletItems() == null) {
                            return;
                        }
                        for (WalletEntity.Item item : result.getData().getWalletItems()) {
                            // Only the STAR_DIAMOND item is shown; if several items match, the
                            // last one's balance stays on screen.
                            if (item.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {
                                // The coin name is appended when set; a null name leaves the bare
                                // number.
                                mBalance.setText("余额：" + item.getBalance() + (AppStateHolder.coinName == null ? "" : AppStateHolder.coinName));
                            }
                        }
                    }
                }, false));
    }

    private void pay(int channel) {
        String amount = mAmount.getText().toString().trim();
        // Only an empty field or exactly "0" is refused; any other text is passed on as typed.
        if (TextUtils.isEmpty(amount) || "0".equals(amount)) {
            XToast.showToast("请输入充值金额");
            return;
        }
        recharge(null, amount, channel);
    }
}
