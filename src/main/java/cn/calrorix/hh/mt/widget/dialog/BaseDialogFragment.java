/*
 * Base for dialog fragments. It inflates the subclass's layout once, binds its views, and reuses
 * that view whenever the fragment's view is created again, until onDestroy. It stays registered
 * with the default EventBus from onCreate to onDetach. At each onStart the window gets full width,
 * wrap-content height and a transparent background. Unless isWeb() is true, the window is pinned
 * to the bottom with the bottom animation, and it loses dimming when isTransparent() is true.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.csh.chat.app.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.lib.eventbus.XEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    protected View mView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class with no @Subscribe method; the empty
        // onXEventMainThread below gives every subclass one.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in mView and reused when the view is created again, so
        // binding and createView run only once until the fragment is destroyed.
        if (mView == null) {
            // Inflating with a null parent drops the root's layout params; the window size is set
            // in onStart instead.
            mView = inflater.inflate(getLayoutId(), null);
            mUnbinder = ButterKnife.bind(this, mView);
            createView(inflater, container, savedInstanceState);
        } else {
            // A view that still has a parent can't be added again, so a reused view is detached
            // from its old container first.
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if it has already run; the exception is ignored here
        // so that the two fields below are still cleared.
        try {
            if (mUnbinder != null)
                mUnbinder.unbind();

        } catch (IllegalStateException e) {
        }
        mUnbinder = null;
        mView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    public abstract int getLayoutId();
    public abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle bundle);
    public abstract void initViews();

    public abstract boolean isTransparent();

    public boolean isWeb() {
        return false;
    }

    public void init() {

    }

    public void initClicks() {

    }


    /**
     * Subclasses override this to receive XEvent posts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXEventMainThread(XEvent event) {
    }

    @Override
    public int getTheme() {
        return R.style.BottomDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (!isWeb()) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        if (isTransparent()) {
            layoutParams.dimAmount = 0.0f;
        }
        dialog.getWindow().setAttributes(layoutParams);
    }
}
