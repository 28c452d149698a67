/*
 * Connects RoomShareActivity's mTabs and mVpContent fields to the tabs and vp_content views, found
 * under the window's decor view by default, and throws when either is missing or of another type.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.MViewPager;

import com.csh.chat.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RoomShareActivity_ViewBinding implements Unbinder {
    private RoomShareActivity target;

    @UiThread
    public RoomShareActivity_ViewBinding(RoomShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomShareActivity_ViewBinding(RoomShareActivity target, View source) {
        this.target = target;

        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", MagicIndicator.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", MViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind throw IllegalStateException.
        this.target = null;

        target.mTabs = null;
        target.mVpContent = null;
    }
}
