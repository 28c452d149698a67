/*
 * Shows a paged list of rooms in a pull-to-refresh list, choosing one of four server queries from
 * its arguments: friend rooms when makefriend is 1, otherwise the hot list when categoryId is
 * null, favorites when it is "fav", or a category query. createView runs init before initClicks,
 * because the click wiring needs the adapters that init builds. The first load, pull-to-refresh,
 * load-more and the login event all use the same dispatch and share pageIndex, which the paged
 * loaders step back when a page fails. For a logged-in user with no category, business type 0 and
 * no game category, a five-column row of VisitorEntity items is also loaded and made clickable.
 */
package cn.calrorix.hh.mt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.VisitorActivity;
import cn.calrorix.hh.mt.adapter.PartyFocusAdapter;
import cn.calrorix.hh.mt.adapter.RoomGameAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;
import com.privobex.chat.adpter.RoomAdapter;
import com.privobex.chat.fragment.VoiceFragment;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import app.ui.listener.OnItemClickListener;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.viewtext.XClickableSpan;

public class RtcRoomFragment extends BaseFragment {

    @BindView(R.id.room_chat_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.room_chat_refresh)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.ll_mine_focus)
    View mLlMineFocus;

    @BindView(R.id.recycler_view_focus)
    RecyclerView mRvFocus;

    /**
     * Page asked for most recently by the paged loaders: reset to 1 by init, refresh and login,
     * raised by load-more, and lowered by one when that page's request fails.
     */
    public int pageIndex;
    public String categoryId;
    /**
     * Raw type so it can hold either RoomGameAdapter or RoomAdapter; item clicks cast its entries
     * to RoomPageEntity.
     */
    public BaseQuickAdapter roomAdapter;
    /**
     * Stays null unless init shows the focus row, so refresh and click wiring check it for null
     * first.
     */
    public PartyFocusAdapter focusAdapter;
    public String gameCategoryId;
    public int layoutType;

    public int makeFriendFlag; //1-找朋友
    /**
     * Sent with the hot and category queries; 1 picks the empty_search text for the empty view,
     * and the focus row appears only when it is 0.
     */
    public int businessType;


    /**
     * putInt unboxes type and makefriend, so passing null for either throws NullPointerException;
     * these keys are the ones init reads back.
     */
    public static RtcRoomFragment newInstance(String categoryId, String gameCategoryId, Integer type, Integer makefriend, int businessType) {
        RtcRoomFragment fragment = new RtcRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("gameCategoryId", gameCategoryId);
        bundle.putInt("layout", type);
        bundle.putInt("businessType", businessType);
        bundle.putInt("makefriend", makefriend);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        // Must come after initViews and before initClicks: initClicks attaches listeners to
        // roomAdapter and focusAdapter, which this call creates.
        init();
        initClicks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page_2;
    }

    @Override
    public void initViews() {
    }

    /**
     * 推荐列表
     */
    public final void getHotRoomList() {
        // Takes no page number, so every call, load-more included, replaces the adapter's data
        // through setNewData instead of appending.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getHongRoomLIst(businessType)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<RoomPageEntity>> resultEntity) {
                // Both finish calls run before the result check, so the refresh header and
                // load-more footer stop whether or not the server reports success.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (resultEntity.isSuccess()) {
                    roomAdapter.setNewData(resultEntity.getData().getList());
                    // No-more-data rule shared by every room loader: a null or empty list, or one
                    // shorter than the page size; e.g. 12 items with pageSize 20 turns off further
                    // load-more.
                    if (resultEntity.getData().getList() == null || resultEntity.getData().getList().isEmpty() ||
                            resultEntity.getData().getList().size() < resultEntity.getData().getPageSize()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    XToast.showToast(resultEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, false));
    }

    /**
     * 关注列表: the people the user visited lately, one row of five.
     */
    public final void loadFocusList() {
        // Always page 1 with five items, matching the five-column grid built in init; only a
        // successful result updates the row, and a failed one leaves it as it was with no toast.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getIntervieweeList(1, 5)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<VisitorEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<VisitorEntity>> resultEntity) {
                if (resultEntity.isSuccess()) {
                    focusAdapter.setNewInstance(resultEntity.getData().getList());
                }
            }
        }, false));
    }

    /**
     * 获取收藏的房间列表
     */
    public final void loadFavoriteRooms(int page) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getFavRoomList(page, 1)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<RoomPageEntity>> resultEntity) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (resultEntity.isSuccess()) {
                    // Page 1 replaces the list, so refresh and login drop earlier pages; later
                    // pages are appended.
                    if (page == 1) {
                        roomAdapter.setNewData(resultEntity.getData().getList());
                    } else {
                        roomAdapter.addData(resultEntity.getData().getList());
                    }
                    if (resultEntity.getData().getList() == null || resultEntity.getData().getList().isEmpty() ||
                            resultEntity.getData().getList().size() < resultEntity.getData().getPageSize()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Undoes the load-more increment so the next load-more asks for this page
                    // again: page 3 fails, pageIndex drops to 2, and the next swipe asks for 3.
                    // The page == pageIndex check leaves pageIndex alone if a refresh already
                    // reset it to 1 while this request was running.
                    if (page > 1 && page == pageIndex) {
                        pageIndex = page - 1;
                    }
                    XToast.showToast(resultEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                // Same rollback for a failed request that never reaches onNext.
                if (page > 1 && page == pageIndex) {
                    pageIndex = page - 1;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, false));
    }

    @Override
    public void init() {
        pageIndex = 1;
        categoryId = getArguments().getString("categoryId");

        layoutType = getArguments().getInt("layout");
        makeFriendFlag = getArguments().getInt("makefriend");
        businessType = getArguments().getInt("businessType");
        gameCategoryId = getArguments().getString("gameCategoryId");
        // A non-empty game category gives a single-column list with RoomGameAdapter; otherwise
        // rooms appear in a two-column grid with RoomAdapter.
        if (!TextUtils.isEmpty(gameCategoryId)) {
            // 游戏房间的列表
            mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
            roomAdapter = new RoomGameAdapter(null);
        } else {
            mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 2));
            roomAdapter = new RoomAdapter();
        }
        mRecyclerView.setAdapter(roomAdapter);

        // businessType 1 picks the empty_search text and any other value the generic one; the
        // favorites tab below replaces this text.
        IncludeEmpty empty = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyImage(R.drawable.ic_empty).setEmptyText(ResourceUtils.getString(businessType == 1 ? R.string.empty_search : R.string.empty));
        if (TextUtils.equals(categoryId, "fav")) {
            SpannableStringBuilder emptyText = new SpannableStringBuilder(getString(R.string.empty_not_collect_room));
            String goLookMore = getString(R.string.go_look_room);
            emptyText.append(goLookMore);
            //设置文字点击事件
            emptyText.setSpan(new XClickableSpan(mContext, R.color.main, new XOnClickListener() {
                @Override
                public void onXClick(View v) {
                }
            }), emptyText.toString().indexOf(goLookMore), emptyText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The clickable span runs from the start of the appended go_look_room text to the end,
            // so only that part is colored; its own listener does nothing, and the tap is handled
            // by the text view's listener below.
            empty.setEmptyTextBuilder(emptyText);
            empty.getEmptyText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = getParentFragment();
                    // Only a parent VoiceFragment whose binding exists and whose view pager has at
                    // least one child moves to page 1; any other parent ignores the tap.
                    if (fragment instanceof VoiceFragment) {
                        if (((VoiceFragment) fragment).mBinding != null && ((VoiceFragment) fragment).mBinding.viewPager.getChildCount() >= 1)
                            ((VoiceFragment) fragment).mBinding.viewPager.setCurrentItem(1);
                    }
                }
            });
        }
        // The adapter shows this view while its data is empty.
        roomAdapter.setEmptyView(empty.getView());

        // Dispatch order also used by refresh, load-more and login: friend mode comes before
        // categoryId; then a null category gets the hot list, "fav" gets favorites, and any other
        // value gets the category query.
        if (makeFriendFlag == 1) { // 找朋友
            loadFriendRooms(pageIndex);
        } else {
            if (categoryId == null) {
                getHotRoomList();
            } else if (categoryId.equals("fav")) {
                // Favorites need a login; without one no request is sent, and the return also ends
                // init here.
                if (!GreenDaoManager.getInstance().isLogin())
                    return;
                loadFavoriteRooms(pageIndex);
            } else {
                loadRoomsByCategory(pageIndex, categoryId);
            }
        }

        // 关注列表
        if (GreenDaoManager.getInstance().isLogin() && categoryId == null && businessType == 0 && gameCategoryId == null) {
            // Five columns match the five items loadFocusList asks for.
            mRvFocus.setLayoutManager(new GridLayoutManager(mContext, 5));
            focusAdapter = new PartyFocusAdapter();
            mRvFocus.setAdapter(focusAdapter);
            loadFocusList();
        } else {
            // A fragment that does not meet the focus-row conditions hides the whole row
            // container.
            mLlMineFocus.setVisibility(View.GONE);
        }
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts paging at 1; on the null-category tab it also reloads the focus row
            // if init set that row up.
            pageIndex = 1;
            if (makeFriendFlag == 1) { // 找朋友
                loadFriendRooms(pageIndex);
            } else {
                if (this.categoryId == null) {
                    getHotRoomList();
                    if (GreenDaoManager.getInstance().isLogin() && focusAdapter != null) loadFocusList();
                } else if (this.categoryId.equals("fav")) {
                    if (!GreenDaoManager.getInstance().isLogin())
                        return;
                    loadFavoriteRooms(pageIndex);
                } else {
                    loadRoomsByCategory(pageIndex, this.categoryId);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request is sent; the loaders lower it again if that page fails.
            pageIndex++;
            if (makeFriendFlag == 1) { // 找朋友
                loadFriendRooms(pageIndex);
            } else {
                if (categoryId == null) {
                    getHotRoomList();
                } else if (categoryId.equals("fav")) {
                    if (!GreenDaoManager.getInstance().isLogin())
                        return;
                    loadFavoriteRooms(pageIndex);
                } else {
                    loadRoomsByCategory(pageIndex, categoryId);
                }
            }
        });
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Both adapters are filled only by this fragment's room loaders, which deliver
                // RoomPageEntity lists.
                RoomPageEntity entity = (RoomPageEntity) adapter.getData().get(position);
                RoomRouter.enterRoom(contextOf(RtcRoomFragment.this), entity.getRoomId(), entity.getRoomType());
            }
        });

        // 关注列表
        if (categoryId == null && focusAdapter != null) {
            // focusAdapter is non-null only when init built the focus row, which already required
            // a null categoryId.
            focusAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    VisitorEntity entity = (VisitorEntity) adapter.getData().get(position);
                    // A visitor with a room id opens that room through MainActivity, so the host
                    // activity must be a MainActivity or the cast throws ClassCastException;
                    // otherwise that user's profile opens with USER_ID.
                    if (entity.getRtcRoom() != null && !TextUtils.isEmpty(entity.getRtcRoom().getRoomId())) {
                        ((MainActivity) activityOf(RtcRoomFragment.this)).startRtcRoom(entity.getRtcRoom().getRoomId(), null);
                    } else {
                        Intent intent = new Intent(intentContextOf(RtcRoomFragment.this), UserActivity.class);
                        intent.putExtra("USER_ID", entity.getUserId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 按分类获取房间列表
     */
    public final void loadRoomsByCategory(int index, String categoryId) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getStarRoomList(index, categoryId, businessType)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<RoomPageEntity>> resultEntity) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (resultEntity.isSuccess()) {
                    if (index == 1) {
                        roomAdapter.setNewData(resultEntity.getData().getList());
                    } else {
                        roomAdapter.addData(resultEntity.getData().getList());
                    }
                    if (resultEntity.getData().getList() == null || resultEntity.getData().getList().isEmpty() ||
                            resultEntity.getData().getList().size() < resultEntity.getData().getPageSize()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (index > 1 && index == pageIndex) {
                        pageIndex = index - 1;
                    }
                    XToast.showToast(resultEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                if (index > 1 && index == pageIndex) {
                    pageIndex = index - 1;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, false));
    }

    /**
     * 找朋友
     */
    public final void loadFriendRooms(int page) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getHotFriendList(page)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<RoomPageEntity>> resultEntity) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (resultEntity.isSuccess()) {
                    if (page == 1) {
                        roomAdapter.setNewData(resultEntity.getData().getList());
                    } else {
                        roomAdapter.addData(resultEntity.getData().getList());
                    }
                    if (resultEntity.getData().getList() == null || resultEntity.getData().getList().isEmpty() ||
                            resultEntity.getData().getList().size() < resultEntity.getData().getPageSize()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page > 1 && page == pageIndex) {
                        pageIndex = page - 1;
                    }
                    XToast.showToast(resultEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                if (page > 1 && page == pageIndex) {
                    pageIndex = page - 1;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, false));
    }

    @OnClick({R.id.tv_more_focus})
    public void onViewClickListener(View view) {
        // tv_more_focus is the only id bound to this method; it opens VisitorActivity with
        // position 1.
        if (view.getId() == R.id.tv_more_focus) {
            Intent intent = new Intent(mContext, VisitorActivity.class);
            intent.putExtra("position", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // After a login the list reloads from page 1, so data that needs a login, such as
        // favorites, can appear; the focus row is neither reloaded nor created here.
        if (event.eventType.equals("event_login")) { // 登录
            pageIndex = 1;
            if (makeFriendFlag == 1) { //1-找朋友
                loadFriendRooms(pageIndex);
            } else {
                if (categoryId == null) {
                    getHotRoomList();
                } else if (categoryId.equals("fav")) { // 收藏
                    if (!GreenDaoManager.getInstance().isLogin())
                        return;
                    loadFavoriteRooms(pageIndex);
                } else {
                    loadRoomsByCategory(pageIndex, categoryId);
                }
            }
        }
    }

    /**
     * Static accessors that the anonymous listeners above use to reach the fragment's context and
     * activity fields.
     */
    public static Context contextOf(RtcRoomFragment fragment) {
        return fragment.mContext;
    }

    public static Activity activityOf(RtcRoomFragment fragment) {
        return fragment.mActivity;
    }

    public static Context intentContextOf(RtcRoomFragment fragment) {
        return fragment.mContext;
    }
}
