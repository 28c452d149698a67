package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.mt.activity.RechargeActivity;

import com.csh.chat.app.R;

/**
 * The first-recharge offer (layout dialog_first_charge): the offered grades; the go button opens
 * the recharge screen.
 */
public class FirstChargeDialog extends Dialog {
    private final LinearLayout mList;

    public FirstChargeDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_first_charge);
        mList = findViewById(R.id.first_charge_list);
        findViewById(R.id.first_charge_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.first_charge_go).setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, RechargeActivity.class));
        });
    }

    public void setData(List<FirstReConfigEntity> grades) {
        mList.removeAllViews();
        for (FirstReConfigEntity grade : grades) {
            if (grade == null) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(grade.getGradeName());
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 12, 0, 12);
            mList.addView(item);
        }
    }
}
