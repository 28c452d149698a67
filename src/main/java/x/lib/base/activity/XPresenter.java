/*
 * Keeps a presenter's context and view for subclasses, plus the context as an Activity when it is
 * one.
 */
package x.lib.base.activity;

import android.app.Activity;
import android.content.Context;

import x.lib.base.mvp.BaseView;

/**
 * Base of the presenters: the context it works in (and that context as an Activity) and its view.
 */
public class XPresenter<V extends BaseView> {
    protected Context mContext;
    protected Activity mActivity;
    protected V mView;

    @SuppressWarnings("unchecked")
    public XPresenter(Context context, BaseView view) {
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // Unchecked cast: a view of the wrong type fails only where V is later used.
        mView = (V) view;
    }

    public V getIView() {
        return mView;
    }
}
