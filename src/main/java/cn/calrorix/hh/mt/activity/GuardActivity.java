/*
 * Lists the guards of the user whose id arrives as the userId extra, fetched page by page, 20 per
 * page, with pull-to-refresh and load-more. mPageIndex is shared state: refresh resets it to 1,
 * load-more increments it before the request, and the response handler reads it to choose between
 * replacing and appending the adapter's data. When the viewed user is the logged-in user, the
 * open-guard button is hidden and the title changes. A GUARD_SUCCESS event triggers a refresh.
 * onCreate runs initViews first, since initClicks and init use the toolbar and adapter it creates.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.GuardListAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.IntroDialog;
import cn.calrorix.hh.mt.widget.dialog.OpenGuardDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class GuardActivity extends BaseActivity {

    @BindView(R.id.tv_open_guard)
    TextView mTvOpenGuard;
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    RefreshLayout mRefreshLayout;

    private XToolBar mToolBar;
    /**
     * Page number of the request last started; pages are 1-based.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;
    private GuardListAdapter mGuardListAdapter;
    private boolean mIsSelf;
    private String mUserId;
    private String mUserName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    /**
     * The pageIndex argument is kept so a failure can be matched against the page currently
     * requested.
     */
    private void getUserWatchRelation(String userId, int pageIndex, int pageSize) {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getUserWatchRelation(userId, pageIndex, pageSize))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<GuardEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<GuardEntity>> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            // A successful result ends the refresh or load-more spinner; failure
                            // and error end it through onGuardLoadFailed.
                            mRefreshLayout.finishLoadMore(true);
                            mRefreshLayout.finishRefresh();
                            // The first page replaces the whole list; later pages append only a
                            // non-null list.
                            if (mPageIndex == 1) {
                                mGuardListAdapter.setNewInstance(resultEntity.getData().getList());
                            } else if (null != resultEntity.getData().getList()) {
                                mGuardListAdapter.addData(resultEntity.getData().getList());
                            }
                            // Only an empty or missing page stops paging, so a short page still
                            // allows one more request. Example: 20 items on page 3 lead to a page
                            // 4 request, which returns none and marks no more data.
                            if (null == resultEntity.getData().getList() || resultEntity.getData().getList().isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                            onGuardLoadFailed(pageIndex);
                        }
                    }

                    // Errors end the spinner and roll mPageIndex back, so the next load-more
                    // retries the failed page.
                    @Override
                    public void error(Throwable e) {
                        onGuardLoadFailed(pageIndex);
                    }
                }));
    }

    /**
     * Ends both spinners with load-more marked failed, and steps mPageIndex back only when the
     * failed page is beyond 1 and is still the latest request. Example: load-more raised
     * mPageIndex to 3 and page 3 fails, so it returns to 2; if a refresh had already reset it to
     * 1, it is left alone.
     */
    private void onGuardLoadFailed(int pageIndex) {
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh();
        if (pageIndex > 1 && mPageIndex == pageIndex) {
            mPageIndex = pageIndex - 1;
        }
    }

    @Override
    public void init() {
        super.init();
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("USER_NAME");
        // The first request goes out with mPageIndex still 1, before the toolbar is configured.
        getUserWatchRelation(mUserId, mPageIndex, mPageSize);
        // TextUtils.equals treats two nulls as equal, so a missing userId extra with no stored
        // user id counts as self.
        mIsSelf = TextUtils.equals(GreenDaoManager.getInstance().getUserDao().getUserId(), mUserId);
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
        mToolBar.setTitle(getString(mIsSelf ? R.string.mine_guard : R.string.other_guard));
        mToolBar.mTvEdit.setText(getString(R.string.mine_guard_people));
        mTvOpenGuard.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initClicks() {
        super.initClicks();
        // The toolbar's edit text opens MyGuardListActivity whoever's guards are shown.
        mToolBar.mTvEdit.setOnClickListener(v -> startActivity(new Intent(mContext, MyGuardListActivity.class)));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list rather than append to it.
                mPageIndex = 1;
                getUserWatchRelation(mUserId, mPageIndex, mPageSize);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Incremented before the request; onGuardLoadFailed rolls it back if this page
                // fails.
                mPageIndex += 1;
                getUserWatchRelation(mUserId, mPageIndex, mPageSize);
            }
        });
        mGuardListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Opens the tapped guard's profile, passing its user id under the USER_ID key.
                GuardEntity item = mGuardListAdapter.getData().get(position);
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", item.getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mToolBar.mTvEdit.setTextColor(ResourceUtils.getColor(R.color.txt_yellow));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mGuardListAdapter = new GuardListAdapter();
        mRecyclerView.setAdapter(mGuardListAdapter);
        mGuardListAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty)).setEmptyImage(R.drawable.ic_guard_empty).getView());
    }

    /**
     * tv_open_guard opens the dialog for guarding the viewed user; tv_tips shows an explanation
     * dialog with a fixed title and text.
     */
    @OnClick({R.id.tv_open_guard, R.id.tv_tips})
    public void onViewClicklListener(View v) {
        switch (v.getId()) {
            case R.id.tv_open_guard:
                new OpenGuardDialog(mContext, mUserId, mUserName).show();
                break;
            case R.id.tv_tips:
                IntroDialog dialog = new IntroDialog(mContext);
                dialog.setTitle(getString(R.string.guard_tips));
                dialog.setContent(getString(R.string.open_guard_tips));
                dialog.setTvKnowBg(R.drawable.btn_auction);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onXEventMainThread(XEvent xEvent) {
        super.onXEventMainThread(xEvent);
        // autoRefresh fires the refresh listener, which reloads from page 1 so a newly opened
        // guard appears.
        if (xEvent.eventType.equals("GUARD_SUCCESS")) {
            mRefreshLayout.autoRefresh();
        }
    }
}
