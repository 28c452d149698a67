/*
 * Base for the mt fragments, tying view binding and EventBus registration to the fragment
 * lifecycle. onCreate registers with the default EventBus and onDestroy unregisters. onCreateView
 * inflates getLayoutId(), binds the ButterKnife fields, then calls createView, where each subclass
 * calls initViews, init and initClicks in its own order. onDestroyView unbinds again.
 */
package cn.calrorix.hh.mt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.lib.base.activity.XBaseFragment;
import x.lib.eventbus.XEvent;

/**
 * Base of the mt fragments: inflates getLayoutId, binds the ButterKnife fields of the subclass,
 * then hands over to createView, where each subclass calls its own initViews / init /
 * initClicks in the order it needs. Receives XEvents on the main thread while it exists.
 */
public abstract class BaseFragment extends XBaseFragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View mView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // onCreate from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        // Binding runs before createView, so subclass fields are set by the time initViews uses
        // them.
        mUnbinder = ButterKnife.bind(this, mView);
        createView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound views when the view goes away. Nulling the field keeps a
        // second call from unbinding twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate. Events can still arrive after onDestroyView, while
        // the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initViews();

    public void init() {
    }

    public void initClicks() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXEventMainThread(XEvent event) {
    }
}
