/*
 * Reads the card number on the next-step click and rejects it with a toast if it is shorter than
 * 12 characters. Otherwise it opens BankCardNextActivity with the number under the "CardNo" extra
 * and closes itself.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.csh.chat.app.R;

import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Adding a bank card, step 1: the card number, looked up and confirmed in the next step.
 */
public class AddBankCardActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initViews();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.add_bank_toolbar).setTitle(R.string.add_bank_card);
        EditText cardNo = findViewById(R.id.add_bank_no);
        findViewById(R.id.add_bank_next).setOnClickListener(v -> {
            String number = cardNo.getText().toString().trim();
            // Only the ends are trimmed, so the length counts inner characters too: " 1234 5678
            // 901 " trims to 13 characters and passes.
            if (number.length() < 12) {
                XToast.showToast("请输入正确的银行卡号");
                return;
            }
            Intent intent = new Intent(mContext, BankCardNextActivity.class);
            intent.putExtra("CardNo", number);
            startActivity(intent);
            finish();
        });
    }
}
