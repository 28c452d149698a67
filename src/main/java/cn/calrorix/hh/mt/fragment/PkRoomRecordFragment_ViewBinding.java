/*
 * Looks up the fragment's recycler view and refresh layout in the inflated view and assigns them
 * to its fields, and clears them again on unbind. findRequiredViewAsType fails if either view is
 * absent or of another type. unbind clears the target before the fields, so a second call finds it
 * null and throws IllegalStateException.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class PkRoomRecordFragment_ViewBinding implements Unbinder {
    public PkRoomRecordFragment target;

    @UiThread
    public PkRoomRecordFragment_ViewBinding(PkRoomRecordFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.csh.chat.app.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PkRoomRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
