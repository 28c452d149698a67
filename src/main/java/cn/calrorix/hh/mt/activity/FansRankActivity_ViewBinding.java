/*
 * Connects FansRankActivity to its layout. The tab background view, tab indicator and pager are
 * found by id and stored in the activity's fields. The back view gets a debounced listener that
 * calls onViewClicked. A missing id or wrong view type makes Utils throw while binding. unbind
 * nulls the three fields, detaches the listener and throws on a second call.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FansRankActivity_ViewBinding implements Unbinder {
    private FansRankActivity target;

    private View backView;

    @UiThread
    public FansRankActivity_ViewBinding(FansRankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansRankActivity_ViewBinding(final FansRankActivity target, View source) {
        this.target = target;

        // Plain findRequiredView with no cast, since the field is typed as View.
        target.mRankTabView = Utils.findRequiredView(source, R.id.rank_tab_view, "field 'mRankTabView'");
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.rank_tab, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_pager, "field 'mViewPager'", ViewPager.class);
        View view;
        // Only the listener needs the back view, so it is held in backView solely for unbind.
        view = Utils.findRequiredView(source, R.id.rank_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FansRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check.
        this.target = null;

        target.mRankTabView = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        // Detaching the listener drops its reference to the activity before the view field is
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
    }
}
