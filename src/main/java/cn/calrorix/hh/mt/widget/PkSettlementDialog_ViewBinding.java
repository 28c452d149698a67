/*
 * Connects a PkSettlementDialog to its views, looking up each required view by id, storing it in
 * the dialog's fields and routing avatar and close clicks to the dialog's handler methods. The
 * constructor does all lookups and wires the listeners, and unbind later undoes them. The two
 * clickable views are kept in private fields so unbind can detach their listeners after the
 * dialog's own references are cleared. Each instance is meant to be unbound once, because a second
 * unbind call finds no target and throws.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.animation.LottieAnimation;

import com.csh.chat.app.R;

public class PkSettlementDialog_ViewBinding implements Unbinder {

    private PkSettlementDialog target;

    @UiThread
    public PkSettlementDialog_ViewBinding(PkSettlementDialog target) {
        // Without an explicit source view, the dialog window's decor view is used as the root to
        // search, so the dialog's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PkSettlementDialog_ViewBinding(PkSettlementDialog target, View source) {

        this.target = target;

        target.mLottieAnimationView = Utils.findRequiredViewAsType(source,
                R.id.pk_settle_mvp_lottie, "field 'mLottieAnimationView'", LottieAnimation.class);
        View view;
        // One lookup serves both the mAvatar field and the onSettleMvp click, and the raw View is
        // cast to ImageView in a separate step. A missing id throws, and the message names both
        // uses.
        view = Utils.findRequiredView(source,
                R.id.pk_settle_mvp_avatar, "field 'mAvatar' and method 'onSettleMvp'");

        target.mAvatar = Utils.castView(view,
                R.id.pk_settle_mvp_avatar, "field 'mAvatar'", ImageView.class);
        // The avatar view is kept here because unbind must clear its listener, and by then
        // target.mAvatar has already been set to null.
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettleMvp();
            }
        });

        target.mTvMvpName = Utils.findRequiredViewAsType(source,
                R.id.pk_settle_mvp_name, "field 'mTvMvpName'", TextView.class);
        target.mTvMvpScore = Utils.findRequiredViewAsType(source,
                R.id.pk_settle_mvp_score, "field 'mTvMvpScore'", TextView.class);
        target.mLeftRecycler = Utils.findRequiredViewAsType(source,
                R.id.pk_settle_recycler_l, "field 'mLeftRecycler'", RecyclerView.class);
        target.mRightRecycler = Utils.findRequiredViewAsType(source,
                R.id.pk_settle_recycler_r, "field 'mRightRecycler'", RecyclerView.class);
        // mScrollView is stored as a plain View with no type cast, so any view class with this id
        // is accepted.
        target.mScrollView = Utils.findRequiredView(source,
                R.id.scroll, "field 'mScrollView'");

        view = Utils.findRequiredView(source,
                R.id.pk_settle_icon, "method 'onClickClose'");

        // The close icon has no matching field on the dialog, so this private reference is the
        // only handle unbind can use to remove its listener.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        final PkSettlementDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first so that a repeated unbind hits the null check above and
        // throws instead of clearing things twice.
        this.target = null;
        target.mLottieAnimationView = null;
        target.mAvatar = null;
        target.mTvMvpName = null;
        target.mTvMvpScore = null;
        target.mLeftRecycler = null;
        target.mRightRecycler = null;
        target.mScrollView = null;

        // Detaching the click listeners drops the anonymous classes, which hold references to the
        // dialog.
        avatarView.setOnClickListener(null);
        avatarView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }

    private View avatarView;

    private View closeView;
}
