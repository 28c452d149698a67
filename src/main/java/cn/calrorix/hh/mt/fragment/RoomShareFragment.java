/*
 * Lets the host send its current room to another user as a private IM text message, picking the
 * recipient from one of three lists chosen by the index argument. All tabs share one adapter and
 * one paging path. loadPage picks the request for the tab, load runs it and either replaces or
 * appends rows, and mPage records the last page that loaded. The search tab waits for an explicit
 * search action instead of loading on creation. The room itself is read from the hosting
 * RoomShareActivity when a row is tapped.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.base.net.model.SocialEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.RoomShareActivity;
import cn.calrorix.hh.mt.adapter.RoomShareAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.List;

import api.SearchApi;
import app.api.FollowApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import io.reactivex.Observable;
import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * One tab of the room sharing screen: 0 searches users by key, 1 lists the user's follows, 2 the
 * user's fans. Tapping a user sends them the host's room as a private message.
 */
public class RoomShareFragment extends BaseFragment {
    /**
     * Page size sent with every request, and also the threshold for deciding that a short page is
     * the last one.
     */
    private static final int PAGE_SIZE = 20;

    private RefreshLayout mRefreshLayout;
    private EditText mEtSearch;
    private RoomShareAdapter mAdapter;
    /**
     * 0 is the search tab, 1 is follows, and any other value is fans (see loadPage).
     */
    private int mIndex;
    /**
     * Last page successfully loaded, advanced only in onNext after a success.
     */
    private int mPage = 1;

    public static RoomShareFragment newInstance(int index) {
        RoomShareFragment fragment = new RoomShareFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_share;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIndex = getArguments().getInt("index");
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        mEtSearch = mView.findViewById(R.id.et_search);
        // The search box is hidden on the list tabs but still gets its editor listener in
        // initClicks, so it must be found on every tab.
        mEtSearch.setVisibility(mIndex == 0 ? View.VISIBLE : View.GONE);
        mRefreshLayout = mView.findViewById(R.id.refresh);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new RoomShareAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(mIndex == 0 ? R.string.empty_search : R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
    }

    @Override
    public void initClicks() {
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Keyboards that send a plain Enter key instead of the search action are handled too.
            // Only the key release counts, so one press does not trigger two loads.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                XKeyboardUtil.hideKeyboard(mActivity);
                loadPage(1);
                return true;
            }
            return false;
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadPage(1));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadPage(mPage + 1));
        // Rows are SearchEntity on the search tab and SocialEntity on the list tabs. Any other
        // item type is ignored and nothing is sent.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = mAdapter.getItem(position);
            if (item instanceof SearchEntity) {
                share(((SearchEntity) item).getUserId());
            } else if (item instanceof SocialEntity) {
                share(((SocialEntity) item).getUserId());
            }
        });
    }

    @Override
    public void init() {
        // The search tab starts with its empty view until the user submits a key.
        if (mIndex != 0) {
            loadPage(1);
        }
    }

    private void loadPage(int page) {
        if (mIndex == 0) {
            String key = mEtSearch.getText().toString().trim();
            // With no key there is nothing to request, but a pull may already have started a
            // spinner, so both are stopped before returning.
            if (TextUtils.isEmpty(key)) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                return;
            }
            load(RetrofitClient.createService(SearchApi.class).search(key, page, PAGE_SIZE), page);
        } else {
            // The follow and fan lists always belong to the logged-in user, read from the local
            // database.
            String userId = GreenDaoManager.getInstance().getUserDao().getUserId();
            FollowApi api = RetrofitClient.createService(FollowApi.class);
            load(mIndex == 1 ? api.getFollowList(userId, page, PAGE_SIZE) : api.getFollowerList(userId, page, PAGE_SIZE), page);
        }
    }

    /**
     * Generic over the row type so that search results and follow lists share one response
     * handler.
     */
    private <T> void load(Observable<ResultEntity<ListEntity<T>>> request, int page) {
        RequestHelper.request(mContext, request)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<T>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<T>> entity) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        List<T> list = entity.getData() == null ? null : entity.getData().getList();
                        mPage = page;
                        if (page == 1) {
                            // A fresh first page clears any no-more-data state set by an earlier
                            // short page, so load-more works again after a new search or refresh.
                            mRefreshLayout.resetNoMoreData();
                            // The adapter gets its own copy of the rows, so appending later pages
                            // never writes into the list held by the response.
                            mAdapter.setNewInstance(list == null ? null : new ArrayList<>(list));
                        } else if (list != null) {
                            mAdapter.addData(list);
                        }
                        // A page shorter than PAGE_SIZE is taken as the last. With 20 a page, a
                        // result of 20 rows leaves load-more open, while 7 rows or none closes it.
                        if (list == null || list.size() < PAGE_SIZE) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    private void share(String userId) {
        // The room is only known when this fragment sits in RoomShareActivity. In any other host,
        // or with no user id, a tap does nothing.
        RoomInfo room = mActivity instanceof RoomShareActivity ? ((RoomShareActivity) mActivity).getRoomInfo() : null;
        if (room == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // The message text is the room_share_message string filled with the room's name and id.
        TextMessage content = TextMessage.obtain(ResourceUtils.formatString(R.string.room_share_message, room.getRoomName(), room.getRoomId()));
        // Only the callback's success and error reach the user, each as a toast.
        IMCenter.getInstance().sendMessage(Message.obtain(userId, Conversation.ConversationType.PRIVATE, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        XToast.showToast(R.string.operation_success);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        XToast.showToast(R.string.share_failed);
                    }
                });
    }
}
