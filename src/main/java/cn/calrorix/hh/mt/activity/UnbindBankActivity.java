package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.UnbindBankEntity;

import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Shows the bank card passed in the intent extra "data" and, when the confirm view is tapped, asks
 * the wallet service to unbind that card by its id. onCreate sets the layout, binds the views and
 * then calls initViews, which reads the extra and fills the text views. A successful response
 * shows a toast and closes the screen; an unsuccessful one shows the server's message and stays
 * open.
 */
public class UnbindBankActivity extends BaseActivity {
    @BindView(R.id.unbind_card_no)
    TextView mCardNo;
    @BindView(R.id.unbind_card_type)
    TextView mCardType;
    @BindView(R.id.unbind_card_name)
    TextView mCardName;
    @BindView(R.id.unbind_card_id)
    TextView mCardId;
    @BindView(R.id.unbind_card_phone)
    TextView mCardPhone;

    UnbindBankEntity unbindBankEntity;
    XToolBar mToolBar;

    /**
     * Relies on unbindBankEntity set in initViews, so it works only after onCreate has run; the
     * request goes out under a progress subscriber.
     */
    private void unBindCard() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class)
                .unBindCard(unbindBankEntity.getCardId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BankListEntity> bankListEntityResultEntity) {
                        // The request can complete and still be refused; only the success flag
                        // decides between finishing and showing the returned message.
                        if (bankListEntityResultEntity.isSuccess()) {
                            XToast.showToast(R.string.unbind_success);
                            finish();
                        } else {
                            XToast.showToast(bankListEntityResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    @Override
    public void initViews() {
        // The extra must be present and hold an UnbindBankEntity; a missing extra makes the next
        // line throw a NullPointerException.
        unbindBankEntity = (UnbindBankEntity) getIntent().getSerializableExtra("data");
        // Only the returned card number is shown, after a fixed masked prefix, so a value of 1234
        // displays as "**** **** **** 1234".
        mCardNo.setText("**** **** **** " + unbindBankEntity.getCardNo());
        mCardName.setText(unbindBankEntity.getRealName());
        mCardId.setText(unbindBankEntity.getIdCard());
        mCardType.setText(unbindBankEntity.getBankName());
        mCardPhone.setText(unbindBankEntity.getMobile());

        mToolBar = new XToolBar(this, R.id.bank_toolbar);
        mToolBar.setTitle(getString(R.string.unbind_bank_card));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_bank);
        ButterKnife.bind(this);

        initViews();

    }

    /**
     * Runs through the binding's debounced listener, so a quick double tap sends one unbind
     * request.
     */
    @OnClick(R.id.unbind_card_sure)
    public void onViewClicked() {
        unBindCard();
    }
}
