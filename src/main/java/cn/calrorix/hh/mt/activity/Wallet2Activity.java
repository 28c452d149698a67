/*
 * Fetches the user's wallets in one request and writes each known wallet type's balance into its
 * label; pulling the refresh layout repeats the same request. Clicks are routed by view id to
 * explanation dialogs, the recharge and withdrawal screens, exchange web pages, or the records
 * screen for one wallet type.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import butterknife.ButterKnife;

import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;

import com.csh.chat.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import config.AppStateHolder;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.view.toolbar.XToolBar;

/**
 * The wallet in its older form: diamond, star-dust and game-coin balances with their recharge,
 * withdrawal, exchange and record screens. Pulling reloads the balances.
 */
public class Wallet2Activity extends BaseActivity {

    SmartRefreshLayout mSmartRefreshLayout;
    TextView mTvBalance;
    /**
     * The current text of mCoinIntro and mChenIntro becomes the title of their explanation dialogs
     * in onViewClicked.
     */
    TextView mCoinIntro;
    View mChenView;
    TextView mChenIntro;
    TextView mTvBalanceChen;
    TextView mTvChenWithdraw;
    TextView mTvGoldBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet2);
        ButterKnife.bind(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.wallet_toolbar).setTitle("我的钱包");
        // Only pull-to-refresh is used; loading more is turned off because all wallets come in one
        // response.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(layout -> init());
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getUserWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> result) {
                        // The refresh spinner is stopped before any check, so a failed or empty
                        // response still ends the pull.
                        mSmartRefreshLayout.finishRefresh();
                        // A failed result, missing data or a missing item list leaves every label
                        // as it was.
                        if (!result.isSuccess() || result.getData() == null || result.getData().getWalletItems() == null) {
                            return;
                        }
                        // Items are matched by wallet type value. An item of any other type is
                        // ignored, and a type absent from the list keeps its old label text.
                        for (WalletEntity.Item item : result.getData().getWalletItems()) {
                            if (item.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {
                                mTvBalance.setText("钻石余额：" + item.getBalance());
                            } else if (item.getWalletType() == WalletTypeEnum.STAR_CHEN.getValue()) {
                                mTvBalanceChen.setText("星辰：" + item.getBalance());
                            } else if (item.getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                mTvGoldBalance.setText("游戏币：" + item.getBalance());
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Errors also end the refresh, and the labels keep their last values.
                        mSmartRefreshLayout.finishRefresh();
                    }
                }, false));
    }

    /**
     * Dispatches on the clicked view's id; an id not listed here does nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.wallet_tv_coin_intro) {
            DialogHelper.showTipDialog(mContext, mCoinIntro.getText().toString(), "钻石用于赠送礼物，可通过充值获得。", dialog -> dialog.dismiss());
        } else if (id == R.id.wallet_tv_chen_intro) {
            DialogHelper.showTipDialog(mContext, mChenIntro.getText().toString(), "星辰来自收到的礼物，可提现或兑换钻石。", dialog -> dialog.dismiss());
        } else if (id == R.id.tv_gold_tips) {
            DialogHelper.showTipDialog(mContext, "游戏币说明", "游戏币用于房间游戏，可由钻石兑换。", dialog -> dialog.dismiss());
        } else if (id == R.id.wallet_btn_recharge) {
            startActivity(new Intent(mContext, RechargeActivity.class));
        } else if (id == R.id.wallet_btn_recharge_anchor_chen) {
            startActivity(new Intent(mContext, WalletOut2Activity.class));
        } else if (id == R.id.wallet_btn_recharge_anchor_exchange) {
            // The two exchange actions open web pages whose addresses come from
            // AppStateHolder.UrlConfig, with titles taken from string resources.
            openWeb(AppStateHolder.UrlConfig.transDiamondUrl, getString(R.string.exchange_xingzuan));
        } else if (id == R.id.gold_btn_recharge) {
            openWeb(AppStateHolder.UrlConfig.gameCoinExchangeUrl, getString(R.string.exchange_gamecion));
        } else if (id == R.id.wallet_tv_detail) {
            // Each records link opens FinanceRecordActivity for one wallet type, passed as the int
            // extra "walletType".
            openRecords(WalletTypeEnum.STAR_DIAMOND.getValue());
        } else if (id == R.id.wallet_tv_detail_anchor_chen) {
            openRecords(WalletTypeEnum.STAR_CHEN.getValue());
        } else if (id == R.id.gold_tv_detail) {
            openRecords(WalletTypeEnum.GOLD_COINS_GAME.getValue());
        }
    }

    private void openWeb(String url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The "url" and "title" keys are the ones WebViewActivity reads.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void openRecords(int walletType) {
        Intent intent = new Intent(mContext, FinanceRecordActivity.class);
        intent.putExtra("walletType", walletType);
        startActivity(intent);
    }
}
