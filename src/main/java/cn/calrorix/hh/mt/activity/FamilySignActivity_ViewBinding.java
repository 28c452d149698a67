/*
 * Connects FamilySignActivity to its layout. Each bound field is filled with the view of the
 * matching id, cast to the field's type. The OK and close views get debounced click listeners that
 * call onViewClicked and onCloseClick. A missing id or a view of the wrong type makes Utils throw
 * while binding. unbind reverses all of this, nulling every field and detaching both listeners,
 * and it may run only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FamilySignActivity_ViewBinding implements Unbinder {
    private FamilySignActivity target;

    /**
     * Kept so unbind can still detach the click listeners after the activity's fields have been
     * nulled.
     */
    private View tvOkView;
    private View closeView;

    @UiThread
    public FamilySignActivity_ViewBinding(FamilySignActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilySignActivity_ViewBinding(final FamilySignActivity target, View source) {
        this.target = target;

        target.mSignTitle = Utils.findRequiredViewAsType(source, R.id.family_sign_title, "field 'mSignTitle'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.family_sign_edit, "field 'mEditText'", EditText.class);
        View view;
        // One lookup serves both the mTvOk field and the click listener, so the same view instance
        // is cast and wired.
        view = Utils.findRequiredView(source, R.id.family_sign_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.family_sign_ok, "field 'mTvOk'", TextView.class);
        tvOkView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier bound click is
        // still pending; onViewClicked adds its own fast-double-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.family_sign_close, "field 'mClose' and method 'onCloseClick'");
        target.mClose = Utils.castView(view, R.id.family_sign_close, "field 'mClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_sign_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvRecommen = Utils.findRequiredViewAsType(source, R.id.tv_family_recommendation, "field 'mTvRecommen'", TextView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.me_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilySignActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSignTitle = null;
        target.mEditText = null;
        target.mTvOk = null;
        target.mClose = null;
        target.mRecyclerView = null;
        target.mTvRecommen = null;
        target.mSmartRefreshLayout = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
