/*
 * Pairs each registration made in onCreate with its removal in onDestroy, and fills mContext and
 * mActivity with the activity itself for subclasses.
 */
package x.lib.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.lib.eventbus.XEvent;
import x.lib.utils.XAppManager;

/**
 * Base of the app's activities: keeps itself on the XAppManager stack while alive, receives XEvents
 * on the main thread, and binds requests to its lifecycle (bindToLifecycle). Subclasses call
 * initViews / init / initClicks themselves once their views are bound.
 */
public abstract class XBaseActivity extends RxAppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        XAppManager.getAppManager().addActivity(this);
        // EventBus throws on a second register of the same object, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so events stop reaching the activity before its
        // teardown.
        EventBus.getDefault().unregister(this);
        XAppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract void initViews();

    public void init() {
    }

    public void initClicks() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXEventMainThread(XEvent event) {
    }
}
