/*
 * Binds SearchComprehensiveFragment's five view fields to views found by id in the inflated
 * layout, and routes clicks on the two "more" links to its onViewClickListener. unbind() clears
 * those fields and the click listeners, and may be called only once per binding.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.csh.chat.app.R;

public class SearchComprehensiveFragment_ViewBinding implements Unbinder {
  public SearchComprehensiveFragment target;

  public View viewMoreUser;

  public View viewMoreRoom;

  @UiThread
  public SearchComprehensiveFragment_ViewBinding(final SearchComprehensiveFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerViewRoom = Utils.findRequiredViewAsType(source, R.id.recycler_view_room, "field 'mRecyclerViewRoom'", RecyclerView.class);
    // findRequiredView fails with an error message built from the description string when the id
    // is absent from the layout, naming the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_more_room, "field 'mRoomMore' and method 'onViewClickListener'");
    target.mRoomMore = view;
    viewMoreRoom = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // "more" switches the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    // Room and user views are looked up in the same way; the order of lookups does not matter
    // because each targets its own id.
    target.mRecyclerViewUser = Utils.findRequiredViewAsType(source, R.id.recycler_view_user, "field 'mRecyclerViewUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_user, "field 'mUserMore' and method 'onViewClickListener'");
    target.mUserMore = view;
    viewMoreUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchComprehensiveFragment target = this.target;
    // A second unbind on the same binding throws rather than clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewRoom = null;
    target.mRoomMore = null;
    target.mRecyclerViewUser = null;
    target.mUserMore = null;
    target.mRefreshLayout = null;

    // The two "more" views are kept here only so their click listeners can be detached; the
    // fragment's own references were nulled above.
    viewMoreRoom.setOnClickListener(null);
    viewMoreRoom = null;
    viewMoreUser.setOnClickListener(null);
    viewMoreUser = null;
  }
}
