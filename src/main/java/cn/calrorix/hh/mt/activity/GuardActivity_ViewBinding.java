/*
 * Wires GuardActivity's annotated fields and click handler to views under a root view, and
 * releases them in unbind. The recycler view is looked up by an id from x.lib.R, the other views
 * by ids from the app's R. Both tv_open_guard and tv_tips send debounced clicks to
 * onViewClicklListener; tv_tips has no field in the activity, so only its view is kept here for
 * unbinding.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class GuardActivity_ViewBinding implements Unbinder {
    private GuardActivity target;

    private View view7f0a0cf3;
    private View view7f0a0d4c;

    @UiThread
    public GuardActivity_ViewBinding(GuardActivity target) {
        // With only the activity given, view lookups start at its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuardActivity_ViewBinding(final GuardActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its view is missing or of another type, so the layout
        // must hold all four ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.csh.chat.app.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
        view = Utils.findRequiredView(source, com.csh.chat.app.R.id.tv_open_guard, "field 'mTvOpenGuard' and method 'onViewClicklListener'");
        target.mTvOpenGuard = Utils.castView(view, com.csh.chat.app.R.id.tv_open_guard, "field 'mTvOpenGuard'", TextView.class);
        view7f0a0cf3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicklListener(p0);
            }
        });
        view = Utils.findRequiredView(source, com.csh.chat.app.R.id.tv_tips, "method 'onViewClicklListener'");
        view7f0a0d4c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicklListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuardActivity target = this.target;
        // Bindings are released once; a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTvOpenGuard = null;

        // Removing the listeners stops later taps from reaching the released activity.
        view7f0a0cf3.setOnClickListener(null);
        view7f0a0cf3 = null;
        view7f0a0d4c.setOnClickListener(null);
        view7f0a0d4c = null;
    }
}
