/*
 * Handles one paged response for a list: it stops both refresh and load-more, shows the message of
 * a refused request, and otherwise replaces the rows on a first page or appends them on a later
 * one. A short page sets the no-more-data state.
 */
package cn.calrorix.hh.mt.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * One page of a paged list into its adapter: the first page replaces the rows, later pages add to them;
 * a short page (fewer than pageSize rows, or none when pageSize is 0) ends loading more. A refused
 * request shows its message. Either way the refresh layout stops spinning.
 */
class PageListener<T> extends HttpOnNextListener<ResultEntity<ListEntity<T>>> {
    private final RefreshLayout refresh;
    private final BaseQuickAdapter<T, ?> adapter;
    private final boolean firstPage;
    /**
     * With 0, no list is shorter than the page size, so only a null or empty page ends loading
     * more.
     */
    private final int pageSize;

    PageListener(RefreshLayout refresh, BaseQuickAdapter<T, ?> adapter, boolean firstPage, int pageSize) {
        this.refresh = refresh;
        this.adapter = adapter;
        this.firstPage = firstPage;
        this.pageSize = pageSize;
    }

    /** Called once a page has been shown. */
    protected void onPage() {
    }

    @Override
    public void onNext(ResultEntity<ListEntity<T>> entity) {
        // Both spinners stop before the success check, whichever action started the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (!entity.isSuccess()) {
            XToast.showToast(entity.getMsg());
            return;
        }
        List<T> list = entity.getData() == null ? null : entity.getData().getList();
        // Runs only on success, before the rows reach the adapter.
        onPage();
        if (firstPage) {
            // Clears an earlier no-more-data state, so load-more works again after a refresh.
            refresh.resetNoMoreData();
            adapter.setNewInstance(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // For example, with pageSize 20, a page of 15 rows ends loading and a page of 20 does not.
        // With pageSize 0, only an empty or null page ends it.
        if (list == null || list.isEmpty() || list.size() < pageSize) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void error(Throwable e) {
        // On failure the rows and the no-more-data state stay as they were.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
