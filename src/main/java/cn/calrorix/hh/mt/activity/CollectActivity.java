/*
 * Shows the user's favorite rooms in a paged pull-to-refresh list. Refresh reloads page 1 and
 * clears the no-more state, and load-more asks for the next page. Tapping a row enters that room
 * through HeadlineLoadingHelper, and a row's cancel button removes the room from favorites on the
 * server and then from the adapter. mPage tracks the newest page requested and steps back when
 * that page fails, so the next load-more retries it. Paging stops when a page comes back empty,
 * null, or shorter than the server's page size.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.RoomPageNewAdapter;
import cn.calrorix.hh.mt.helper.HeadlineLoadingHelper;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import app.ui.listener.OnItemChildClickListener;
import app.ui.listener.OnItemClickListener;

import x.lib.base.include.XBaseInclude;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity {

    @BindView(R.id.common_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.common_recycler)
    RecyclerView mRecyclerView;

    private RoomPageNewAdapter mRoomPageNewAdapter;
    /**
     * Page number of the most recent list request, stepped back when a load-more fails. It starts
     * at 1.
     */
    private int mPage;
    private HeadlineLoadingHelper mHeadlineLoadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_toolbar);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void init() {
        mHeadlineLoadingHelper = new HeadlineLoadingHelper(this);
        mPage = 1;
        // mPage is set first, so the first load-more asks for page 2.
        getFavRoomList(1);
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            getFavRoomList(1);
            // Clears the no-more-data state left by an earlier short page, so load-more works
            // again after a refresh.
            mRefreshLayout.resetNoMoreData();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Bumped before the request, so the failure paths can compare the failed page with
            // mPage.
            mPage += 1;
            getFavRoomList(mPage);
        });
    }

    @Override
    public void initViews() {
        XToolBar xToolBar = new XToolBar(this,R.id.common_toolbar);
        xToolBar.setTitle(R.string.my_collect);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));

        mRoomPageNewAdapter = new RoomPageNewAdapter();
        mRecyclerView.setAdapter(mRoomPageNewAdapter);
        //空布局
        XBaseInclude includeEmptyLiveRoom =
                new IncludeEmpty(mContext, R.layout.empty_live)
                        .setEmptyImage(R.drawable.ic_empty)
                        .setEmptyText(ResourceUtils.getString(R.string.empty));
        // The adapter shows this view while it holds no rows.
        mRoomPageNewAdapter.setEmptyView(includeEmptyLiveRoom.getView());

        // Registering the cancel view is what makes the child-click listener below receive its
        // taps.
        mRoomPageNewAdapter.addChildClickViewIds(R.id.tv_cancel_collect);
        mRoomPageNewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RoomPageEntity roomPageEntity = (RoomPageEntity) adapter.getItem(position);
                mHeadlineLoadingHelper.enterRoom(roomPageEntity.getRoomId(),null);
            }
        });

        mRoomPageNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                RoomPageEntity roomPageEntity = (RoomPageEntity) adapter.getItem(position);
                if (view.getId() == R.id.tv_cancel_collect) {
                    cancelCollect(roomPageEntity);
                }
            }
        });
    }

    private void cancelCollect(RoomPageEntity roomPage){
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).removeRoomFav(roomPage.getRoomId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if (resultEntity.isSuccess()){
                            // Removes the same entity object locally instead of reloading, so
                            // mPage and the loaded rows stay as they are.
                            mRoomPageNewAdapter.remove(roomPage);
                            XToast.showToast(R.string.cancel_fav_success);
                        }else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    private void getFavRoomList(int page){
        RequestHelper.request(mContext,
                RetrofitClient.createService(RoomApi.class).getFavRoomList(page,0))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> listEntityResultEntity) {
                        // Both finish calls run for every result, so whichever indicator started
                        // the request is stopped.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (listEntityResultEntity.isSuccess()){
                            // Page 1 replaces the whole list; later pages are appended.
                            if (page == 1) {
                                mRoomPageNewAdapter.setNewInstance(listEntityResultEntity.getData().getList());
                            }else{
                                mRoomPageNewAdapter.addData(listEntityResultEntity.getData().getList());
                            }

                            // Example: with pageSize 20, a page of 20 rows leaves load-more open,
                            // while a page of 13 ends it. After a full last page, one more request
                            // returns empty and ends paging.
                            if (listEntityResultEntity.getData().getList() == null ||
                                    listEntityResultEntity.getData().getList().isEmpty() || listEntityResultEntity.getData().getList().size() < listEntityResultEntity.getData().getPageSize()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            // Steps back only if no newer page was requested since. For example,
                            // if page 3 fails while mPage is 3, mPage becomes 2 and the next
                            // load-more asks for 3 again. If mPage has already moved to 4, it is
                            // left alone.
                            if (page > 1 && page == mPage) {
                                mPage = page - 1;
                            }
                            XToast.showToast(listEntityResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Same step-back rule for requests that fail before a result arrives,
                        // followed by stopping both indicators.
                        if (page > 1 && page == mPage) {
                            mPage = page - 1;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }, false));
    }
}
