/*
 * Finds the recycler view in the inflated layout and assigns it to the fragment, failing if it is
 * absent or not a RecyclerView. unbind clears the target before the field, so a repeat call finds
 * it null and throws IllegalStateException.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x.lib.R;

public class RelationWallFragment_ViewBinding implements Unbinder {
    public RelationWallFragment target;

    @UiThread
    public RelationWallFragment_ViewBinding(RelationWallFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationWallFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
