/*
 * Builds the grade list as plain text rows at run time, and all rows share one reward adapter.
 * setData fills the rows, and a tap on a row swaps the adapter's content to that grade's package
 * list. The go button closes the dialog before it starts RechargeActivity from the given context.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.adapter.PayRewardAdapter;

import com.csh.chat.app.R;

/**
 * The first-recharge offer (layout dialog_first_charge): the offered grades and the rewards of the
 * one tapped (the first at the start); the go button opens the recharge screen.
 */
public class FirstChargeDialog extends Dialog {
    private final LinearLayout mList;
    /**
     * One adapter serves every grade. Each row replaces its list instead of owning a list of its
     * own.
     */
    private final PayRewardAdapter mRewards = new PayRewardAdapter();

    public FirstChargeDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_first_charge);
        mList = findViewById(R.id.first_charge_list);
        RecyclerView rewards = findViewById(R.id.first_charge_rewards);
        rewards.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rewards.setAdapter(mRewards);
        findViewById(R.id.first_charge_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.first_charge_go).setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, RechargeActivity.class));
        });
    }

    /**
     * Replaces the rows from any earlier call. Null grades are skipped and never count as the
     * first, so with [null, A, B] the rewards show A's packages.
     */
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
            // These padding values are raw pixels, not dp.
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(v -> mRewards.setNewInstance(grade.getPackageList()));
            // This is checked before addView, so the count is zero only for the first non-null
            // grade. An empty or all-null list leaves the rewards as they were.
            if (mList.getChildCount() == 0) {
                mRewards.setNewInstance(grade.getPackageList());
            }
            mList.addView(item);
        }
    }
}
