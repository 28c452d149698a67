/*
 * Shows a user's profile details in a fragment: the user from the arguments drives five requests
 * for fans, mounts, headwear, weekly gifts and gift-wall statistics, and each response fills its
 * own view or adapter. createView runs init, then initViews, then initClicks. The response
 * handlers touch adapters and views that initViews prepares, so responses are expected after that
 * setup. The mount and headwear lists are shared between the load callbacks and the tab clicks.
 * The tab clicks swap two adapters on one recycler and insert an empty placeholder item when a
 * list has nothing. Taps on the fans, shop, gift wall and more views open web pages or activities.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftWallStarEntity;
import cn.calrorix.hh.base.net.model.HeadwearEntity;
import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MountsEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.UserHeadAdapter;
import cn.calrorix.hh.mt.adapter.UserMountAdapter;
import cn.calrorix.hh.mt.adapter.UserRankAdapter;
import cn.calrorix.hh.mt.adapter.UserWallAdapter;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.List;

import app.api.BagApi;
import api.FansApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import config.AppStateHolder;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.viewtext.XTextViewSetSpan;

/**
 * Needs arguments holding a UserEntity under the "USER" key, as newInstance provides, because init
 * dereferences that entry at once.
 */
public class UserInfoFragment extends BaseFragment {

    @BindView(R.id.info_fans_recycler)
    RecyclerView mFansRecycler;
    @BindView(R.id.info_tab_mount)
    TextView mTabMount;
    @BindView(R.id.info_tab_head)
    TextView mTabHead;
    @BindView(R.id.info_mount_recycler)
    RecyclerView mMountRecycler;
    @BindView(R.id.info_gift_nums)
    TextView mGiftCount;
    @BindView(R.id.info_gift_wall)
    RecyclerView mWallRecycler;

    /**
     * Created in initViews. rankAdapter and wallAdapter are attached there. mountAdapter is
     * attached only when mounts arrive or the mount tab is clicked, and headAdapter only on a head
     * tab click.
     */
    public UserRankAdapter rankAdapter;
    public UserMountAdapter mountAdapter;
    public UserWallAdapter wallAdapter;
    public UserHeadAdapter headAdapter;
    public UserEntity user;

    /**
     * Replaced by the mounts response list; until then it is an empty list. Once a placeholder
     * BagItem has been added, its size no longer counts real mounts.
     */
    public List<BagItem<MountsEntity>> mountList = new ArrayList<>();

    public List<BagItem<HeadwearEntity>> headwearList = new ArrayList<>();

    /**
     * Stores the entity under the same "USER" key that init reads back, so the user travels in the
     * fragment's arguments bundle.
     */
    public static UserInfoFragment newInstance(UserEntity entity) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("USER", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init reads the user and starts the requests, initViews builds the
        // adapters the responses fill, and initClicks needs rankAdapter from initViews.
        init();
        initViews();
        initClicks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void init() {
        // Without arguments or a "USER" entry, this line or the next throws NullPointerException.
        user = (UserEntity) getArguments().getSerializable("USER");
        // Each handler below updates only its own views, except that loadMounts also attaches
        // mountAdapter to the recycler the two tabs share.
        loadFans(user.getUserId());
        loadMounts(user.getUserId());
        loadHeadwears(user.getUserId());

        loadGifts(user.getUserId());
        loadGiftWallStats(user.getUserId());
    }

    @Override
    public void initViews() {
        // Fans list and gift count stay hidden until data arrives.
        mFansRecycler.setVisibility(View.GONE);
        mGiftCount.setVisibility(View.GONE);
        // Fans, gift wall and mount lists each scroll horizontally with a separate layout manager
        // instance, since RecyclerView rejects a layout manager already attached to another
        // recycler.
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mFansRecycler.setLayoutManager(layoutManager);

        LinearLayoutManager wallLayout = new CustomLinearLayoutManager(mContext);
        wallLayout.setOrientation(RecyclerView.HORIZONTAL);
        mWallRecycler.setLayoutManager(wallLayout);

        // Adapters start with null data; the load callbacks later replace it through
        // setNewInstance.
        rankAdapter = new UserRankAdapter(null);
        mFansRecycler.setAdapter(rankAdapter);
        wallAdapter = new UserWallAdapter(null);
        mWallRecycler.setAdapter(wallAdapter);

        LinearLayoutManager mountLayout = new CustomLinearLayoutManager(mContext);
        mountLayout.setOrientation(RecyclerView.HORIZONTAL);
        mMountRecycler.setLayoutManager(mountLayout);
        // mMountRecycler gets no adapter here; loadMounts or a tab click attaches mountAdapter or
        // headAdapter later.
        mountAdapter = new UserMountAdapter(null);
        headAdapter = new UserHeadAdapter(null);
    }

    @Override
    public void initClicks() {
        rankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // rankAdapter is filled only by loadFans, so each item is cast to
                // HotLoveUserEntity.
                HotLoveUserEntity item = (HotLoveUserEntity) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(mContext, UserActivity.class);
                // UserActivity receives the tapped fan's id under the "USER_ID" extra.
                intent.putExtra("USER_ID", item.getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * The count label becomes visible only when the stat's total is non-empty, but its text is
     * built from the weekly count, with that number colored yellow.
     */
    public final void loadGiftWallStats(String userId) {
        RequestHelper.request(
                mContext,
                RetrofitClient.createService(UserApi.class).getGiftWallStat(userId))
                .subscribe(new ProgressSubscriber<ResultEntity<GiftWallStarEntity>>(mContext,
                        new HttpOnNextListener<ResultEntity<GiftWallStarEntity>>() {
                            @Override
                            public void onNext(ResultEntity<GiftWallStarEntity> result) {
                                if (result.isSuccess()) {
                                    if (!TextUtils.isEmpty(result.getData().getTotalNum())){
                                        mGiftCount.setVisibility(View.VISIBLE);
                                        // Example: if getWeekGotNum is "12" and first appears at
                                        // index 5 of the formatted text, the span covers indices 5
                                        // to 7. indexOf takes the first match, so the same digits
                                        // earlier in the template would be colored instead.
                                        String items = String.format(ResourceUtils.getString(R.string.now_get_total), result.getData().getWeekGotNum());
                                        new XTextViewSetSpan(mGiftCount, items)
                                                .setForegroundColorSpan(
                                                        items.indexOf(result.getData().getWeekGotNum()),
                                                        items.indexOf(result.getData().getWeekGotNum()) + result.getData().getWeekGotNum().length(),
                                                        ResourceUtils.getColor(R.color.txt_yellow)
                                                )
                                                .show();
                                    }
                                }
                            }

                            // This handler does nothing, so after a failure mGiftCount stays as it
                            // was, hidden since initViews.
                            @Override
                            public void error(Throwable e) {

                            }
                        }, false));
    }

    /**
     * Updates only headwearList and the head tab label; the list reaches the recycler only when
     * the head tab is clicked.
     */
    public final void loadHeadwears(String userId) {
        RequestHelper.request( mContext,RetrofitClient.createService(BagApi.class).getHeadwearList(userId))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<BagItem<HeadwearEntity>>>>(mContext,
                        new HttpOnNextListener<ResultEntity<ListEntity<BagItem<HeadwearEntity>>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<BagItem<HeadwearEntity>>> result) {
                                if (result.isSuccess()){
                                    // A null list becomes an empty one, so the tab click can call
                                    // isEmpty safely. Before this response arrives headwearList is
                                    // an empty list, so the head tab shows a placeholder.
                                    headwearList = result.getData().getList();
                                    if (headwearList == null){
                                        headwearList = new ArrayList<>();
                                    }
                                    // A count is appended only for a non-empty list. Three items
                                    // give the tab text followed by " 3", and none gives the bare
                                    // tab text.
                                    mTabHead.setText(getString(R.string.tab_head)+
                                            (headwearList.isEmpty()?"":" "+headwearList.size()));
                                }else {
                                    // This is the only loader here that shows the server message
                                    // as a toast when a response is unsuccessful.
                                    XToast.showToast(result.getMsg());
                                }
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }, false));
    }

    /**
     * Fetches the fans list for userId and shows the horizontal fans recycler only when at least
     * one fan came back.
     */
    public final void loadFans(String userId) {
        RequestHelper.request( mContext,RetrofitClient.createService(FansApi.class).getFansList(1, userId))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<HotLoveUserEntity>>>(mContext,
                        new HttpOnNextListener<ResultEntity<ListEntity<HotLoveUserEntity>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<HotLoveUserEntity>> result) {
                                if (result.isSuccess()) {
                                    if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                                        mFansRecycler.setVisibility(View.GONE);
                                    }else {
                                        mFansRecycler.setVisibility(View.VISIBLE);
                                    }
                                    // Runs whether or not the list is empty, replacing whatever
                                    // the adapter held before.
                                    rankAdapter.setNewInstance(result.getData().getList());
                                }
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }, false));
    }

    /**
     * Unlike loadHeadwears, this both labels the tab and attaches mountAdapter to the shared
     * recycler, so mounts are what the recycler shows once they arrive.
     */
    public final void loadMounts(String userId) {
        RequestHelper.request( mContext,RetrofitClient.createService(BagApi.class).getMountsList(userId))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<BagItem<MountsEntity>>>>(mContext,
                        new HttpOnNextListener<ResultEntity<ListEntity<BagItem<MountsEntity>>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<BagItem<MountsEntity>>> result) {
                                if (result.isSuccess()){
                                    mountList = result.getData().getList();
                                    if (mountList == null){
                                        mountList = new ArrayList<>();
                                    }
                                    // The count is taken before the placeholder below is added, so
                                    // an empty list yields the bare label rather than " 1".
                                    mTabMount.setText(getString(R.string.tab_mount2)+
                                            (mountList.isEmpty()?"":" "+mountList.size()));
                                    mMountRecycler.setAdapter(mountAdapter);
                                    // an empty list still shows one placeholder item
                                    if (mountList.isEmpty()){
                                        mountList.add(new BagItem());
                                    }
                                    mountAdapter.setNewInstance(mountList);
                                }
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }, false));
    }

    /**
     * Fills the gift wall with the week's gifts. An empty or null list is replaced by one default
     * GiftEntity, so the wall always shows at least one cell.
     */
    public final void loadGifts(String userId) {
        RequestHelper.request( mContext,RetrofitClient.createService(UserApi.class).getWeekGiftWallList(userId))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<GiftEntity>>>(mContext,
                        new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<GiftEntity>> result) {
                                if (result.isSuccess()) {
                                    if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                                        List<GiftEntity> list = new ArrayList<>();
                                        list.add(new GiftEntity());
                                        wallAdapter.setNewInstance(list);
                                    }else {
                                        wallAdapter.setNewInstance(result.getData().getList());
                                    }
                                }
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }, false));
    }

    /**
     * Each of the six views wired in UserInfoFragment_ViewBinding forwards its click here.
     */
    @OnClick({R.id.info_tab_mount, R.id.info_tab_head, R.id.info_go_shop, R.id.info_wall, R.id.info_fans, R.id.ivMore})
    public void onViewClicked(View view) {
        // Returns before any action when XOnClickListener reports a fast repeat click. This check
        // is in addition to the binding's own debouncing.
        if (XOnClickListener.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.info_fans:
                // Opens the fans page in a PigWebDialog on the child fragment manager, with the
                // user id appended as a userId query parameter; user is set in init before any
                // click can arrive.
                PigWebDialog.getInstance(AppStateHolder.UrlConfig.fansUrl + "?userId=" + user.getUserId()).show(getChildFragmentManager(), "pig");
                break;

            case R.id.info_go_shop:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", AppStateHolder.UrlConfig.urlCoinShop);
                // The "title" extra is an int string-resource id, not a String.
                intent.putExtra("title", R.string.tab_shop);
                startActivity(intent);
                break;

            case R.id.info_tab_mount:
                // The selected tab gets 16dip, bold and yellow, and the other tab 14dip, normal
                // and white-60; the head branch mirrors this.
                mTabMount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTabHead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                mTabMount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTabHead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                mTabMount.setTextColor(ResourceUtils.getColor(R.color.txt_yellow));
                mTabHead.setTextColor(ResourceUtils.getColor(R.color.txt_white_60));
                // If the mount response has not yet arrived, mountList is empty and gets a placeholder.
                // After the first placeholder is added, the list is no longer empty, so the
                // placeholder is never duplicated.
                if (mountList.isEmpty()){
                    mountList.add(new BagItem());
                }
                // Both tabs share one recycler, so each click swaps the adapter instead of
                // toggling two recyclers.
                mMountRecycler.setAdapter(mountAdapter);
                mountAdapter.setNewInstance(mountList);
                break;

            case R.id.info_tab_head:
                mTabMount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mTabHead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                mTabMount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabHead.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                mTabMount.setTextColor(ResourceUtils.getColor(R.color.txt_white_60));
                mTabHead.setTextColor(ResourceUtils.getColor(R.color.txt_yellow));
                // Mirrors the mount branch. The first click with no headwear adds one placeholder,
                // and later clicks find the list non-empty until a response replaces it.
                if (headwearList.isEmpty()){
                    headwearList.add(new BagItem());
                }
                mMountRecycler.setAdapter(headAdapter);
                headAdapter.setNewInstance(headwearList);
                break;

            case R.id.info_wall:
            // The gift wall area and the more icon both open the same gift wall page for this
            // user.
            case R.id.ivMore:
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("url", AppStateHolder.UrlConfig.giftWallUrl + "?userId=" + user.getUserId());
                startActivity(i);
                break;
        }
    }
}
