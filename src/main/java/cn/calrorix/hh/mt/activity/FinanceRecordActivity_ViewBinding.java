/*
 * Connects FinanceRecordActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. The constructor looks up the expend tab, the recharge tab and
 * the pager, throwing if any is missing or of the wrong type, and routes clicks on both tabs to
 * onViewClicked through debouncing listeners. unbind clears the activity's fields and removes the
 * listeners so the views no longer call into it.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class FinanceRecordActivity_ViewBinding implements Unbinder {
    private FinanceRecordActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View view7f0a0339;
    private View view7f0a033a;

    @UiThread
    public FinanceRecordActivity_ViewBinding(FinanceRecordActivity target) {
        // With only the activity given, view lookups start at its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FinanceRecordActivity_ViewBinding(final FinanceRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.finance_record_tv_expend, "field 'mTvExpend' and method 'onViewClicked'");
        target.mTvExpend = Utils.castView(view, R.id.finance_record_tv_expend, "field 'mTvExpend'", TextView.class);
        view7f0a0339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finance_record_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
        target.mTvRecharge = Utils.castView(view, R.id.finance_record_tv_recharge, "field 'mTvRecharge'", TextView.class);
        view7f0a033a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.finance_record_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinanceRecordActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvExpend = null;
        target.mTvRecharge = null;
        target.mViewPager = null;

        // Removing the listeners stops later taps from reaching the released activity.
        view7f0a0339.setOnClickListener(null);
        view7f0a0339 = null;
        view7f0a033a.setOnClickListener(null);
        view7f0a033a = null;
    }
}
