/*
 * Connects a RankHoursLayout to its title, current-rank and list views, and routes clicks on three
 * ids to the single onViewClick method. Each click listener passes the clicked view along, and the
 * layout branches on that view's id. The clickable views are kept in private fields so unbind can
 * detach their listeners, and unbind throws if it is called a second time.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class RankHoursLayout_ViewBinding implements Unbinder {

    private RankHoursLayout target;

    @UiThread
    public RankHoursLayout_ViewBinding(RankHoursLayout target) {
        // The layout is its own source, so lookups search its inflated children; it must be
        // constructed after the inflate call.
        this(target, target);
    }

    @UiThread
    public RankHoursLayout_ViewBinding(RankHoursLayout target, View source) {

        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source,
                R.id.rank_hours_title, "field 'mTitle'", TextView.class);
        View view;
        // This view is both stored as mCurRank and made clickable, so it is looked up once and
        // then cast to TextView.
        view = Utils.findRequiredView(source,
                R.id.rank_hours_cur, "field 'mCurRank' and method 'onViewClick'");

        target.mCurRank = Utils.castView(view,
                R.id.rank_hours_cur, "field 'mCurRank'", TextView.class);
        curRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because onViewClick tells its cases apart by
                // id.
                target.onViewClick(p0);
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.rank_hours_recycler, "field 'mRecyclerView'", RecyclerView.class);

        // The rank_hours_view and rank_hours_h ids have no fields on the layout; they are bound
        // only for clicks, and these private references are what unbind uses to clear their
        // listeners.
        view = Utils.findRequiredView(source,
                R.id.rank_hours_view, "method 'onViewClick'");

        rankHoursView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.rank_hours_h, "method 'onViewClick'");

        hView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        final RankHoursLayout target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes a repeated unbind fail at the null check instead of running
        // again.
        this.target = null;
        target.mTitle = null;
        target.mCurRank = null;
        target.mRecyclerView = null;

        // Removing the listeners releases the anonymous classes, which keep the layout reachable.
        curRankView.setOnClickListener(null);
        curRankView = null;

        rankHoursView.setOnClickListener(null);
        rankHoursView = null;

        hView.setOnClickListener(null);
        hView = null;
    }

    private View curRankView;

    private View rankHoursView;
    private View hView;
}
