/*
 * Shows a user's certified skills in a pull-to-refresh list, fetched from the family service by
 * user id. newInstance stores the user in the fragment's arguments, and createView reads the id
 * back before it builds the views, wires the refresh and makes the first request. Every pull sends
 * the same request again and replaces the whole list. Whether the profile is the signed-in user's
 * own decides how the adapter is built, and taps on a skill go to the host UserActivity.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.UserSkillAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * The profile's skill tab: the user's certified skills. On someone else's profile each skill
 * that takes orders offers the order dialog of the host.
 */
public class UserSkillFragment extends BaseFragment {
    private RefreshLayout mRefreshLayout;
    private UserSkillAdapter mAdapter;
    private String mUserId;

    /**
     * The whole UserEntity is stored under "USER", but createView only takes its user id back out,
     * so this argument must be present before the view is created.
     */
    public static UserSkillFragment newInstance(UserEntity user) {
        UserSkillFragment fragment = new UserSkillFragment();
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
        // This must run first, because initViews compares the id with the stored user's id and
        // init sends it in the request.
        mUserId = ((UserEntity) getArguments().getSerializable("USER")).getUserId();
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        mRefreshLayout = mView.findViewById(R.id.refresh);
        // Load more is off because the request returns the complete list in one answer, with no
        // paging.
        mRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // This is true when the shown id equals the signed-in user's stored id. Under
        // TextUtils.equals, two null ids also count as equal.
        boolean self = TextUtils.equals(mUserId, GreenDaoManager.getInstance().getUserDao().getUserId());
        mAdapter = new UserSkillAdapter(self) {
            @Override
            public void doClick(int position, SkillAuthEntity entity) {
                // Hosts other than UserActivity ignore the tap.
                if (mActivity instanceof UserActivity) {
                    ((UserActivity) mActivity).showSkillOrderDialog(entity);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view whenever its list is empty, including after it is set to
        // null below.
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
    }

    @Override
    public void initClicks() {
        // A pull repeats init's request, and its result replaces the rows rather than adding to
        // them.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> init());
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).getSkillsAuth(mUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SkillAuthEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SkillAuthEntity>> entity) {
                        // The refresh ends on success, on a refused answer and in error, so the
                        // spinner always stops.
                        mRefreshLayout.finishRefresh();
                        if (entity.isSuccess()) {
                            // A missing data body passes null, which clears the list and brings up
                            // the empty view.
                            mAdapter.setNewInstance(entity.getData() == null ? null : entity.getData().getList());
                        } else {
                            // On a refused answer the old rows stay on screen and only the
                            // server's message is shown.
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mRefreshLayout.finishRefresh();
                    }
                }, false));
    }
}
