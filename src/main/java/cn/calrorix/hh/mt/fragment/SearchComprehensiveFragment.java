/*
 * Shows a combined search result page with a short preview of matching users and matching rooms,
 * each limited to three entries, with "more" links that switch the host search screen to a full
 * tab. search() reads the keyword from whichever search activity hosts the fragment and then
 * starts a user request and a room request, each of which replaces its adapter's contents when its
 * response arrives. Tapping the follow control on a user row flips the row's follow flag and sends
 * a follow or unfollow request. Pull-to-refresh runs the same search() again, and load-more is
 * turned off.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.SearchRoomAdapter;
import cn.calrorix.hh.mt.adapter.SearchUserAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;
import com.privobex.chat.activity.ReportSearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.FollowApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import api.SearchApi;
import api.SearchService;

import app.ui.listener.OnItemClickListener;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;

public class SearchComprehensiveFragment extends BaseFragment {

    @BindView(R.id.recycler_view_room)
    RecyclerView mRecyclerViewRoom;
    @BindView(R.id.tv_more_room)
    View mRoomMore;
    @BindView(R.id.recycler_view_user)
    RecyclerView mRecyclerViewUser;
    @BindView(R.id.tv_more_user)
    View mUserMore;

    @BindView(R.id.search_refresh)
    RefreshLayout mRefreshLayout;
    /**
     * Holds the same list object that was last given to userAdapter, so that a position reported
     * by the follow-button callback indexes the row the user tapped; the two are assigned together
     * in searchUsers.
     */
    public List<SearchEntity> userList;
    public SearchUserAdapter userAdapter;
    public SearchRoomAdapter roomAdapter;
    /**
     * Set by search() from the host activity; searchKey is the keyword the most recent requests
     * were sent with.
     */
    public int page;
    public String searchKey;

    /**
     * Attaches an empty argument bundle; the fragment reads its keyword from the host activity,
     * not from arguments.
     */
    public static SearchComprehensiveFragment newInstance() {
        Bundle args = new Bundle();
        SearchComprehensiveFragment fragment = new SearchComprehensiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_comprehensive;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run first because it creates userAdapter and roomAdapter, and initClicks
        // registers listeners on them.
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initClicks() {
        super.initClicks();
        // Fires for the follow control inside a user row; the row's current isFocus value decides
        // which request is sent, e.g. a row already followed sends unfollow.
        userAdapter.setListener(new SearchUserAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                SearchEntity bean = userList.get(position);
                if (bean.isFocus()) unfollowUser(bean.getUserId());
                else followUser(bean.getUserId());
                // The flag is flipped and the row redrawn at once, without waiting for the
                // server's answer, so a failed request leaves the row showing the new state.
                bean.setFocus(!bean.isFocus());
                userAdapter.notifyItemChanged(position);
            }
        });
        // A room tap asks the host to open that room; nothing happens when the host is not a
        // SearchActivity, such as a ReportSearchActivity.
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) {
                RoomPageEntity dateBean = (RoomPageEntity) a.getItem(p);
                if (getActivity() != null && getActivity() instanceof SearchActivity)
                    ((SearchActivity) getActivity()).getRoomInfo(dateBean.getRoomId(), null, false);
            }
        });
        // Opens the tapped user's profile, passing the id under the "USER_ID" extra that
        // UserActivity is started with.
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 条目点击
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", ((SearchEntity) adapter.getItem(position)).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {
        // Each preview list asks for one page of three rows only, so paging is turned off and only
        // pull-to-refresh remains.
        mRefreshLayout.setEnableLoadMore(false);
        // 设置 recyclerView 布局
        mRecyclerViewUser.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        // 实例化 adapter
        userAdapter = new SearchUserAdapter(false);
        roomAdapter = new SearchRoomAdapter(false);
        // 设置 adapter
        mRecyclerViewRoom.setAdapter(roomAdapter);
        mRecyclerViewUser.setAdapter(userAdapter);
        // A pull-to-refresh repeats the whole search with the keyword read again from the host.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * 关注用户
     */
    public final void followUser(String userId) {
        // Sends the follow request with a progress subscriber bound to mContext; the response does
        // not change the row, which was already updated by the click handler.
        RequestHelper.request(mContext,
                RetrofitClient.createService(FollowApi.class)
                        .follow(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // 关注成功
                        } else {
                            // 关注失败
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    public final void unfollowUser(String userId) {
        // Mirror of followUser using the unfollow endpoint; the row state was already flipped
        // before this call.
        RequestHelper.request(mContext,
                RetrofitClient.createService(FollowApi.class)
                        .unfollow(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // 取消关注成功
                        } else {
                            // 取消关注失败
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    @OnClick({R.id.tv_more_user, R.id.tv_more_room})
    public void onViewClickListener(View view) {
        // The "more" links only act inside SearchActivity, where pager index 1 shows the full room
        // results and index 2 the full user results.
        if (mActivity instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) mActivity;
            switch (view.getId()) {
                case R.id.tv_more_room:
                    searchActivity.selectedViewPager(1);
                    break;
                case R.id.tv_more_user:
                    searchActivity.selectedViewPager(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询房间
     */
    public final void searchRooms(final String searchKey, int page) {
        // Asks for page `page` with a page size of 3, the preview length for this screen.
        RequestHelper.request(mContext,
                RetrofitClient.createService(SearchService.class)
                        .searchRoomList(searchKey, page, 3))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> entity) {
                        if (entity.isSuccess()) {
                            // With more than one result, an exact room-number match is shown on
                            // its own and the method returns; e.g. keyword "1001" with results
                            // 1001, 10012 and 21001 shows only room 1001. The early return skips
                            // the "more" link update below, so it keeps its previous visibility.
                            if (entity.getData().getList() != null && entity.getData().getList().size() > 1) {
                                for (RoomPageEntity r : entity.getData().getList()) {
                                    if (TextUtils.equals(r.getRoomNo(), searchKey)) {
                                        List<RoomPageEntity> roomList = new ArrayList<>();
                                        roomList.add(r);
                                        roomAdapter.setNewInstance(roomList);
                                        return;
                                    }
                                }
                            }
                            // Otherwise the whole result list is shown, which may be null or
                            // empty.
                            roomAdapter.setNewInstance(entity.getData().getList());
                            // An empty result hides the "more" link and installs the empty
                            // placeholder view on the room adapter.
                            if (entity.getData().getList() == null || entity.getData().getList().isEmpty()) {
                                mRoomMore.setVisibility(View.GONE);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                roomAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                                        .setEmptyImage(R.drawable.ic_empty)
                                        .setEmptyText(getString(R.string.empty))
                                        .getView());
                            } else {
                                mRoomMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * 查询用户
     */
    public final void searchUsers(final String searchKey, int page) {
        // Same pattern as searchRooms for users, also with a page size of 3; it is this response
        // that ends the pull-to-refresh animation.
        RequestHelper.request(mContext,
                RetrofitClient.createService(SearchApi.class)
                        .search(searchKey, page, 3))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SearchEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SearchEntity>> entity) {
                        // Ends the refresh and load-more indicators before anything else, so they
                        // stop on both a success and a server-reported failure.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (entity.isSuccess()) {
                            // userList and the adapter get the same list so later row positions
                            // resolve against what is shown.
                            userList = entity.getData().getList();
                            userAdapter.setNewInstance(userList);
                            // No users hides the "more" link and shows the empty placeholder, as
                            // for rooms.
                            if (entity.getData().getList() == null || entity.getData().getList().isEmpty()) {
                                mUserMore.setVisibility(View.GONE);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                userAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                                        .setEmptyImage(R.drawable.ic_empty)
                                        .setEmptyText(getString(R.string.empty))
                                        .getView());
                            } else {
                                mUserMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // On a network or parse error only the indicators are stopped; the
                        // previously shown users stay in place.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Resets page to 1 and hides the soft keyboard before checking the keyword, so the keyboard
     * closes even when nothing is searched.
     */
    public void search() {
        if (mActivity instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) mActivity;
            searchKey = activity.getSearchKey();
        }else if (mActivity instanceof ReportSearchActivity) {
            ReportSearchActivity activity = (ReportSearchActivity) mActivity;
            searchKey = activity.getSearchKey();
        }
        page = 1;
        XKeyboardUtil.hideKeyboard(getActivity());
        // A null or empty keyword sends no request, leaving both lists as they were.
        if (TextUtils.isEmpty(searchKey)) return;
        // Both requests always ask for page 1; they run independently and update their own lists
        // in whatever order the responses come back.
        searchUsers(searchKey, 1);
        searchRooms(searchKey, 1);
    }

    /**
     * Adapter from the refresh library's listener signature to search(); the layout argument is
     * not needed.
     */
    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        search();
    }
}
