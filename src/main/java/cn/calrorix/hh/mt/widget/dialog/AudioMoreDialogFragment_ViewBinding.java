/*
 * Connects an AudioMoreDialogFragment to its inflated layout. The constructor looks up required
 * views under source, fills four of the fragment's fields, and sends clicks on five views to the
 * fragment's one onViewClicked(View). Those five views are kept here so that unbind, which may run
 * only once, can take their listeners off after it clears the fragment's fields.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class AudioMoreDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null as already cleared.
   */
  private AudioMoreDialogFragment target;

  private View moreQuitView;

  private View morePromptView;

  private View moreShareView;

  private View moreZoomView;

  private View moreLayoutView;

  @UiThread
  public AudioMoreDialogFragment_ViewBinding(AudioMoreDialogFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from source or the view
    // is not a LinearLayout, so a layout change fails here rather than later as a null.
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.more_options, "field 'mOptionLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.more_quit, "field 'mQuitText' and method 'onViewClicked'");
    target.mQuitText = Utils.castView(view, R.id.more_quit, "field 'mQuitText'", TextView.class);
    moreQuitView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlMoreBottom = Utils.findRequiredViewAsType(source, R.id.ll_more_bottom, "field 'mLlMoreBottom'", LinearLayout.class);
    // The id is read from x.lib.R, so the layout must use that library's recycler_view id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, x.lib.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // This view and the next three get no field in the fragment, so onViewClicked can tell them
    // apart only through the View it receives.
    view = Utils.findRequiredView(source, R.id.more_prompt, "method 'onViewClicked'");
    morePromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_share, "method 'onViewClicked'");
    moreShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_zoom, "method 'onViewClicked'");
    moreZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onViewClicked'");
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioMoreDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionLayout = null;
    target.mQuitText = null;
    target.mLlMoreBottom = null;
    target.mRecyclerView = null;

    // Each anonymous listener captured the fragment, so clearing it stops the view from holding
    // the fragment.
    moreQuitView.setOnClickListener(null);
    moreQuitView = null;
    morePromptView.setOnClickListener(null);
    morePromptView = null;
    moreShareView.setOnClickListener(null);
    moreShareView = null;
    moreZoomView.setOnClickListener(null);
    moreZoomView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
  }
}
