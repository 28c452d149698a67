/*
 * Shared setup for one-list screens. show builds the view tree and runs the caller's loader on
 * every pull-to-refresh. load fetches a list into an adapter and then stops the refresh spinner.
 * finish is the step that ends the refresh, and load reaches it on both success and error.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

import app.api.RequestHelper;

import cn.calrorix.hh.base.net.model.ListEntity;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Screens made of one list: layout common_recycler_toolbar (toolbar, pull-to-refresh, list).
 * Pulling reloads the list through the screen's loader.
 */
public final class SimpleList {

    private SimpleList() {
    }

    /**
     * Call this before any other view lookup on the activity, because it replaces the whole
     * content view. The returned toolbar lets the caller add more to it. A span of 1 or less gives
     * a vertical list; for example, span 3 gives a three-column grid.
     */
    public static XToolBar show(Activity activity, String title, BaseQuickAdapter<?, ?> adapter, int span, Runnable loader) {
        activity.setContentView(R.layout.common_recycler_toolbar);
        XToolBar toolBar = new XToolBar(activity, R.id.common_toolbar).setTitle(title);
        RecyclerView list = activity.findViewById(R.id.common_recycler);
        list.setLayoutManager(span > 1 ? new GridLayoutManager(activity, span) : new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        SmartRefreshLayout refresh = activity.findViewById(R.id.common_refresh);
        // Only pull-down refresh is used, so there is no paging.
        refresh.setEnableLoadMore(false);
        // The spinner stays until finishRefresh is called, which load does through finish.
        refresh.setOnRefreshListener(layout -> loader.run());
        return toolBar;
    }

    /**
     * Loads a list into the adapter (a failed answer shows its message) and ends the refresh.
     */
    public static <T> void load(Activity activity, Observable<ResultEntity<ListEntity<T>>> call, BaseQuickAdapter<T, ?> adapter) {
        RequestHelper.request(activity, call)
                .subscribe(new ProgressSubscriber<>(activity, new HttpOnNextListener<ResultEntity<ListEntity<T>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<T>> result) {
                        // The refresh is ended before the answer is checked, so the spinner stops
                        // whether the request succeeded or failed.
                        finish(activity);
                        if (result.isSuccess()) {
                            // A success without data hands null to the adapter.
                            List<T> list = result.getData() == null ? null : result.getData().getList();
                            adapter.setNewInstance(list);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        finish(activity);
                    }
                }, false));
    }

    /**
     * Looks the refresh view up again so load needs no stored reference. The null check lets it
     * run in an activity whose layout has no common_refresh.
     */
    private static void finish(Activity activity) {
        SmartRefreshLayout refresh = activity.findViewById(R.id.common_refresh);
        if (refresh != null) {
            refresh.finishRefresh();
        }
    }
}
