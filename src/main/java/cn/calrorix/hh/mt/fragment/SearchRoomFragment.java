/*
 * Lists rooms matching the host activity's search keyword, twenty per page, with pull-to-refresh
 * reloading page 1 and load-more appending the next page. When the fragment's activity is created
 * it reads the keyword and requests page 1. A page-1 response replaces the list, except that an
 * exact room-number match is shown alone; later pages are appended to the adapter. Tapping a room
 * either hands it back to a ReportSearchActivity host or asks a SearchActivity host to open it.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.adapter.SearchRoomAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;
import com.privobex.chat.activity.ReportSearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import api.SearchService;

import app.ui.listener.OnItemClickListener;

import x.lib.base.include.XBaseInclude;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/***********************************************************
 * 功能描述： 房间
 ***********************************************************/
public class SearchRoomFragment extends BaseFragment {

    @BindView(R.id.search_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.search_recycler)
    RecyclerView mRecyclerView;

    /**
     * Created in init and cleared on every page-1 response, so it has to exist before the first
     * response arrives; later pages go to the adapter only.
     */
    public List<RoomPageEntity> roomList;
    public SearchRoomAdapter roomAdapter;
    public int page;
    public String searchKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        initClicks();
        init();
    }

    /**
     * 查询房间
     */
    public final void searchRooms(final String searchKey, final int page) {
        // Page size here is 20, against 3 on the combined search page.
        RequestHelper.request(mContext,
                RetrofitClient.createService(SearchService.class)
                        .searchRoomList(searchKey, page,20))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> entity) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (entity.isSuccess()) {
                            // A null list from the server is treated as empty so the size checks
                            // below cannot fail on null.
                            List<RoomPageEntity> list = entity.getData().getList() == null ? new ArrayList<>() : entity.getData().getList();
                            // Page 1 starts over: roomList is emptied before the new results are
                            // put in.
                            if (page == 1) {
                                roomList.clear();
                                // As on the combined page, an exact room-number match among two or
                                // more results is shown alone, and the early return skips the
                                // no-more-data check.
                                if (list != null && list.size() > 1) {
                                    for (RoomPageEntity r : list) {
                                        if (TextUtils.equals(r.getRoomNo(), searchKey)) {
                                            roomList.add(r);
                                            roomAdapter.setNewInstance(roomList);
                                            return;
                                        }
                                    }
                                }
                                // roomList gets a copy of the results while the adapter is handed
                                // the response list itself.
                                roomList.addAll(list);
                                roomAdapter.setNewInstance(list);
                            } else {
                                // Pages after the first are appended to what the adapter already
                                // shows.
                                roomAdapter.addData(list);
                            }
                            // An empty page marks the list as finished; e.g. if page 3 returns no
                            // rooms, load-more stops offering a page 4.
                            if (list.isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // On error only the indicators stop; the shown rooms and the page counter
                        // stay as they were.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    @Override
    public void init() {
        super.init();
        roomList = new ArrayList<>();
    }

    @Override
    public void initClicks() {
        // Refresh resets the counter to 1 before asking, so the page-1 branch replaces the list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            searchRooms(searchKey, page);
        });
        // Pre-increment means the request uses the next page number; with page 1 loaded, load-more
        // asks for page 2.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> searchRooms(searchKey, ++page));
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The room is taken from the adapter's own data, so positions match appended pages
                // as well.
                RoomPageEntity dateBean = (RoomPageEntity) adapter.getData().get(position);
                // Inside the report flow the room is returned to the host instead of being opened.
                if (mActivity instanceof ReportSearchActivity) {
                    ((ReportSearchActivity) mActivity).onRoomResult(dateBean);
                }else {
                    if (getActivity() != null && getActivity() instanceof SearchActivity)
                        ((SearchActivity) getActivity()).getRoomInfo(dateBean.getRoomId(), null, false);
                }
            }
        });
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The adapter gets true only inside ReportSearchActivity, so rows can differ in that flow.
        roomAdapter = new SearchRoomAdapter(mActivity instanceof ReportSearchActivity);
        mRecyclerView.setAdapter(roomAdapter);
        XBaseInclude xBaseInclude = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty);
        // The empty placeholder is installed once up front and shows whenever the adapter has no
        // rows.
        roomAdapter.setEmptyView(xBaseInclude.getView());
    }

    /**
     * Reads the keyword from whichever search activity hosts the fragment; with any other host
     * searchKey keeps its earlier value.
     */
    public void initSearchKey(){
        if (mActivity instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) mActivity;
            searchKey = activity.getSearchKey();
        }else if (mActivity instanceof ReportSearchActivity) {
            ReportSearchActivity activity = (ReportSearchActivity) mActivity;
            searchKey = activity.getSearchKey();
        }
        page = 1;
        // A null or empty keyword sends no request.
        if (TextUtils.isEmpty(searchKey)) return;
        searchRooms(searchKey, page);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first search once the host activity exists, since the keyword comes from it.
        initSearchKey();
    }
}
