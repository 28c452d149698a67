/*
 * Connects BindAlipayActivity's annotated view fields and its onViewClicked handler to views found
 * under a root view, and reverses that in unbind. The one-argument constructor takes the window's
 * decor view as that root. Each of the three clickable views is kept in a field so unbind can
 * detach its listener, and bind_desc serves as both a field and a click source. unbind clears the
 * target reference first and throws if it is called a second time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
    private BindAlipayActivity target;

    /**
     * These three fields are held only so unbind can remove the click listeners it set.
     */
    private View view7f0a00f4;
    private View view7f0a00f3;
    private View view7f0a00f8;

    @UiThread
    public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
        // The decor view has to contain the inflated content already, so this must run after
        // setContentView, as the activity's onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from the layout, using the quoted text to
        // name the field in the error.
        target.mBindView = Utils.findRequiredView(source, R.id.bind_view, "field 'mBindView'");
        target.mResultView = Utils.findRequiredView(source, R.id.bind_result, "field 'mResultView'");
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.bind_edit, "field 'mEditText'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.bind_desc, "field 'mCheckedDesc' and method 'onViewClicked'");
        target.mCheckedDesc = Utils.castView(view, R.id.bind_desc, "field 'mCheckedDesc'", CheckedTextView.class);
        view7f0a00f4 = view;
        // DebouncingOnClickListener drops rapid repeat taps before onViewClicked, which also checks
        // for fast double clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBindAccount = Utils.findRequiredViewAsType(source, R.id.bind_result_account, "field 'mBindAccount'", TextView.class);
        // bind_commit and bind_result_unbind have no field on the activity, only the shared click
        // handler.
        view = Utils.findRequiredView(source, R.id.bind_commit, "method 'onViewClicked'");
        view7f0a00f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_result_unbind, "method 'onViewClicked'");
        view7f0a00f8 = view;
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
        BindAlipayActivity target = this.target;
        // A second unbind is treated as an error rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to its views once unbind has
        // run.
        target.mBindView = null;
        target.mResultView = null;
        target.mEditText = null;
        target.mCheckedDesc = null;
        target.mBindAccount = null;

        view7f0a00f4.setOnClickListener(null);
        view7f0a00f4 = null;
        view7f0a00f3.setOnClickListener(null);
        view7f0a00f3 = null;
        view7f0a00f8.setOnClickListener(null);
        view7f0a00f8 = null;
    }
}
