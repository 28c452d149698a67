/*
 * Shows a list of relation-wall history entries and routes taps to a web page, the host activity
 * or a user profile. createView reads position from the arguments, builds the adapter, attaches
 * the click handlers and then requests data, so the adapter exists before any callback uses it.
 * loadPage requests one page and puts the result in the adapter, replacing whatever was shown, and
 * a failed response shows its message as a toast. Tapping an item opens the rank-winner web page
 * only for rank winners and only when that URL is set. A tap on the tag or either avatar picks its
 * own destination.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RelatinoEntity;
import cn.calrorix.hh.mt.activity.RelaAndBroadWallActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.RelationWallAdapter;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import config.AppStateHolder;

import x.lib.R;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class RelationWallFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Index given to newInstance and read back from the "position" argument in createView.
     */
    public int position;
    public RelationWallAdapter adapter;
    /**
     * Page passed to loadPage by init; starts at 1.
     */
    public int page = 1;

    public static RelationWallFragment newInstance(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        RelationWallFragment fragment = new RelationWallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        initViews();
        initClicks();
        init();

    }

    @Override
    public void init() {
        super.init();

        //请求网络
        loadPage(page);

    }

    @Override
    public void initClicks() {
        super.initClicks();
        // Each click reads the tapped item from the adapter's current data by position, so it sees
        // whatever loadPage last set.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RelatinoEntity item = (RelatinoEntity) adapter.getData().get(position);
            // Items whose isRankWinner is 1 open the configured URL only when it is non-empty; any
            // other item does nothing on a plain tap.
            if (1 == item.getIsRankWinner()) {
                //点击条目跳h5页面
                if (!TextUtils.isEmpty(AppStateHolder.UrlConfig.rankWinnerUrl)){
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", AppStateHolder.UrlConfig.rankWinnerUrl);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RelatinoEntity item = (RelatinoEntity) adapter.getData().get(position);
            int id = view.getId();
            // A rank winner with a configured URL opens the web page. Otherwise, if the host is a
            // RelaAndBroadWallActivity and the item has a room id, the activity is asked for that
            // room's info; a rank winner with an empty URL also takes this branch.
            if (id == com.csh.chat.app.R.id.iv_tag) {
                if (1 == item.getIsRankWinner() && !TextUtils.isEmpty(AppStateHolder.UrlConfig.rankWinnerUrl)) {
                    //点击标签跳h5页面
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", AppStateHolder.UrlConfig.rankWinnerUrl);
                    startActivity(intent);

                } else if ((mActivity instanceof RelaAndBroadWallActivity) && !TextUtils.isEmpty(item.getRoomId())) {
                    ((RelaAndBroadWallActivity) mActivity).getRoomInfo(item.getRoomId(), null, false);
                }
            } else if (id == com.csh.chat.app.R.id.iv_start_avatar) {
                // An empty user id or "0" opens nothing; any other id starts UserActivity with it
                // under USER_ID.
                if (!TextUtils.isEmpty(item.getUserId())&&!TextUtils.equals(item.getUserId(),"0")) {
                    Intent intent = new Intent(mContext, UserActivity.class);
                    intent.putExtra("USER_ID", item.getUserId());
                    startActivity(intent);
                }
            } else if (id == com.csh.chat.app.R.id.iv_end_avatar) {
                // Same rule as the start avatar, using the target user's id.
                if (!TextUtils.isEmpty(item.getTargetUserId())&&!TextUtils.equals(item.getTargetUserId(),"0")) {
                    Intent intent = new Intent(mContext, UserActivity.class);

                    intent.putExtra("USER_ID", item.getTargetUserId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RelationWallAdapter();
        // Only these three view ids raise child-click events, matching the branches in the child
        // click listener.
        adapter.addChildClickViewIds(com.csh.chat.app.R.id.iv_tag, com.csh.chat.app.R.id.iv_start_avatar, com.csh.chat.app.R.id.iv_end_avatar);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Calls getWatchWallHis with pageNum and 20.
     */
    public final void loadPage(int pageNum) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class)
                .getWatchWallHis(pageNum, 20))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<RelatinoEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RelatinoEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RelatinoEntity>> baseResult) {
                        if (baseResult.isSuccess()) {
                            ListEntity<RelatinoEntity> relatinoEntityListEntity = baseResult.getData();

                            // Each success replaces the adapter's data rather than appending, so
                            // loading page 2 would drop the entries of page 1.
                            adapter.setNewInstance(relatinoEntityListEntity.getList());

                        } else {
                            XToast.showToast(baseResult.getMsg());
                        }
                    }

                    // A request error leaves the current list as it is and shows no message.
                    @Override
                    public void error(Throwable ex) {

                    }
                }, false));
    }

    @Override
    public int getLayoutId() {
        return com.csh.chat.app.R.layout.fragment_relation_wall;
    }

}
