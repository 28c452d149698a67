/*
 * Connects FansFollowActivity to its layout. The pager and tab indicator are found by id and cast
 * into the activity's fields, and the back view gets a debounced listener that calls onBackClick.
 * A missing id or wrong view type makes Utils throw while binding. unbind nulls those fields and
 * detaches the listener, and throws if called a second time.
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

public class FansFollowActivity_ViewBinding implements Unbinder {
    private FansFollowActivity target;

    private View backView;

    @UiThread
    public FansFollowActivity_ViewBinding(FansFollowActivity target) {
        // Views are looked up from the decor view, the root of the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansFollowActivity_ViewBinding(final FansFollowActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.order_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        View view;
        // The back view has no field in the activity; it is kept in backView only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.order_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind fail at the null check
        // above.
        this.target = null;

        target.mViewPager = null;
        target.mMagicIndicator = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
