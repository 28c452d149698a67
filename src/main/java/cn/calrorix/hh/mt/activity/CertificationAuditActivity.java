/*
 * Reads "tag" and the extras once in initViews to choose the title and message; the done button
 * only closes the screen.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.csh.chat.app.R;

import x.lib.view.toolbar.XToolBar;

/**
 * Tells that a request went in for review: "tag" 1 a bank card binding, 3 a withdrawal of
 * "amount" paying out "actualAmount".
 */
public class CertificationAuditActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_audit);
        initViews();
    }

    @Override
    public void initViews() {
        int tag = getIntent().getIntExtra("tag", 0);
        new XToolBar(this, R.id.audit_toolbar).setTitle(tag == 3 ? getString(R.string.withdraw_out) : getString(R.string.add_bank_card));
        ((TextView) findViewById(R.id.audit_title)).setText(R.string.in_the_review2);
        Bundle extras = getIntent().getExtras();
        // Any tag other than 3, including the default 0, gets the bank card text, and so does tag
        // 3 with no extras. The amounts are read with Bundle.get, so whatever type was stored is
        // printed through string concatenation.
        String content = tag == 3 && extras != null
                ? "提现申请已提交：" + extras.get("amount") + "，预计到账：" + extras.get("actualAmount")
                : "银行卡信息已提交，请等待审核";
        ((TextView) findViewById(R.id.audit_content)).setText(content);
        findViewById(R.id.audit_done).setOnClickListener(v -> finish());
    }
}
