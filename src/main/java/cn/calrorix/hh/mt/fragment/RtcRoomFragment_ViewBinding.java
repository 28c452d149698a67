/*
 * Binds the fragment's four view fields and the tv_more_focus click to its inflated layout, then
 * clears them again in unbind. Butter Knife's Utils lookups throw when a required view is missing,
 * naming the field or method in the message.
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

public class RtcRoomFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  public RtcRoomFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  public View moreFocusView;

  @UiThread
  public RtcRoomFragment_ViewBinding(final RtcRoomFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.room_chat_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.room_chat_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLlMineFocus = Utils.findRequiredView(source, R.id.ll_mine_focus, "field 'mLlMineFocus'");
    target.mRvFocus = Utils.findRequiredViewAsType(source, R.id.recycler_view_focus, "field 'mRvFocus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_focus, "method 'onViewClickListener'");
    moreFocusView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps do not
    // open VisitorActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClickListener(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RtcRoomFragment target = this.target;
    // Each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLlMineFocus = null;
    target.mRvFocus = null;

    // Removing the listener stops the view from holding on to target after unbinding.
    moreFocusView.setOnClickListener(null);
    moreFocusView = null;
  }
}
