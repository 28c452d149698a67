/*
 * Shows a room's battle history as a paged list that grows only when the user pulls up to load
 * more, because pull-to-refresh is turned off. createView reads the room id from the arguments and
 * then, in order, builds the list, hooks the load-more listener and fetches page 1. That order
 * matters because the listener and the first request both use the adapter and refresh layout set
 * up first. The shared page counter is raised before each load-more request and lowered again when
 * a later page fails, so the next pull retries the same page. Page 1 replaces the list or shows an
 * empty view, and later pages append.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.PkRecordAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import x.lib.R;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

public class PkRoomRecordFragment extends BaseFragment {
    /**
     * Room whose history is requested; createView sets it from the "roomId" argument before any
     * request is sent.
     */
    public String roomId;
    @BindView(com.csh.chat.app.R.id.refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    public PkRecordAdapter adapter;
    /**
     * Page number sent with the next request, starting at 1; load-more raises it before requesting
     * and a failed later page lowers it back.
     */
    public int page;
    /**
     * Assigned only from a successful, non-empty page 1 response.
     */
    public List<BattleRoomIn> list;

    /**
     * Stores the room id in the arguments under "roomId", the key that createView reads back.
     */
    public static PkRoomRecordFragment newInstance(String roomId) {
        Bundle args = new Bundle();
        PkRoomRecordFragment fragment = new PkRoomRecordFragment();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.csh.chat.app.R.layout.fragment_pk_room_record;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is used without a null check, so the fragment is expected to be created
        // through newInstance.
        roomId = getArguments().getString("roomId");
        initViews();
        initListener();
        initData();

    }

    /**
     * Requests the current page for roomId. Both callbacks end the refresh and load-more
     * animations first, so the layout leaves its loading state whether the request succeeds or
     * fails.
     */
    public final void requestData() {
        RequestHelper.request(mContext,
                RetrofitClient.createService(RoomApi.class).getBattleRoomInHis(roomId, page))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<BattleRoomIn>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BattleRoomIn>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BattleRoomIn>> entity) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (entity.isSuccess()) {
                            if (!entity.getData().getList().isEmpty()) {
                                // Page 1 replaces the adapter's data with the new list; any other
                                // page appends, e.g. page 3 adds its items after those of pages 1
                                // and 2.
                                if (page == 1) {
                                    list = entity.getData().getList();
                                    adapter.setNewInstance(list);
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                    adapter.addData(entity.getData().getList());
                                }
                            } else {
                                // An empty later page changes nothing here; only an empty page 1
                                // clears the list and shows the empty view.
                                if (page == 1) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(new IncludeEmpty(mContext, com.csh.chat.app.R.layout.empty_live).setEmptyText(getString(com.csh.chat.app.R.string.empty))
                                            .setEmptyImage(com.csh.chat.app.R.drawable.ic_empty).getView());
                                }
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                            // A failed page above 1 steps the counter back, e.g. a failed page 3
                            // sets page to 2 so the next load-more asks for page 3 again; a failed
                            // page 1 leaves page at 1.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Only a successful result is checked; an empty or null list marks the
                        // end and stops further load-more.
                        if (entity.isSuccess() && (entity.getData().getList() == null || entity.getData().getList().isEmpty())) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void error(Throwable ex) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        XToast.showToast(ex.getMessage());
                        // Same rollback as a failed response, applied when the request itself
                        // errors.
                        if (page > 1) {
                            page--;
                        }
                    }
                }, false));

    }

    /**
     * Resetting to 1 before requesting makes the result replace the list rather than append to it.
     */
    public final void initData() {
        page = 1;
        requestData();
    }

    public final void initListener() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The counter is raised before the request so requestData sends the next page
                // number.
                page++;
                requestData();
            }
        });

    }

    @Override
    public void initViews() {
        // With refresh off, the list is reloaded from page 1 only through initData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        // The adapter must exist before initListener and initData run, since both paths reach it
        // through requestData.
        adapter = new PkRecordAdapter();

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

}
