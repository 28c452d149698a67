/*
 * Lists users matching a search key read from the host activity, loading them page by page through
 * PageListener. The host drives it: createView runs one search once the views exist, and the host
 * can call doSearch again whenever its key changes, which restarts from page 1. The same adapter
 * serves two hosts, and the host type decides both how rows are drawn and what a tap does.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.SearchUserAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;
import com.privobex.chat.activity.ReportSearchActivity;


import api.SearchApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import x.lib.retrofit.ProgressSubscriber;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * User results for the host's search key, 20 a page. In the report search a tap hands the user
 * back to the host; elsewhere it opens the profile.
 */
public class SearchUserFragment extends BaseFragment {
    /**
     * Sent with every request, and handed to PageListener along with the first-page flag.
     */
    private static final int PAGE_SIZE = 20;

    private RefreshLayout mRefreshLayout;
    private SearchUserAdapter mAdapter;
    /**
     * Cached key used by load-more and refresh. Paging keeps using the key from the last doSearch
     * even if the host's text has changed since.
     */
    private String mSearchKey;
    /**
     * Last page PageListener reported through onPage, and load-more asks for the one after it.
     */
    private int mPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        initClicks();
        doSearch();
    }

    @Override
    public void initViews() {
        mRefreshLayout = mView.findViewById(R.id.search_refresh);
        RecyclerView recyclerView = mView.findViewById(R.id.search_recycler);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The adapter is told whether it sits inside the report search, so rows can be drawn for
        // that mode.
        mAdapter = new SearchUserAdapter(mActivity instanceof ReportSearchActivity);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> searchUsers(1));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> searchUsers(mPage + 1));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchEntity entity = mAdapter.getItem(position);
            if (mActivity instanceof ReportSearchActivity) {
                ((ReportSearchActivity) mActivity).onUserResult(entity);
            } else {
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", entity.getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the key from the host and searches from the first page; an empty key sends nothing.
     * Before the view exists it does nothing, and createView searches instead.
     */
    public void doSearch() {
        if (mAdapter == null) {
            return;
        }
        // A host of any other type leaves the previous key in place.
        if (mActivity instanceof ReportSearchActivity) {
            mSearchKey = ((ReportSearchActivity) mActivity).getSearchKey();
        } else if (mActivity instanceof SearchActivity) {
            mSearchKey = ((SearchActivity) mActivity).getSearchKey();
        }
        if (TextUtils.isEmpty(mSearchKey)) {
            return;
        }
        searchUsers(1);
    }

    private void searchUsers(int page) {
        // Refresh and load-more can fire before any key exists, so the spinners are stopped here
        // to keep them from hanging.
        if (TextUtils.isEmpty(mSearchKey)) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(SearchApi.class).search(mSearchKey, page, PAGE_SIZE))
                .subscribe(new ProgressSubscriber<>(mContext, new PageListener<SearchEntity>(mRefreshLayout, mAdapter, page == 1, PAGE_SIZE) {
                    @Override
                    protected void onPage() {
                        mPage = page;
                    }
                }));
    }
}
