/*
 * Lists the user's bank cards from the wallet API and returns the tapped card to the caller as the
 * CardInfo extra with RESULT_OK. When the list arrives, the card whose id matches the cardNo extra
 * is flagged as selected. The list is fetched again on each onResume, so a card added through the
 * toolbar's add icon appears on return.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.ChoseBankAdapter;

import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 选择银行卡界面
 */
public class ChoseBankActivity extends BaseActivity {

    @BindView(R.id.my_bank_recycler)
    RecyclerView mRecyclerView;

    ChoseBankAdapter mAdapter;
    XToolBar mToolBar;
    /**
     * Id of the card the caller already has, read from the cardNo extra. When the caller sends
     * none it is null, and equals(null) matches no card.
     */
    private String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_bank);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate and on every return to the screen, such as after
        // adding a card, so the list is refreshed each time.
        getBankcardList();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this,R.id.bank_toolbar);
        mToolBar.setTitle(getString(R.string.chose_bank_card));
        mToolBar.mIvImage.setVisibility(View.VISIBLE);
        mToolBar.mIvImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_chose_bank_add));
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));

        // Starts with no data; getBankcardList supplies the list through setNewData.
        mAdapter = new ChoseBankAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        Intent intent = getIntent();
        cardNo = intent.getStringExtra("cardNo");
    }

//  获取银行卡列表
    private void getBankcardList(){

        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getBankcardList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BankListEntity> result) {
                        if (result.isSuccess()) {

                            // Sets the select flag on each fetched card whose id equals cardNo,
                            // before the list reaches the adapter.
                            for (int i = 0; i < result.getData().getList().size(); i++) {
                                if (result.getData().getList().get(i).getCardId().equals(cardNo)) {
                                    result.getData().getList().get(i).setSelect(true);
                                }
                            }

                            mAdapter.setNewData(result.getData().getList());
                        }else{
                            XToast.showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void error(Throwable e) {
                    }
                }));

    }

    @Override
    public void init() {
        getBankcardList();
    }

    @Override
    public void initClicks() {
        mToolBar.mIvImage.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, AddBankCardActivity.class));
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // The tapped item is cast to BankListEntity.ListBean and returned under CardInfo, so
            // the caller reads that key from the result intent.
            intent.putExtra("CardInfo", (BankListEntity.ListBean) adapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
