/*
 * Withdrawal screen that shows two wallet balances, offers a grid of fixed withdrawal amounts and
 * a payout bank card, and submits a withdrawal request. onCreate binds the views, then initViews
 * builds the toolbar and option grid, initClicks wires pull-to-refresh, and init fires three
 * independent requests for balances, amount options and bank cards. The fields amount and cardId
 * are shared state, filled by those responses, by option taps and by the card picker's result. The
 * commit button's enabled state is recomputed whenever either of them changes. A successful submit
 * posts a WALLET_OUT event, opens an audit screen with the amounts and finishes this activity.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.net.model.WithdrawInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.WithdrawOptionAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import config.AppStateHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.base.recycler.GridSpacingItemDecoration;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class WalletOut2Activity extends BaseActivity {
    /**
     * Pull-to-refresh container; a pull re-fetches balances only.
     */
    @BindView(R.id.out_refresh)
    RefreshLayout mRefreshLayout;

    /**
     * Balance of the STAR_CHEN wallet item.
     */
    @BindView(R.id.out_balance_1)
    TextView mBalance1;

    /**
     * Balance of the PINK_DIAMOND wallet item.
     */
    @BindView(R.id.out_balance_2)
    TextView mBalance2;

    /**
     * Shows the chosen card as its bank name plus masked number; tapping it opens
     * ChoseBankActivity to pick another card.
     */
    @BindView(R.id.out_bank)
    TextView mBank;

    /**
     * Grid of withdrawal amounts backed by mWithdrawOptionAdapter.
     */
    @BindView(R.id.out_options)
    RecyclerView mRecyclerView;

    /**
     * Submit button; its enabled state is recomputed whenever amount or cardId is set.
     */
    @BindView(R.id.out_commit)
    TextView mCommit;

    private XToolBar mToolBar;
    /**
     * Option currently marked selected, kept so the next tap can clear its flag before selecting
     * another.
     */
    private WithdrawInfo mWithdrawInfo;
    private WithdrawOptionAdapter mWithdrawOptionAdapter;

    /**
     * The three requests run independently and may complete in any order; each response updates
     * only its own part of the screen and shared state.
     */
    @Override
    public void init() {
        getUserWallet();
        getWithdrawPinkList();
        getBankcardList();
    }

    @Override
    public void initClicks() {
        // Load-more is switched off; the refresh listener re-fetches balances while leaving the
        // option list and the card untouched.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getUserWallet();
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.out_toolbar);
        mToolBar.setTitle(getString(R.string.withdraw_out));

        // 类型选取
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        // Four columns with 4dp gaps, converted to pixels through AutoSizeUtils.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, AutoSizeUtils.dp2px(BaseApp.getInstance(), 4F)));
        // Starts with no data; getWithdrawPinkList fills it later, which is why initViews must run
        // before init.
        mWithdrawOptionAdapter = new WithdrawOptionAdapter(null);
        mRecyclerView.setAdapter(mWithdrawOptionAdapter);
        mWithdrawOptionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an option clears the old selection flag, marks this one, copies its
                // amount, and enables commit only if a card id is already known.
                // notifyDataSetChanged redraws every cell so both the old and the new flag show.
                // Tapping the option that is already selected leaves it selected.
                WithdrawInfo item = (WithdrawInfo) adapter.getItem(position);
                if (mWithdrawInfo != null) {
                    mWithdrawInfo.setSelect(false);
                }
                mWithdrawInfo = item;
                mWithdrawInfo.setSelect(true);
                amount = item.getAmount();
                mCommit.setEnabled(!TextUtils.isEmpty(cardId));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives the card chosen in ChoseBankActivity, matched by request code 2 from the out_bank
     * click. Unlike the initial label, this one shows only the last four characters of the masked
     * number, so a mask ending in 5678 gives bankName(5678). Since cardId was just set, commit
     * depends only on whether an amount has been chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2 && data != null) {
                BankListEntity.ListBean cardInfo = (BankListEntity.ListBean) data.getSerializableExtra("CardInfo");
                this.cardId = cardInfo.getCardId();
                mBank.setText(cardInfo.getBankName() + "(" + cardInfo.getCardNoMask().substring(cardInfo.getCardNoMask().length() - 4) + ")");
                mBank.setTextColor(ResourceUtils.getColor(R.color.txt_303));
                mCommit.setEnabled(amount > 0);
            }
        }
    }

    /**
     * Order matters: ButterKnife.bind must fill the view fields before initViews and initClicks
     * use them, and initViews must create the adapter before init's option request can deliver
     * data to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_out2);
        ButterKnife.bind(this);

        initViews();
        initClicks();
        init();
    }

    /**
     * 余额
     */
    private void getUserWallet() {
        // The refresh indicator is stopped on both error and response, so a pull never stays
        // spinning. A failed result shows the server message instead of updating balances.
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getUserWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void error(Throwable e) {
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onNext(ResultEntity<WalletEntity> walletEntityResultEntity) {
                        mRefreshLayout.finishRefresh();
                        if (!walletEntityResultEntity.isSuccess()) {
                            XToast.showToast(walletEntityResultEntity.getMsg());
                            return;
                        }
                        // Only the PINK_DIAMOND and STAR_CHEN items update the screen; items of
                        // any other wallet type are ignored.
                        for (WalletEntity.Item item : walletEntityResultEntity.getData().getWalletItems()) {
                            // 粉钻
                            if (item.getWalletType() == WalletTypeEnum.PINK_DIAMOND.getValue()) {
                                mBalance2.setText(String.valueOf(item.getBalance()));
                                // 星晨
                            } else if (item.getWalletType() == WalletTypeEnum.STAR_CHEN.getValue()) {
                                mBalance1.setText(String.valueOf(item.getBalance()));
                            }
                        }
                    }
                }, false));
    }

    /**
     * 获取银行卡列表
     */
    private void getBankcardList() {
        // On success with a non-empty list, the first card becomes the default payout card,
        // labelled with its bank name and the full masked number in parentheses. An empty or null
        // list leaves the label and cardId as they were, and the listener does nothing on error.
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getBankcardList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultEntity<BankListEntity> listResultEntity) {
                        if (listResultEntity.isSuccess()) {
                            if (listResultEntity.getData().getList() != null && listResultEntity.getData().getList().size() > 0) {
                                cardId = listResultEntity.getData().getList().get(0).getCardId();
                                mBank.setText(listResultEntity.getData().getList().get(0).getBankName() + "(" + listResultEntity.getData().getList().get(0).getCardNoMask() + ")");
                                mBank.setTextColor(ResourceUtils.getColor(R.color.txt_303));
                                // Enablement here checks only that the first card's id is
                                // non-empty.
                                mCommit.setEnabled(!TextUtils.isEmpty(cardId));
                            }
                        } else {
                            XToast.showToast(listResultEntity.getMsg());
                        }
                    }
                }));
    }

    /**
     * 获取提现列表
     */
    private void getWithdrawPinkList() {
        // Turns the server's list of amounts into WithdrawInfo options. indexOf returns the first
        // position of each value, so only entries equal to the first amount start selected; [100,
        // 500] gives flags true, false. The first option becomes the current selection and amount,
        // and commit is enabled if a card id is already known. An empty list just clears the grid
        // and leaves amount unchanged.
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getWithdrawPinkList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<Long>>>() {
                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultEntity<List<Long>> listResultEntity) {
                        if (listResultEntity.isSuccess()) {
                            List<WithdrawInfo> list = new ArrayList<>();
                            for (Long item : listResultEntity.getData()) {
                                list.add(new WithdrawInfo(item, listResultEntity.getData().indexOf(item) == 0));
                            }
                            if (list.isEmpty()) {
                                mWithdrawOptionAdapter.setNewData(list);
                                return;
                            }
                            mWithdrawInfo = list.get(0);
                            mWithdrawOptionAdapter.setNewData(list);
                            amount = listResultEntity.getData().get(0);
                            mCommit.setEnabled(!TextUtils.isEmpty(cardId));
                        } else {
                            XToast.showToast(listResultEntity.getMsg());
                        }
                    }
                }));
    }

    /**
     * Amount of the selected option; 0 until one is chosen, and a commit click does nothing while
     * it is 0.
     */
    private long amount;
    /**
     * Id of the payout card; null until the card list or the picker supplies one, and passed to
     * the picker as the current card.
     */
    private String cardId;

    @OnClick({R.id.out_bank, R.id.out_commit, R.id.out_detail_1, R.id.out_detail_2, R.id.out_exchange_1, R.id.out_exchange_2})
    public void onViewClicked(View view) {
        // Extra guard against rapid repeat taps, on top of the binding's debouncing listener.
        if (XOnClickListener.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.out_bank:
                Intent intent = new Intent(mContext, ChoseBankActivity.class);
                intent.putExtra("cardNo", cardId);
                // Request code 2 is what onActivityResult checks before reading the chosen card.
                startActivityForResult(intent, 2);
                break;
            case R.id.out_commit:
                // No request is sent while no amount has been set.
                if (amount == 0) return;
                applyWithdrawByPink(amount, cardId);
                break;
            case R.id.out_detail_1:
            case R.id.out_detail_2:
                // out_detail_1 opens the records for STAR_CHEN and out_detail_2 those for
                // PINK_DIAMOND, matching the balances shown in mBalance1 and mBalance2.
                Intent recordIntent = new Intent(mContext, WalletOutRecordActivity.class);
                if (view.getId() == R.id.out_detail_1) {
                    recordIntent.putExtra("walletType", WalletTypeEnum.STAR_CHEN.getValue());
                } else {
                    recordIntent.putExtra("walletType", WalletTypeEnum.PINK_DIAMOND.getValue());
                }
                startActivity(recordIntent);
                break;
            case R.id.out_exchange_1:
            case R.id.out_exchange_2:
                Intent help = new Intent(mContext, WebViewActivity.class);
                if (view.getId() == R.id.out_exchange_1) {
                    // Both exchange links open the same page, telling it the wallet type through a
                    // walletType query parameter appended to transDiamondUrl.
                    help.putExtra("url", AppStateHolder.UrlConfig.transDiamondUrl + "?walletType=" + WalletTypeEnum.STAR_CHEN.getValue());
                } else {
                    help.putExtra("url", AppStateHolder.UrlConfig.transDiamondUrl + "?walletType=" + WalletTypeEnum.PINK_DIAMOND.getValue());
                }
                help.putExtra("title", getString(R.string.exchange_xingzuan));
                startActivity(help);
                break;
        }
    }

    /**
     * 提现申请
     */
    private void applyWithdrawByPink(long amount, String ownBankId) {
        // Submits the chosen amount and card. Inside the listener, amount refers to this method's
        // parameter, which shadows the field. On success it posts a WALLET_OUT event carrying the
        // amount, opens CertificationAuditActivity with tag 3, the requested amount and the
        // server's actualAmount, then finishes this screen. On failure it shows the server
        // message.
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).applyWithdrawByPink(amount, ownBankId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultEntity<BalanceEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("WALLET_OUT", amount));
                            Intent applyOut = new Intent(mActivity, CertificationAuditActivity.class);
                            applyOut.putExtra("tag", 3);
                            applyOut.putExtra("amount", amount);
                            applyOut.putExtra("actualAmount", resultEntity.getData().getActualAmount());
                            startActivity(applyOut);
                            finish();
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }
                }));
    }
}
