/*
 * Looks up the icon, text and number views of a RoomControlButton and stores them in its fields,
 * and unbind sets those fields back to null. Each lookup throws if the id is missing or has the
 * wrong type. A second unbind call throws because the target has already been cleared.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class RoomControlButton_ViewBinding implements Unbinder {
    private RoomControlButton target;

    @UiThread
    public RoomControlButton_ViewBinding(RoomControlButton target) {
        // The button is its own search root, so its child layout must be inflated first.
        this(target, target);
    }

    @UiThread
    public RoomControlButton_ViewBinding(RoomControlButton target, View source) {
        this.target = target;

        target.mColIcon = Utils.findRequiredViewAsType(source, R.id.col_icon, "field 'mColIcon'", ImageView.class);
        target.mColText = Utils.findRequiredViewAsType(source, R.id.col_text, "field 'mColText'", TextView.class);
        target.mColNumber = Utils.findRequiredViewAsType(source, R.id.col_number, "field 'mColNumber'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RoomControlButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields, so any later unbind call fails at the null
        // check above.
        this.target = null;

        target.mColIcon = null;
        target.mColText = null;
        target.mColNumber = null;
    }
}
