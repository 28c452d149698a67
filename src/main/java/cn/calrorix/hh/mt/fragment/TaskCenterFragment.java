/*
 * Fetches the whole task list in one request, with load-more switched off and pull-to-refresh
 * rerunning the same request. Taps arrive through the adapter's listener with the tapped task, and
 * its status picks the action. Claiming rewards sends the reward request keyed by the task's
 * hisId. When the claim succeeds, the whole list is reloaded through init so the new statuses
 * show.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.TaskEntity;
import cn.calrorix.hh.mt.adapter.TaskCenterAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * The task list with each task's rewards. A finished task (status 0) claims its rewards and
 * reloads the list; an unfinished one (status -1) closes the task center so the user can go and
 * do it.
 */
public class TaskCenterFragment extends BaseFragment {
    private RefreshLayout mRefreshLayout;
    private TaskCenterAdapter mAdapter;

    public static TaskCenterFragment newInstance() {
        return new TaskCenterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        mRefreshLayout = mView.findViewById(R.id.refresh);
        // The task list arrives in a single response, so there is no next page to pull.
        mRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new TaskCenterAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
    }

    @Override
    public void initClicks() {
        // Refresh just reruns init, the same full request used on creation.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> init());
        mAdapter.setListener((position, entity) -> {
            // A status other than 0 or -1 ignores the tap.
            if (entity.getMissionStatus() == 0) {
                getRewards(entity);
            } else if (entity.getMissionStatus() == -1) {
                // Closes the hosting activity, not just this fragment.
                mActivity.finish();
            }
        });
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getMissionList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<TaskEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<TaskEntity>> entity) {
                        // The refresh spinner is stopped before the success check, so a failed
                        // response never leaves it running.
                        mRefreshLayout.finishRefresh();
                        if (entity.isSuccess()) {
                            // A missing data body hands null to the adapter, which leaves the
                            // empty view showing.
                            mAdapter.setNewInstance(entity.getData() == null ? null : entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // On a transport error the old list stays in place and only the spinner
                        // stops.
                        mRefreshLayout.finishRefresh();
                    }
                }, false));
    }

    private void getRewards(TaskEntity entity) {
        // The claim is keyed by the task's hisId, not by its list position.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getRewards(entity.getHisId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            XToast.showToast(R.string.operation_success);
                            // Reloading after a successful claim is what shows the task's new
                            // status. On failure the list is left as it was.
                            init();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
