/*
 * Binds UserDataFragment's view fields to views in its inflated layout and routes taps on the
 * photo header to onViewClickListener. The constructor throws if any required view id is missing.
 * unbind clears the fields and the listener, and it may be called only once.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class UserDataFragment_ViewBinding implements Unbinder {
    public UserDataFragment target;

    public View viewRlPhoto;

    @UiThread
    public UserDataFragment_ViewBinding(final UserDataFragment target, View source) {
        this.target = target;

        View view;
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.recycler_view_info, "field 'mRvInfo'", RecyclerView.class);
        // The photo header is both a field and a click target, so it is looked up once and then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.rl_photo, "field 'mRlPhoto' and method 'onViewClickListener'");
        target.mRlPhoto = Utils.castView(view, R.id.rl_photo, "field 'mRlPhoto'", RelativeLayout.class);
        // Kept so that unbind can remove the click listener later.
        viewRlPhoto = view;
        // DebouncingOnClickListener ignores rapid repeat taps on the album header.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickListener(v);
            }
        });
        target.mViewLinePhoto = Utils.findRequiredView(source, R.id.view_photo, "field 'mViewLinePhoto'");
        target.mEmptyView = Utils.findRequiredView(source, R.id.ll_empty_view, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDataFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRvPhoto = null;
        target.mRvInfo = null;
        target.mRlPhoto = null;
        target.mViewLinePhoto = null;
        target.mEmptyView = null;

        // Removing the listener drops the listener's reference to the fragment.
        viewRlPhoto.setOnClickListener(null);
        viewRlPhoto = null;
    }
}
