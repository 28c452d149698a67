/*
 * Second step of adding a bank card. It shows the card number passed in as the "CardNo" extra,
 * looks it up through WalletApi.queryCard to fill in the bank, the card type and the masked holder
 * name and ID number, and asks for the phone number tied to the card. onCreate runs initViews
 * before init because queryCard reads the cardNo field that initViews sets. The next button checks
 * the phone number and calls verifyConfirm, which on success opens CertificationAuditActivity with
 * tag 1 and closes this screen.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.QueryCardEntity;
import cn.calrorix.hh.base.net.model.VerifyCardEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class BankCardNextActivity extends BaseActivity {


    @BindView(R.id.bank_no)
    TextView mBankNo;
    @BindView(R.id.bank_name_tv)
    TextView mName;
    @BindView(R.id.bank_id_no_tv)
    TextView mIdNo;
    @BindView(R.id.bank_phone_edit)
    EditText bankPhoneEdit;
    @BindView(R.id.bank_type_tv)
    TextView mBankType;
    @BindView(R.id.bank_next)
    Button bankNext;
    XToolBar mToolBar;
    /**
     * Card number as received, spaces included; requests strip the spaces, while the label shows
     * it unchanged.
     */
    private String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_next);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();

    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.bank_toolbar);
        mToolBar.setTitle(getString(R.string.add_bank_card));
        // The intent must carry "CardNo", since both requests call replaceAll on this value.
        String cardNo = getIntent().getStringExtra("CardNo");
        mBankNo.setText(cardNo);
        this.cardNo = cardNo;
    }

    @Override
    public void initClicks() {
        bankPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables next as soon as the field holds any text and disables it again when the
                // field is emptied; the button's state before the first edit comes from the
                // layout.
                bankNext.setEnabled(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void init() {
        queryCard();
    }

    @OnClick({R.id.bank_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_next:
                // Checked here as well as by the watcher; the empty case shows the phone hint.
                if (TextUtils.isEmpty(bankPhoneEdit.getText().toString())) {
                    XToast.showToast(ResourceUtils.getString(R.string.hint_bank_phone));
                    return;
                }
                // Only the length is checked: 10 or 12 characters are refused, while any 11
                // characters, digits or not, pass.
                if (bankPhoneEdit.getText().toString().length() != 11) {
                    XToast.showToast(ResourceUtils.getString(R.string.please_input_right_phone));
                    return;
                }
                verifyConfirm();
                break;
        }
    }

    /*
     * 查询卡信息
     * */
    private void queryCard() {
        // Spaces are removed before sending, e.g. "1234 5678" becomes "12345678".
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class)
                .queryCard(cardNo.replaceAll(" ", "").trim()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<QueryCardEntity>>() {
                    @Override
                    public void onNext(ResultEntity<QueryCardEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            // Bank name and card type are joined by one space on a single label.
                            mBankType.setText(resultEntity.getData().getBankName() + " " + resultEntity.getData().getCardType());
                            mName.setText(resultEntity.getData().getRealNameMask());
                            mIdNo.setText(resultEntity.getData().getIdCardMask());
                        } else {
                            // A refused lookup shows the server message and leaves the other
                            // labels as the layout set them.
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));

    }

    /*
     * 绑定银行卡
     * */
    private void verifyConfirm() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class)
                .verifyConfirm(cardNo.replaceAll(" ", "").trim(), bankPhoneEdit.getText().toString() + ""))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<VerifyCardEntity>>() {
                    @Override
                    public void onNext(ResultEntity<VerifyCardEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            Intent intent = new Intent(mActivity, CertificationAuditActivity.class);
                            intent.putExtra("tag", 1);
                            startActivity(intent);
                            // Because this screen finishes, going back from the audit screen skips
                            // this step.
                            finish();
                        } else {
                            // On a refusal the screen stays open so the phone number can be
                            // corrected.
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }
}
