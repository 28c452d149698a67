/*
 * Pages through the follow or fan list of a chosen user and reacts to taps on each row.
 * setTypeAndUserId must run before the view is created for another user's lists to appear;
 * otherwise createView falls back to the logged-in user. Loading goes through loadPage with
 * PageListener, and refresh restarts at page 1 through init. Follow and unfollow results update
 * the adapter in place instead of reloading.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SocialEntity;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.SocialAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;


import app.api.FollowApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * One tab of the follows / fans screen: position 0 lists the users the user follows, 1 the
 * user's fans, paged with pull-to-refresh and load-more. Only the own follows list offers
 * "cancel focus"; the status button enters the room a user is in, follows back, or opens a chat.
 */
public class SocialFragment extends BaseFragment {
    /**
     * Page size for both list requests, also handed to PageListener.
     */
    private static final int PAGE_SIZE = 20;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SocialAdapter mAdapter;
    private int mPosition;
    /**
     * Set by setTypeAndUserId before createView, or filled in there with the logged-in user's id.
     */
    private String mUserId;
    /**
     * Last page PageListener reported through onPage.
     */
    private int mPage = 1;

    public static SocialFragment newInstance(int position) {
        SocialFragment fragment = new SocialFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param type   the host's starting tab; the list kind comes from the position
     * @param userId whose lists are shown; empty means the logged-in user
     */
    public void setTypeAndUserId(int type, String userId) {
        // The type argument is not stored.
        mUserId = userId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPosition = getArguments().getInt("position");
        // The empty check covers both a null id and an empty string. In either case the logged-in
        // user's lists are shown.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        }
        initViews();
        initClicks();
        init();
    }

    private boolean isOwnFollows() {
        // True only for position 0 when the shown user is the logged-in one. Someone else's
        // follows, or any fan list, count as false.
        return mPosition == 0 && TextUtils.equals(mUserId, GreenDaoManager.getInstance().getUserDao().getUserId());
    }

    @Override
    public void initViews() {
        mRefreshLayout = mView.findViewById(R.id.refresh);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Mode 0 is passed only for the user's own follows list.
        mAdapter = new SocialAdapter(isOwnFollows() ? 0 : 1, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> init());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadPage(mPage + 1));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("USER_ID", mAdapter.getItem(position).getUserId());
            startActivity(intent);
        });
        // Both child views are registered so their taps reach the child listener instead of
        // opening the profile.
        mAdapter.addChildClickViewIds(R.id.tv_cancel_focus, R.id.ll_status);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SocialEntity item = mAdapter.getItem(position);
            if (view.getId() == R.id.tv_cancel_focus) {
                unfollow(item);
            } else {
                onStatusClick(item, position);
            }
        });
    }

    @Override
    public void init() {
        loadPage(1);
    }

    private void onStatusClick(SocialEntity item, int position) {
        // States 1 and 2 enter the user's room, 3 follows back and 4 opens a private chat. Any
        // other state does nothing.
        switch (item.getUserState()) {
            case 1:
            case 2:
                // Entering a room needs a BaseActivity host and a room id, and without either the
                // tap is ignored.
                if (mActivity instanceof BaseActivity && !TextUtils.isEmpty(item.getRoomId())) {
                    ((BaseActivity) mActivity).getRoomInfo(item.getRoomId(), null, false);
                }
                break;
            case 3:
                follow(item, position);
                break;
            case 4:
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE,
                        item.getUserId(), item.getUserName(), 0);
                break;
        }
    }

    private void loadPage(int page) {
        FollowApi api = RetrofitClient.createService(FollowApi.class);
        // Position 0 asks for the users mUserId follows, and any other position asks for its fans.
        Observable<ResultEntity<ListEntity<SocialEntity>>> request = mPosition == 0
                ? api.getFollowList(mUserId, page, PAGE_SIZE)
                : api.getFollowerList(mUserId, page, PAGE_SIZE);
        RequestHelper.request(mContext, request)
                .subscribe(new ProgressSubscriber<>(mContext, new PageListener<SocialEntity>(mRefreshLayout, mAdapter, page == 1, PAGE_SIZE) {
                    @Override
                    protected void onPage() {
                        mPage = page;
                    }
                }, false));
    }

    private void unfollow(SocialEntity item) {
        RequestHelper.request(mContext, RetrofitClient.createService(FollowApi.class).unfollow(item.getUserId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // On success the row is dropped locally with no reload, so the page
                            // count stays as it was.
                            mAdapter.remove(item);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }
                }));
    }

    /**
     * position is the adapter index at tap time, used to redraw that row once the follow succeeds.
     */
    private void follow(SocialEntity item, int position) {
        RequestHelper.request(mContext, RetrofitClient.createService(FollowApi.class).follow(item.getUserId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // Following back makes the two mutual, so the button turns to chat.
                            item.setUserState(4);
                            mAdapter.notifyItemChanged(position);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }
                }));
    }
}
