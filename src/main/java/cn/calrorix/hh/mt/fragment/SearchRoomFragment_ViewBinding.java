/*
 * Binds SearchRoomFragment's refresh layout and recycler view by id when constructed, and nulls
 * both fields in unbind(), which may run once.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.csh.chat.app.R;

public class SearchRoomFragment_ViewBinding implements Unbinder {
  public SearchRoomFragment target;

  @UiThread
  public SearchRoomFragment_ViewBinding(SearchRoomFragment target, View source) {
    this.target = target;

    // Either lookup fails with a message naming the field when its id is missing from the inflated
    // layout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRoomFragment target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
