/*
 * Connects UserInfoFragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up each view by id, stores it in the fragment and wraps each of the six
 * clickable views in a listener that calls onViewClicked. unbind reverses this: it clears the
 * fragment's view fields, removes the listeners, and may run only once per binding.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses the null value to detect a second call.
     */
    public UserInfoFragment target;

    /**
     * Each clickable view is kept so unbind can remove its listener. viewFans, viewGoShop,
     * viewWall and viewMore have no matching field in the fragment.
     */
    public View viewGoShop;

    public View viewFans;

    public View viewTabMount;

    public View viewTabHead;

    public View viewMore;

    public View viewWall;

    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view has another type; the quoted text names the field in that message.
        target.mFansRecycler = Utils.findRequiredViewAsType(source, R.id.info_fans_recycler, "field 'mFansRecycler'", RecyclerView.class);
        // A tab view is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.info_tab_mount, "field 'mTabMount' and method 'onViewClicked'");
        target.mTabMount = Utils.castView(view, R.id.info_tab_mount, "field 'mTabMount'", TextView.class);
        viewTabMount = view;
        // DebouncingOnClickListener ignores a second click delivered before the first has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_tab_head, "field 'mTabHead' and method 'onViewClicked'");
        target.mTabHead = Utils.castView(view, R.id.info_tab_head, "field 'mTabHead'", TextView.class);
        viewTabHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMountRecycler = Utils.findRequiredViewAsType(source, R.id.info_mount_recycler, "field 'mMountRecycler'", RecyclerView.class);
        target.mGiftCount = Utils.findRequiredViewAsType(source, R.id.info_gift_nums, "field 'mGiftCount'", TextView.class);
        target.mWallRecycler = Utils.findRequiredViewAsType(source, R.id.info_gift_wall, "field 'mWallRecycler'", RecyclerView.class);
        // info_fans has only a click binding and no field.
        view = Utils.findRequiredView(source, R.id.info_fans, "method 'onViewClicked'");
        viewFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_go_shop, "method 'onViewClicked'");
        viewGoShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_wall, "method 'onViewClicked'");
        viewWall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMore, "method 'onViewClicked'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after unbind.
        target.mFansRecycler = null;
        target.mTabMount = null;
        target.mTabHead = null;
        target.mMountRecycler = null;
        target.mGiftCount = null;
        target.mWallRecycler = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the fragment.
        viewTabMount.setOnClickListener(null);
        viewTabMount = null;
        viewTabHead.setOnClickListener(null);
        viewTabHead = null;
        viewFans.setOnClickListener(null);
        viewFans = null;
        viewGoShop.setOnClickListener(null);
        viewGoShop = null;
        viewWall.setOnClickListener(null);
        viewWall = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
