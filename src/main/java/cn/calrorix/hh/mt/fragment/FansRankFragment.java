/*
 * Shows a user's fan ranking for one tab. createView reads the user id and tab position, builds
 * the list, wires the clicks and loads. init sends one request with rank type position + 1. On
 * success it replaces the rows and reports to a FansRankActivity host whether that tab is empty.
 * Pull-to-refresh repeats init, and tapping a row opens that fan's UserActivity.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.activity.FansRankActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.UserRankAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import java.util.List;

import api.FansApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * A user's fan ranking for one period: tab position 0 day, 1 week, 2 month, 3 total, asked as rank
 * type position + 1. Tells the host whether its list is empty; a row opens that fan's profile.
 */
public class FansRankFragment extends BaseFragment {
    private RefreshLayout mRefreshLayout;
    private UserRankAdapter mAdapter;
    private String mUserId;
    private int mPosition;

    public static FansRankFragment newInstance(String userId, int position) {
        FansRankFragment fragment = new FansRankFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUserId = getArguments().getString("userId");
        mPosition = getArguments().getInt("position");
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        mRefreshLayout = mView.findViewById(R.id.refresh);
        // Only pull-to-refresh is offered, because init always asks for the same first page and
        // replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The adapter starts with no rows; the empty view shows until the first response fills it.
        mAdapter = new UserRankAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> init());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, UserActivity.class);
            // Passes the fan's user id, not the ranked user's id, so the tap opens the fan's
            // profile.
            intent.putExtra("USER_ID", mAdapter.getItem(position).getUserId());
            startActivity(intent);
        });
    }

    @Override
    public void init() {
        // The tab position becomes the rank type: for example, position 2 (month) is sent as 3,
        // and position 0 (day) as 1.
        RequestHelper.request(mContext, RetrofitClient.createService(FansApi.class).getFansList(1, mUserId, mPosition + 1))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<HotLoveUserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<HotLoveUserEntity>> entity) {
                        // The spinner stops before the success check, so it also stops when the
                        // server refuses the request.
                        mRefreshLayout.finishRefresh();
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        // A response with no data is treated as an empty list.
                        List<HotLoveUserEntity> list = entity.getData() == null ? null : entity.getData().getList();
                        // Replaces the old rows rather than appending, so a refresh never shows
                        // duplicates.
                        mAdapter.setNewInstance(list);
                        // Only a FansRankActivity host is told, keyed by tab position. Both a null
                        // list and an empty list count as empty. Refused and failed requests
                        // report nothing.
                        if (mActivity instanceof FansRankActivity) {
                            ((FansRankActivity) mActivity).setEmpty(mPosition, list == null || list.isEmpty());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // On failure only the spinner stops; the rows from the previous load stay
                        // on screen.
                        mRefreshLayout.finishRefresh();
                    }
                }, false));
    }
}
