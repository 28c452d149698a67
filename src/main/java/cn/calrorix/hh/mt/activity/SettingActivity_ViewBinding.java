/*
 * Binds SettingActivity to its layout: the constructor looks up each required view by id, assigns
 * five of them to the activity's fields and sends clicks on eleven of them to the single
 * target.onViewClicked handler. The views that get click listeners are also kept in this object's
 * own fields. unbind() later removes those listeners and clears both sets of references. The
 * bindings are built once by the constructor, and unbind() may run only once after that.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

/**
 * Implements Unbinder, so the owner can keep this object and call unbind() when its views are
 * being torn down.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null to mark that the bindings are
     * already cleared.
     */
    private SettingActivity target;

    /**
     * This field and the ten below hold each clickable view only so that unbind() can detach its
     * listener, since the activity has no fields for most of them.
     */
    private View viewSettingLogout;

    private View viewSettingCache;

    private View viewSettingBlack;

    private View viewSettingAbout;

    private View viewSettingAgreement;

    private View viewSettingAccountSecurity;

    private View viewSettingYouthMode;

    private View viewSettingPrivacy;

    private View viewSettingThirdParty;

    private View viewSettingMessage;

    private View viewSettingVisit;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Reused as a temporary for each clickable view while its listener is attached and its
        // reference is stored.
        View view;
        // findRequiredViewAsType throws if the id is absent from source, and the quoted
        // description names the field in that error; it then casts the view to the given class.
        target.mTvUserSetting = Utils.findRequiredViewAsType(source, R.id.setting_user_setting, "field 'mTvUserSetting'", TextView.class);
        target.mSwitchRank = Utils.findRequiredViewAsType(source, R.id.switch_hide_rank, "field 'mSwitchRank'", Switch.class);
        target.mSwitchGift = Utils.findRequiredViewAsType(source, R.id.switch_hide_gift, "field 'mSwitchGift'", Switch.class);
        // Logout is both a field and a click target, so it is found once, cast for the field, and
        // the same instance gets the listener.
        view =Utils. findRequiredView(source, R.id.setting_logout, "field 'mLogout' and method 'onViewClicked'");
        target.mLogout = Utils.castView(view, R.id.setting_logout, "field 'mLogout'", TextView.class);
        // Stored so unbind() can remove this listener.
        viewSettingLogout = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // current one has been handled, so a fast double tap on logout reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener in this constructor calls the same handler, so onViewClicked must
                // tell the clicked view apart, for example by its id.
                target.onViewClicked(clickedView);
            }
        });
        // Bound only as a field: this switch gets no click listener here and needs no cleanup
        // beyond the field reset.
        target.mSwitchRecommamd = Utils.findRequiredViewAsType(source, R.id.switch_view_recommend, "field 'mSwitchRecommamd'", Switch.class);
        // From here on, views are only click targets and are never stored on the activity, so
        // their references exist only in this object.
        view =Utils.findRequiredView(source, R.id.setting_cache, "method 'onViewClicked'");
        viewSettingCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_black, "method 'onViewClicked'");
        viewSettingBlack =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view =Utils.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
        viewSettingAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view =Utils.findRequiredView(source, R.id.setting_agreement, "method 'onViewClicked'");
        viewSettingAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_account_security, "method 'onViewClicked'");
        viewSettingAccountSecurity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view =Utils.findRequiredView(source, R.id.setting_youth_mode, "method 'onViewClicked'");
        viewSettingYouthMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view =Utils.findRequiredView(source, R.id.setting_privacy, "method 'onViewClicked'");
        viewSettingPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view =Utils.findRequiredView(source, R.id.setting_third_party, "method 'onViewClicked'");
        viewSettingThirdParty =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view =Utils.findRequiredView(source, R.id.setting_message, "method 'onViewClicked'");
        viewSettingMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_visit, "method 'onViewClicked'");
        viewSettingVisit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable after this.target is cleared, so its fields
        // can still be reset below.
        SettingActivity target = this.target;
        // A second call finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's field references lets the views be released along with the
        // layout.
        target.mTvUserSetting = null;
        target.mSwitchRank = null;
        target.mSwitchGift = null;
        target.mLogout = null;
        target.mSwitchRecommamd = null;

        // Each anonymous listener captured target, so detaching it ends the link from a view back
        // to the activity; the view reference is cleared after that.
        viewSettingLogout.setOnClickListener(null);
        viewSettingLogout = null;
        viewSettingCache.setOnClickListener(null);
        viewSettingCache = null;
        viewSettingBlack.setOnClickListener(null);
        viewSettingBlack = null;
        viewSettingAbout.setOnClickListener(null);
        viewSettingAbout = null;
        viewSettingAgreement.setOnClickListener(null);
        viewSettingAgreement = null;
        viewSettingAccountSecurity.setOnClickListener(null);
        viewSettingAccountSecurity = null;
        viewSettingYouthMode.setOnClickListener(null);
        viewSettingYouthMode = null;
        viewSettingPrivacy.setOnClickListener(null);
        viewSettingPrivacy = null;
        viewSettingThirdParty.setOnClickListener(null);
        viewSettingThirdParty = null;
        viewSettingMessage.setOnClickListener(null);
        viewSettingMessage = null;
        viewSettingVisit.setOnClickListener(null);
        viewSettingVisit = null;
    }
}
