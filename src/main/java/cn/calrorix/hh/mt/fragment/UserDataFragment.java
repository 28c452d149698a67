/*
 * Shows a user's profile page: up to three album photos in a grid and a list of profile groups,
 * each filled by its own network request on every resume. onActivityCreated reads the arguments
 * that newInstance stored. initClicks needs the photoAdapter that initViews creates, and init must
 * create photoList before the first loadPhotoAlbum call in onResume. The two response handlers
 * share photoLoaded and infoLoaded, so whichever one finishes second can show the empty view when
 * both the photos and the profile items came back empty.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserDataEntity;
import cn.calrorix.hh.base.net.model.UserDataListEntity;
import cn.calrorix.hh.mt.activity.BrowseActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.PhotoAlbumAdapter;
import cn.calrorix.hh.mt.adapter.UserDataAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.api.ActivityApiService;
import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomGridLayoutManager;

public class UserDataFragment extends BaseFragment {

    @BindView(R.id.recycler_view_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.recycler_view_info)
    RecyclerView mRvInfo;
    @BindView(R.id.rl_photo)
    RelativeLayout mRlPhoto;
    @BindView(R.id.view_photo)
    View mViewLinePhoto;
    @BindView(R.id.ll_empty_view)
    View mEmptyView;
    public UserDataAdapter infoAdapter;
    public PhotoAlbumAdapter photoAdapter;
    public String userId, userName;
    /**
     * Replaced by each successful profile response, then filtered in place by loadUserData.
     */
    public List<UserDataListEntity> infoList;
    public List<FeedAlbumEntity> photoList;
    /**
     * Each load flag is set by its own response handler, and both are cleared together only when
     * the empty view is shown. self is passed on to BrowseActivity.
     */
    public boolean photoLoaded, self, infoLoaded;
    public UserDataFragment() {

    }

    /**
     * The keys written here must match the ones read in onActivityCreated. Because they are stored
     * as fragment arguments, the framework restores them when it recreates the fragment.
     */
    public static UserDataFragment newInstance(String userId,String userName,boolean isSelf) {
        Bundle bundle = new Bundle();
        UserDataFragment fragment = new UserDataFragment();
        bundle.putString("userId", userId);
        bundle.putString("userName", userName);
        bundle.putBoolean("isSelf", isSelf);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_data;
    }


    @Override
    public void init() {
        super.init();
        //相册
        photoList = new ArrayList<>();
    }


    @Override
    public void initClicks() {
        super.initClicks();

        // photoAdapter is created in initViews, so this must run after the view exists;
        // onActivityCreated keeps that order.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes photoList, which holds at most three photos, so the browser
                // receives only the preview items that are shown.
                BrowseActivity.start(mContext, position,userId,userName,photoList,self,false);
            }
        });
    }

    @OnClick({R.id.rl_photo})
    public void onViewClickListener(View v) {
        switch (v.getId()) {
            case R.id.rl_photo:
                ((UserActivity) mActivity).setViewPagerItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void initViews() {
        // Three columns fit the at most three photos that loadPhotoAlbum keeps, so the preview
        // fills one row.
        mRvPhoto.setLayoutManager(new CustomGridLayoutManager(getContext(), 3));
        photoAdapter = new PhotoAlbumAdapter();
        mRvPhoto.setAdapter(photoAdapter);

        //用户资料
        infoAdapter = new UserDataAdapter();
        mRvInfo.setLayoutManager(new LinearLayoutManager(mContext));
        mRvInfo.setAdapter(infoAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userId = getArguments().getString("userId");
        userName = getArguments().getString("userName");
        self = getArguments().getBoolean("isSelf");
        // initClicks runs before init here. It only needs photoAdapter; the photoList that init
        // creates is read later, when an item is tapped.
        initClicks();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent again on every resume, so the page refreshes after the user
        // returns from another screen.
        loadPhotoAlbum(userId);
        loadUserData(userId);
    }


    /**
     * 相册
     *
     * @param userId
     */
    public final void loadPhotoAlbum(String userId) {
        // Cleared before the request so that a repeated resume does not append to the previous
        // result.
        photoList.clear();
        ActivityApiService service = RetrofitClient.createService(ActivityApiService.class);
        ProgressSubscriber<ResultEntity<ListEntity<FeedAlbumEntity>>> subscriber = new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<FeedAlbumEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<FeedAlbumEntity>> model) {
                // Runs for every response, including unsuccessful ones, before isSuccess is
                // checked.
                mEmptyView.setVisibility(View.GONE);
                if (model.isSuccess()) {
                    List<FeedAlbumEntity> list = model.getData().getList();
                    // Only the first three photos are kept. A list of five keeps indexes 0 to 2,
                    // while a list of exactly three goes to the else branch unchanged.
                    if (list != null && list.size() > 3) {
                        photoList.addAll(list.subList(0, 3));
                    } else if (list != null) {
                        // Reached for lists of three or fewer items; a null list adds nothing.
                        photoList.addAll(list);
                    }
                    photoLoaded = true;
                    photoAdapter.setNewInstance(photoList);
                    // When the server returned no photos, this hides the whole album section: the
                    // grid, its header and the divider.
                    if (list == null || list.isEmpty()) {
                        mRvPhoto.setVisibility(View.GONE);
                        mRlPhoto.setVisibility(View.GONE);
                        mViewLinePhoto.setVisibility(View.GONE);
                    }
                    // If the profile response has already arrived and both lists are empty, show
                    // the empty view and reset both flags. If it has not arrived yet,
                    // loadUserData's handler makes the same check when it does.
                    if ((photoList == null || photoList.size() == 0) && infoLoaded) {
                        if (infoList == null || infoList.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            photoLoaded = false;
                            infoLoaded = false;
                        }
                    }
                } else {
                    // On failure only the server message is shown, and photoLoaded keeps its
                    // earlier value.
                    XToast.showToast(model.getMsg());
                }

            }

            @Override
            public void error(Throwable ex) {

            }
        }, false);
        // Subscribing starts the request, and the result is delivered to the listener above.
        RequestHelper.request(mContext, service.getAlbumList(null, userId)).subscribe(subscriber);
    }

    /**
     * 个人资料
     */
    public void loadUserData(String userId) {
        FamilyService service = RetrofitClient.createService(FamilyService.class);
        ProgressSubscriber<ResultEntity<UserDataEntity>> subscriber = new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
            @Override
            public void onNext(ResultEntity<UserDataEntity> model) {
                if (model.isSuccess()) {
                    mEmptyView.setVisibility(View.GONE);
                    UserDataEntity data = model.getData();
                    // Filtering works on this list directly, through the iterators below.
                    infoList = data.getList();
                    // Example: a group whose item values are "" and "Beijing" keeps only the
                    // second item. A group with no items, or whose values are all null or empty
                    // (TextUtils.isEmpty is true for both), is removed.
                    Iterator<UserDataListEntity> iterator = infoList.iterator();
                    while (iterator.hasNext()) {
                        UserDataListEntity user = iterator.next();
                        List<UserDataListEntity.ChildItemsBean> child = user.getChildItems();
                        if (child == null || child.isEmpty()) {
                            iterator.remove();
                            continue;
                        }
                        if (child != null) {
                            Iterator<UserDataListEntity.ChildItemsBean> iterator1 = child.iterator();
                            while (iterator1.hasNext()) {
                                UserDataListEntity.ChildItemsBean childItemsBean = iterator1.next();
                                if (TextUtils.isEmpty(childItemsBean.getItemValue())) {
                                    iterator1.remove();
                                }
                            }
                            if (child.isEmpty()) {
                                iterator.remove();
                            }
                        }
                    }
                    // Set even when filtering left the list empty, so the album handler can still
                    // detect the empty case.
                    infoLoaded = true;
                    infoAdapter.setNewInstance(infoList);
                    // Mirrors the album handler's check: whichever response arrives second decides
                    // whether the empty view is shown.
                    if (photoLoaded) {
                        if (photoList == null || photoList.size() == 0) {
                            if (infoList == null || infoList.size() == 0) {
                                photoLoaded = false;
                                infoLoaded = false;
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    XToast.showToast(model.getMsg());
                }


            }

            @Override
            public void error(Throwable ex) {

            }
        }, false);
        // The profile is fetched by userId, and the listener above handles the response.
        RequestHelper.request(mContext, service.getProfile(userId)).subscribe(subscriber);
    }


}
