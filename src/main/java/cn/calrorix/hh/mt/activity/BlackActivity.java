/*
 * Shows the user's blacklist in a paged, pull-to-refresh list; tapping a row opens that user's
 * profile, and each row has a remove action. Paging is driven by a sequence cursor: refresh resets
 * the page to 1 and mLastSeq to 0, and each successful reply stores the server's curSeq for the
 * next load. A request sent with cursor 0 replaces the list, while any other cursor appends to it.
 * Removing posts to the server and, on success, drops the row at its adapter position.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.BlackInfo;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.BlackAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import api.BlackListApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.base.include.XBaseInclude;
import x.lib.base.recycler.DividerItemDecoration;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 目的:拉黑名单
 */
public class BlackActivity extends BaseActivity {
    /**
     * Starts at 1, rises by one on each load-more and returns to 1 on refresh; sent alongside the
     * cursor.
     */
    private int mPage;
    /**
     * Cursor from the last loaded page; 0 means no page loaded yet and makes the next reply
     * replace the list.
     */
    private Long mLastSeq;

    @BindView(R.id.common_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_refresh)
    RefreshLayout mRefreshLayout;
    private XToolBar mToolBar;

    private BlackAdapter mBlackAdapter;

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.common_toolbar)
                .setTitle(R.string.tab_black_list);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, x.lib.R.drawable.list_divider));
        // The row's remove action arrives through the adapter's doClick, separate from the item
        // click listener that opens the profile.
        mBlackAdapter = new BlackAdapter(null) {
            @Override
            public void doClick(int position, BlackInfo blackInfo) {
                deleteBlack(BlackActivity.this,blackInfo.getUserId(), position);
            }
        };
        mRecyclerView.setAdapter(mBlackAdapter);

        XBaseInclude includeHead = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyText(getString(R.string.empty));
        mBlackAdapter.setEmptyView(includeHead.getView());
    }

    @Override
    public void init() {
        mPage = 1;
        // The cursor starts at 0 so the first reply fills the list via setNewInstance.
        mLastSeq = 0L;
        getBlackList(mPage, mLastSeq);
    }

    @Override
    public void initClicks() {
        mBlackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlackInfo data = (BlackInfo) adapter.getItem(position);
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", data.getUserId());
                startActivity(intent);
            }
        });
        // Refresh resets both counters, so its reply replaces whatever was loaded before.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            mLastSeq = 0L;
            getBlackList(mPage, mLastSeq);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            getBlackList(mPage, mLastSeq);
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_toolbar);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    /**
     * 删除拉黑名单
     */
    public static void deleteBlack(BlackActivity blackActivity, String uid, final int position) {
        RequestHelper.request(blackActivity.mContext,
                RetrofitClient.createService(BlackListApi.class)
                        .removeBlack(uid))
                .subscribe(new ProgressSubscriber<>(blackActivity.mContext,new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void error(Throwable error) {
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            getBlackAdapter(blackActivity).remove(position);
                            XToast.showToast(R.string.put_out_black_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }

                    }
                }));
    }

    /**
     * 获取拉黑名单列表
     */
    private void getBlackList(int page, final Long lastSeq) {
        RequestHelper.request(mContext,
                RetrofitClient.createService(BlackListApi.class)
                        .getBlackList(page, lastSeq))
                .subscribe(new ProgressSubscriber<>(mContext,new HttpOnNextListener<ResultEntity<ListEntity<BlackInfo>>>() {
                    @Override
                    public void error(Throwable error) {
                        // Both the refresh and load-more indicators are closed, whichever action
                        // started the request.
                        XLog.v("Black", "异常" + error.getLocalizedMessage());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(ResultEntity<ListEntity<BlackInfo>> listEntityResultEntity) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (listEntityResultEntity.isSuccess()) {
                            // Worked example: refresh sends page 1 with cursor 0, so
                            // setNewInstance replaces the rows; a reply curSeq of 25 is stored,
                            // and load-more then sends page 2 with 25, so addData appends. The
                            // comparison uses the captured lastSeq argument, not the field updated
                            // below.
                            if (lastSeq == 0) {
                                getBlackAdapter(BlackActivity.this).setNewInstance(listEntityResultEntity.getData().getList());
                            } else {
                                getBlackAdapter(BlackActivity.this).addData(listEntityResultEntity.getData().getList());
                            }
                            // A null curSeq marks the end of the data: load-more is closed for
                            // good and mLastSeq keeps its previous value.
                            if (listEntityResultEntity.getData().getCurSeq() == null) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                setLastSeq(BlackActivity.this, listEntityResultEntity.getData().getCurSeq());
                            }
                        } else {
                            XToast.showToast(listEntityResultEntity.getMsg());
                        }
                    }
                }, false));
    }

    public static BlackAdapter getBlackAdapter(BlackActivity blackActivity) {
        return blackActivity.mBlackAdapter;
    }

    /**
     * Static setter used from the reply listener to advance the cursor after each page.
     */
    public static void setLastSeq(BlackActivity blackActivity, Long lastSeq) {
        blackActivity.mLastSeq = lastSeq;
    }
}
