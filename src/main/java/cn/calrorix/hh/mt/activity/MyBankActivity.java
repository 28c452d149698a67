/*
 * Shows the bound bank cards and lets the user add or unbind one. The list is loaded in onResume
 * rather than onCreate, so it is fetched on first display and again whenever the user returns from
 * the add or unbind screen. A tap builds an UnbindBankEntity from the card and hands it to
 * UnbindBankActivity.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.UnbindBankEntity;
import cn.calrorix.hh.mt.adapter.ChoseBankAdapter;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * My bank cards: reloaded on every return; "add" opens the add-card screen and a card opens its
 * unbind screen.
 */
public class MyBankActivity extends BaseActivity {

    private ChoseBankAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the adapter here so it exists before the first onResume loads into it.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void initViews() {
        mAdapter = new ChoseBankAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BankListEntity.ListBean card = (BankListEntity.ListBean) adapter.getItem(position);
            UnbindBankEntity data = new UnbindBankEntity();
            data.setCardId(card.getCardId());
            String mask = card.getCardNoMask();
            // Keeps only the last four characters of the mask, so ****1234 becomes 1234; a mask of
            // four characters or fewer, or null, is passed unchanged.
            data.setCardNo(mask != null && mask.length() > 4 ? mask.substring(mask.length() - 4) : mask);
            data.setBankName(card.getBankName());
            Intent intent = new Intent(mContext, UnbindBankActivity.class);
            intent.putExtra("data", data);
            startActivity(intent);
        });
        XToolBar toolBar = SimpleList.show(this, "我的银行卡", mAdapter, 1, this::init);
        toolBar.setEditText(getString(R.string.add_bank_card)).mTvEdit
                .setOnClickListener(v -> startActivity(new Intent(mContext, AddBankCardActivity.class)));
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getBankcardList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BankListEntity> result) {
                        if (result.isSuccess()) {
                            // A success with no data hands null to the adapter; a failure only
                            // toasts and keeps the cards already shown.
                            mAdapter.setNewInstance(result.getData() == null ? null : result.getData().getList());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }
}
