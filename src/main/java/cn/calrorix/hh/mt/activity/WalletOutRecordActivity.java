/*
 * Lists withdrawal records for one wallet type. initViews sets up the list with its adapter, and
 * init loads the records into that adapter.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import app.api.RetrofitClient;
import app.api.WalletApi;

import cn.calrorix.hh.mt.adapter.OutRecordAdapter;

/**
 * Withdrawal records of the wallet of the "walletType" extra.
 */
public class WalletOutRecordActivity extends BaseActivity {

    private OutRecordAdapter mAdapter;
    private int mWalletType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is passed as is to both the adapter and the request.
        mWalletType = getIntent().getIntExtra("walletType", 0);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mAdapter = new OutRecordAdapter(null, mWalletType);
        SimpleList.show(this, "提现记录", mAdapter, 1, this::init);
    }

    @Override
    public void init() {
        // The request uses fixed arguments 1, null and null around the wallet type on every load.
        SimpleList.load(this, RetrofitClient.createService(WalletApi.class).getWithdrawHisList(1, null, null, mWalletType), mAdapter);
    }
}
