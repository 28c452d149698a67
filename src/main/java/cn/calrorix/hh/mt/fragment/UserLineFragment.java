/*
 * Loads one user's posts into a LineAdapter using cursor paging instead of page numbers. The first
 * request has no cursor, and each load-more passes the feed id of the last post loaded.
 * LineFeedController holds the shared row behaviour. It is created once the adapter and empty view
 * exist, its listeners are bound in initClicks, and results from the detail screen are forwarded
 * to it from onActivityResult.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.FeedDetailActivity;
import cn.calrorix.hh.mt.adapter.LineAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import java.util.List;

import app.api.ActivityApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.pk.LineFeedController;

import x.lib.retrofit.ProgressSubscriber;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * The profile's feed tab: the user's own posts, newest first; later pages ask for the posts
 * after the last one shown. Likes, gifts, chat, delete and the detail screen work as in the
 * feed (LineFeedController).
 */
public class UserLineFragment extends BaseFragment {
    private RefreshLayout mRefreshLayout;
    private LineAdapter mAdapter;
    private LineFeedController mController;
    private String mUserId;

    public static UserLineFragment newInstance(UserEntity user) {
        UserLineFragment fragment = new UserLineFragment();
        Bundle args = new Bundle();
        args.putSerializable("USER", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id comes from the UserEntity passed to newInstance, so that argument must be
        // present.
        mUserId = ((UserEntity) getArguments().getSerializable("USER")).getUserId();
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        mRefreshLayout = mView.findViewById(R.id.refresh);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new LineAdapter(true) {
            @Override
            public void onFeedPhotoClick(int position, int parentPosition, FeedAlbumEntity item) {
                // The detail screen is started from this fragment, so its result comes back to
                // onActivityResult below and is passed on to the controller.
                FeedDetailActivity.start(UserLineFragment.this, position, parentPosition, item);
            }
        };
        recyclerView.setAdapter(mAdapter);
        View empty = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView();
        mAdapter.setEmptyView(empty);
        // The controller gets the same empty view the adapter shows.
        mController = new LineFeedController(this, empty, mAdapter);
    }

    @Override
    public void initClicks() {
        mController.bindAdapterListeners(this, mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> init());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            List<FeedAlbumEntity> data = mAdapter.getData();
            // With no posts loaded the cursor is null, so the pull acts as a fresh first load.
            // Example: if the last row has feed id X, the request is sent with lastId X.
            loadFeeds(data.isEmpty() ? null : data.get(data.size() - 1).getFeedId());
        });
    }

    @Override
    public void init() {
        loadFeeds(null);
    }

    private void loadFeeds(String lastId) {
        RequestHelper.request(mContext, RetrofitClient.createService(ActivityApiService.class).getAlbumList(lastId, mUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new PageListener<>(mRefreshLayout, mAdapter, lastId == null, 0), false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the controller after the base
        // handling.
        mController.onActivityResult(requestCode, resultCode, data);
    }
}
