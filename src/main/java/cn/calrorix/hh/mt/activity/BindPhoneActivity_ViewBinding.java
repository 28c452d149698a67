/*
 * Attaches BindPhoneActivity's seven view fields to views found under a root view and routes
 * clicks on login_btn_ok to onViewClicked; unbind reverses this. Only the button gets a listener,
 * and it is kept in view7f0a06d7 so unbind can remove it. A missing id or a view of the wrong type
 * throws during construction, naming the field in the message.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View view7f0a06d7;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'mEditText'", EditText.class);
        // login_btn_ok is both the mBtnOk field and the click source, so a single lookup serves
        // both.
        View view = Utils.findRequiredView(source, R.id.login_btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = Utils.castView(view, R.id.login_btn_ok, "field 'mBtnOk'", Button.class);
        view7f0a06d7 = view;
        // DebouncingOnClickListener filters out rapid repeat taps before onViewClicked applies its
        // own fast-double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mTvPhone'", FrameLayout.class);
        target.loginArea = Utils.findRequiredViewAsType(source, R.id.login_area, "field 'loginArea'", TextView.class);
        target.loginAreaCode = Utils.findRequiredViewAsType(source, R.id.login_area_code, "field 'loginAreaCode'", TextView.class);
        target.loginChange = Utils.findRequiredView(source, R.id.login_change, "field 'loginChange'");
        target.mAgreementView = Utils.findRequiredView(source, R.id.login_ll_agreement, "field 'mAgreementView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // Calling unbind twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mBtnOk = null;
        target.mTvPhone = null;
        target.loginArea = null;
        target.loginAreaCode = null;
        target.loginChange = null;
        target.mAgreementView = null;

        // Detaching the listener stops further clicks from reaching a target whose fields are now
        // null.
        view7f0a06d7.setOnClickListener(null);
        view7f0a06d7 = null;
    }
}
