/*
 * Builds a user's profile screen: header, stats, medals, guards, photo wall, tabbed content and
 * the follow, chat and room actions, all filled from data fetched through UserPresenter and direct
 * Retrofit calls. onCreate binds views, initViews sets the hidden, transparent starting look,
 * initClicks wires listeners, and init reads the intent and starts the requests. The presenter
 * calls back into setUserInfo, setGuardList and setSwitchList. setUserInfo decides isSelf, then
 * loads the photo wall and builds the tab pager, so both depend on the user entity arriving first.
 * Adding to the photo wall runs picker result, TakePhotoHelper compression, ImageUploader upload,
 * complete(), then createPhotoWall. Bus events reload the profile or the wall.
 */
package cn.calrorix.hh.mt.activity;

import com.privobex.chat.activity.ReportActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.TakePhotoHelper;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.manager.OfficialManager;
import cn.calrorix.hh.base.net.model.ActivityMedalEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.IntKeyValueEntity;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.base.utils.StorageUtils;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.weight.GrayImageView;
import cn.calrorix.hh.mt.adapter.PhoneWallAdapter;
import cn.calrorix.hh.mt.adapter.UserGuardAdapter;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.BrowseWallFragment;
import cn.calrorix.hh.mt.fragment.UserDataFragment;
import cn.calrorix.hh.mt.fragment.UserInfoFragment;
import cn.calrorix.hh.mt.fragment.UserLineFragment;
import cn.calrorix.hh.mt.fragment.UserSkillFragment;
import cn.calrorix.hh.mt.widget.AppBarStateChangeListener;
import cn.calrorix.hh.mt.widget.MViewPager;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.SkillOrderFragment;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import album.PhotoPicker;

import app.api.ActivityApiService;
import app.api.NobilityApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import presenter.UserPresenter;
import presenter.UserView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XStringUtils;
import x.lib.utils.XAppUtils;
import x.lib.utils.XArithUtil;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XSystemUtil;
import x.lib.view.image.round.CustomRoundAngleImageView;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.viewtext.XTextViewSetSpan;

public class UserActivity extends BaseActivity implements UserView, ImageUploader.ImageUploadListener {
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.user_avatar_bar)
    ImageView mAvatarBar;
    @BindView(R.id.user_user_bar)
    TextView mNameBar;
    @BindView(R.id.user_back)
    ImageView mBackIcon;
    @BindView(R.id.fl_avatar)
    FrameLayout mFlAvatar;
    @BindView(R.id.user_avatar)
    ImageView mAvatar;
    @BindView(R.id.user_sex)
    TextView mTvSex;
    @BindView(R.id.user_frame)
    View mFrameView;
    @BindView(R.id.user_more)
    ImageView mMoreIcon;

    @BindView(R.id.user_bar)
    View mBar;
    @BindView(R.id.user_name)
    TextView mTvName;
    @BindView(R.id.user_no)
    TextView mTvNo;
    @BindView(R.id.user_auth_icon)
    ImageView mAuthIcon;
    @BindView(R.id.user_star_level)
    TextView mTvStarLevel;
    @BindView(R.id.user_level)
    GrayImageView mIvLevel;
    @BindView(R.id.user_charm)
    TextView mTvCharm;
    @BindView(R.id.user_rich)
    TextView mTvRich;
    @BindView(R.id.user_online)
    TextView mTvOnline;
    @BindView(R.id.ll_medal)
    LinearLayout mLlMedal;
    @BindView(R.id.iv_medal)
    ImageView mIvMedal;
    @BindView(R.id.ll_guard)
    LinearLayout mLlGuard;
    @BindView(R.id.rv_guard)
    RecyclerView mRvGuard;
    @BindView(R.id.user_intro)
    TextView mTvIntro;
    @BindView(R.id.user_fans)
    TextView mTvFans;
    @BindView(R.id.user_focus)
    TextView mTvFocus;
    @BindView(R.id.user_photo_wall)
    RecyclerView wallRecycleView;
    @BindView(R.id.iv_add_photo_wall)
    ImageView mIvAddPhotoWall;
    @BindView(R.id.user_wall_pager)
    ViewPager2 mWallPager;

    @BindView(R.id.user_control)
    View mControlView;
    @BindView(R.id.user_add_feed)
    View userAddFeed;
    @BindView(R.id.user_add_focus)
    View userAddFocus;
    @BindView(R.id.user_add_focus_txt)
    TextView mTvAddFocus;
    @BindView(R.id.user_chat)
    View userChat;

    @BindView(R.id.user_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.user_pager)
    MViewPager mViewPager;
    @BindView(R.id.user_lover_avatar)
    ImageView mLoverAvatar;
    @BindView(R.id.user_lover_bg)
    View mLoverView;
    @BindView(R.id.fl_room_border)
    FrameLayout mFlRoomBorder;
    @BindView(R.id.rl_go_chat)
    View rlGoChat;
    @BindView(R.id.user_chat_iv)
    CustomRoundAngleImageView userChatIv;
    @BindView(R.id.user_chat_txt)
    TextView mTvChat;
    @BindView(R.id.user_chat_room)
    TextView userChatRoom;
    @BindView(R.id.user_noble_icon)
    ImageView mNobleIcon;
    @BindView(R.id.user_family)
    TextView mFamily;

    /**
     * Profile returned by the presenter; assigned in setUserInfo and read by most click handlers,
     * so it is null until the first load returns.
     */
    private UserEntity mUserEntity;
    /**
     * Profile owner id: the USER_ID extra, or the logged-in user's id from the local DAO when that
     * extra is missing or empty.
     */
    private String mUserId;
    /**
     * True when the loaded profile belongs to the logged-in user; computed in setUserInfo and
     * false before it runs, which drives the edit/more icon, upload controls and the feed button.
     */
    private boolean isSelf;
    private String mUserName;
    /**
     * Line count of the intro text measured after layout; used to expand the intro when it is
     * tapped.
     */
    private int mIntroLintCount = 0;

    /**
     * Fragment currently shown in the user_frame container; switchContent hides it before showing
     * the next one.
     */
    private Fragment mFragment;
    private UserPresenter mUserPresenter;
    /**
     * Sex badge icons; their bounds are set in initViews because setCompoundDrawables draws with
     * the drawable's own bounds.
     */
    private Drawable female, male;

    /**
     * Created only in setUserInfo for the owner's own profile; the photo-wall result (request 101)
     * compresses through it.
     */
    private TakePhotoHelper mTakePhotoHelper;
    /**
     * The add button refuses a new photo once mWallList holds exactly this many entries.
     */
    private final int MAX_PHOTO_WALL_SIZE = 16;

    /**
     * Live list shared by the thumbnail adapter and every BrowseWallFragment; getPhotoWall
     * replaces it on each load and createPhotoWall appends to it.
     */
    private List<PhotoWallEntity> mWallList;
    /**
     * Backing list read by mStateAdapter; it must be changed before setAdapter is called again so
     * the pager sees the new pages.
     */
    private List<BrowseWallFragment> mBrowFragmentList;

    // 初始页签下标
    private int mComeFromCursor;


    private PhoneWallAdapter mWallAdapter;
    private FragmentStateAdapter mStateAdapter;

    // 是否能看粉丝
    private boolean mIsFansCanView;
    // 是否能看关注
    private boolean mIsFocusCanView;
    /**
     * Last value passed to checkLineData, reapplied when the owner switches tabs so the add-feed
     * control follows the selected page.
     */
    private boolean mIsLineEmpty;
    /**
     * startCompress is a no-op; onError closes the loading dialog opened in onActivityResult;
     * result uploads only the compressed path, with this activity as the upload listener.
     */
    private TakePhotoHelper.TakePhotoCallback mTakeListener = new TakePhotoHelper.TakePhotoCallback() {
        @Override
        public void startCompress() {

        }

        @Override
        public void onError(Throwable e) {
            XToast.showToast(R.string.photo_upload_faild);
            dismissLoadingDialog();
        }

        @Override
        public void result(String ori, String compress) {
            ImageUploader.upload(mContext, compress, UserActivity.this);
        }
    };


    /**
     * Registers an uploaded image URL on the server and adds the returned entry to the wall
     * without reloading the whole list.
     */
    private void createPhotoWall(String url) {
        RequestHelper.request(mContext, RetrofitClient.createService(ActivityApiService.class).addPhotoWall(url))
                .subscribe(new ProgressSubscriber<ResultEntity<PhotoWallEntity>>(mContext, new HttpOnNextListener<ResultEntity<PhotoWallEntity>>() {
                    @Override
                    public void onNext(ResultEntity<PhotoWallEntity> apiResult) {
                        if (apiResult.isSuccess()) {
                            XToast.showToast(getString(R.string.photo_review_ing));
                            mWallList.add(apiResult.getData());
                            // The adapter already holds mWallList, so notifying the last index is
                            // enough to show the new thumbnail.
                            mWallAdapter.notifyItemInserted(mWallList.size() - 1);

                            // Page count before the new photo is reflected, because the fragment
                            // list has not been touched yet.
                            int mWallSize = mBrowFragmentList.size();
                            // 只有头像占位时，移除占位，把刚加上的add进去
                            if (mWallSize == 1 && !mBrowFragmentList.get(0).isWallPhoto()) {
                                mBrowFragmentList.remove(0);
                                // The new page gets the live mWallList at index 0 and a true flag,
                                // where the avatar placeholder was built with false.
                                mBrowFragmentList.add(BrowseWallFragment.newInstance(mWallList, 0, mUserId, mUserName, true, isSelf));
                                // Setting the adapter again makes ViewPager2 drop the old
                                // placeholder page and read the changed list.
                                mWallPager.setAdapter(mStateAdapter);
                            } else {
                                // Rebuilds one page per photo. Example: 3 photos and 3 pages;
                                // after the add mWallList has 4, so 4 pages are built and index 3,
                                // the new photo, is selected.
                                mBrowFragmentList.clear();
                                for (int i = 0; i < mWallList.size(); i++) {
                                    mBrowFragmentList.add(BrowseWallFragment.newInstance(mWallList, i, mUserId, mUserName, true, isSelf));
                                }
                                mWallPager.setAdapter(mStateAdapter);
                                mWallPager.setCurrentItem(mBrowFragmentList.size() - 1);
                                mWallPager.setUserInputEnabled(true);
                            }

                        } else {
                            // On a failed result the server message is shown and both lists stay
                            // unchanged.
                            XToast.showToast(apiResult.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        XToast.showToast(e.getMessage());
                    }
                }));
    }

    /**
     * Upload failed: only the loading dialog is closed; nothing is added to the wall.
     */
    @Override
    public void failed(String err) {
        dismissLoadingDialog();
    }

    @Override
    public void progress(double val) {

    }

    /**
     * The local path is not needed here; only the remote URL is registered with the server.
     */
    @Override
    public void complete(String path, String url) {
        dismissLoadingDialog();
        createPhotoWall(url);
    }

    /**
     * Order matters: views must be bound before initViews touches them, initViews creates
     * mWallAdapter before initClicks attaches its listener, and init runs last because its
     * callbacks fill those views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        ImmersionBar.with(this).transparentStatusBar().init();
        initViews();
        initClicks();
        init();
    }

    @Override
    public void init() {
        mUserPresenter = new UserPresenter(this, this);
        // COME_FROM picks the tab initPager selects first; it defaults to 0 when absent.
        mUserId = getIntent().getStringExtra("USER_ID");
        mComeFromCursor = getIntent().getIntExtra("COME_FROM", 0);
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        }
        // Profile, guards and noble icon are requested in parallel; the photo wall and tabs wait
        // for setUserInfo.
        mUserPresenter.loadUserInfo(mUserId);
        mUserPresenter.loadGuards(mUserId, 1, 4);
        getNoble();
    }

    /**
     * Shows the noble icon only when the response has data and a non-empty icon URL; otherwise the
     * icon is hidden. No error override is given, so failures leave the icon as it is.
     */
    private void getNoble() {
        RequestHelper.request(this, RetrofitClient.createService(NobilityApi.class).getNobilityPrivilege(mUserId))
                .subscribe(new ProgressApiSubscriber<ResultEntity<NobilityPrivilegeData>>(this, new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
                    @Override
                    public void onSuccess(ResultEntity<NobilityPrivilegeData> apiResult) {
                        super.onSuccess(apiResult);
                        if (apiResult.getData() != null && !XStringUtils.isEmptyStr(apiResult.getData().icon)) {
                            mNobleIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(apiResult.getData().icon, mNobleIcon);
                        } else {
                            mNobleIcon.setVisibility(View.GONE);
                        }
                    }

                }));
    }


    // 获取用户照片墙数据
    private void getPhotoWall(String userId) {
        // Fresh lists on every load, so pages from an earlier load are not mixed with the new
        // ones.
        mWallList = new ArrayList<>();
        mBrowFragmentList = new ArrayList<>();
        // setUserInfo passes null here for the owner's own profile, while the PHOTO_WALL event
        // passes mUserId.
        RequestHelper.request(mContext, RetrofitClient.createService(ActivityApiService.class).getPhotoWallList(userId))
                .subscribe(new ProgressSubscriber<ResultEntity<List<PhotoWallEntity>>>(mContext, new HttpOnNextListener<ResultEntity<List<PhotoWallEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<PhotoWallEntity>> t) {
                        if (t.isSuccess()) {
                            if (t.getData() != null) {
                                mWallList.addAll(t.getData());
                            }
                            // The adapter takes the live list object, which lets createPhotoWall's
                            // later appends show through notifyItemInserted.
                            mWallAdapter.setNewInstance(mWallList);
                            // Only the owner gets the add-photo button.
                            mIvAddPhotoWall.setVisibility(isSelf ? View.VISIBLE : View.GONE);
                            if (null == t.getData() || t.getData().size() == 0) {
                                // 没有照片的情况,默认用头像
                                List<PhotoWallEntity> photoWallEntities = new ArrayList<>();
                                PhotoWallEntity photoWallEntity = new PhotoWallEntity();
                                // The avatar comes from mUserEntity, which setUserInfo assigns
                                // before calling this method. This single page keeps the thumbnail
                                // list empty; createPhotoWall detects it through isWallPhoto() on
                                // the first fragment.
                                photoWallEntity.setUrl(mUserEntity.getUserAvatar());
                                photoWallEntity.setStatus(1);
                                photoWallEntities.add(photoWallEntity);
                                BrowseWallFragment fragment = BrowseWallFragment.newInstance(photoWallEntities, 0, mUserId, mUserName, false, isSelf);
                                mBrowFragmentList.add(fragment);
                            } else {
                                // One page per photo, each given the full list and its own index.
                                for (int i = 0; i < t.getData().size(); i++) {
                                    mBrowFragmentList.add(BrowseWallFragment.newInstance(mWallList, i, mUserId, mUserName, true, isSelf));
                                }
                            }

                            // A new adapter per load; it returns the stored fragment instances by
                            // position rather than creating them, so the page list fully decides
                            // what is shown.
                            mStateAdapter = new FragmentStateAdapter(UserActivity.this) {
                                @NonNull
                                @Override
                                public Fragment createFragment(int position) {
                                    return mBrowFragmentList.get(position);
                                }

                                @Override
                                public int getItemCount() {
                                    return mBrowFragmentList.size();
                                }
                            };
                            mWallPager.setAdapter(mStateAdapter);
                            // Jumps to the first page without the smooth-scroll animation.
                            mWallPager.setCurrentItem(0, false);
                        }
                    }

                    // Load errors are ignored; the pager keeps whatever it showed before.
                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    @Override
    public void initViews() {
        // Starting look for the expanded header: transparent bar with no avatar or name in it; the
        // collapse listener in initClicks switches these.
        mBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        mBackIcon.setImageResource(R.drawable.icon_user_back_white);
        mAvatarBar.setVisibility(View.GONE);
        mNameBar.setVisibility(View.GONE);
        // The avatar frame is disabled and given an empty click listener, so tapping the avatar
        // does nothing.
        mFlAvatar.setEnabled(false);
        mFlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBar.getLayoutParams();
        // The status bar is made transparent in onCreate, so the top bar is pushed down by its
        // height to avoid overlapping it.
        layoutParams.topMargin = XAppUtils.getStatusBarHeight(this);

        female = ResourceUtils.getDrawable(R.drawable.ic_me_female);
        female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());

        male = ResourceUtils.getDrawable(R.drawable.ic_me_male);
        male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());

        // Header and bottom controls stay invisible until setUserInfo has data to show.
        mAppBarLayout.setVisibility(View.INVISIBLE);
        mControlView.setVisibility(View.INVISIBLE);

        wallRecycleView.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Starts with no data; getPhotoWall supplies the list.
        mWallAdapter = new PhoneWallAdapter(null);
        wallRecycleView.setAdapter(mWallAdapter);

        // Keeps one page on each side of the current wall photo alive.
        mWallPager.setOffscreenPageLimit(1);

        // 抬起时转交给守护栏处理点击
        mRvGuard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mLlGuard.performClick();
                }
                // Returning false leaves the RecyclerView's own touch and scroll handling intact
                // while the tap on release opens the guard screen.
                return false;
            }
        });
    }

    /**
     * A new layout manager and adapter are set on every call; the empty view shows when the list
     * is empty.
     */
    @Override
    public void setGuardList(List<GuardEntity> guards) {
        mRvGuard.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        UserGuardAdapter guardAdapter = new UserGuardAdapter();
        mRvGuard.setAdapter(guardAdapter);
        guardAdapter.setEmptyView(R.layout.layout_empty_user_guard);
        // Pads a non-empty list shorter than 4 with GuardEntity(1) fillers, added into the passed
        // list itself. Example: 2 guards, loop runs 4 - 2 = 2 times, 4 items. Empty lists stay
        // empty so the empty view appears, and lists of 4 or more are left as they are.
        if (null != guards && guards.size() < 4 && guards.size() != 0) {
            int size = guards.size();
            for (int i = 0; i < 4 - size; i++) {
                guards.add(new GuardEntity(1));
            }
        }
        guardAdapter.setNewInstance(guards);
    }

    /**
     * Reads two privacy switches; types it does not know are skipped, and fields keep their
     * earlier values (false by default) when a type is absent.
     */
    @Override
    public void setSwitchList(List<UserSwitchEntity> switches) {
        if (null != switches) {
            for (UserSwitchEntity switchEntity : switches) {
                if (switchEntity.getType() == 1101) {
                    // Type 1101 is inverted: status 1 makes the follow list not viewable, any
                    // other status makes it viewable.
                    mIsFocusCanView = switchEntity.getSwitchStatus() == 1 ? false : true;
                }
                if (switchEntity.getType() == 1102) {
                    // Type 1102 is direct: only status 1 makes the fans list viewable.
                    mIsFansCanView = switchEntity.getSwitchStatus() == 1 ? true : false;
                }
            }
        }
    }

    @Override
    public void initClicks() {
        // On one's own profile the icon opens settings; on another user's profile it opens an
        // options list.
        mMoreIcon.setOnClickListener(v -> {
            if (isSelf) {
                startActivity(new Intent(mContext, UserSetActivity.class));
            } else {

                List<IntKeyValueEntity> temp = new ArrayList<>();
                // Official accounts get four moderation options ahead of the two common ones.
                if (GreenDaoManager.getInstance().getUserDao().getIsOfficial() == 1) {
                    temp.add(new IntKeyValueEntity(1, getString(R.string.user_banned)));
                    temp.add(new IntKeyValueEntity(2, getString(R.string.reset_user)));
                    temp.add(new IntKeyValueEntity(3, getString(R.string.reset_avatar)));
                    temp.add(new IntKeyValueEntity(4, getString(R.string.reset_sign)));
                }
                temp.add(new IntKeyValueEntity(5, getString(R.string.blacklist)));
                temp.add(new IntKeyValueEntity(6, getString(R.string.report)));

                OptionsDialog optionsDialog = new OptionsDialog<IntKeyValueEntity>(mContext) {
                    @Override
                    public void option(int pos) {
                        if (!checkLogin()) {
                            return;
                        }
                        // Dispatches on the entry's key, not its position, because the list length
                        // varies. Example: for a non-official viewer position 0 holds key 5
                        // (blacklist) and position 1 holds key 6 (report).
                        switch (temp.get(pos).getKey()) {
                            case 1:
                                OfficialManager.getInstance(mContext).banUser(mUserId, mUserEntity.getUserAvatar(), mUserEntity.getUserName());
                                break;
                            case 2:
                                OfficialManager.getInstance(mContext).resetUser(mUserId, mUserEntity.getUserName());
                                break;
                            case 3:
                                OfficialManager.getInstance(mContext).resetAvatar(mUserId, mUserEntity.getUserName());
                                break;
                            case 4:
                                OfficialManager.getInstance(mContext).resetSign(mUserId, mUserEntity.getUserName());
                                break;

                            case 5:
                                mUserPresenter.requestBlack(mUserId);
                                break;
                            case 6:
                                Intent intent = new Intent(mContext, ReportActivity.class);
                                intent.putExtra("USER_ID", mUserId);
                                UserActivity.this.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                };
                optionsDialog.setTitleVisibility(false);
                optionsDialog.setData(temp);
                optionsDialog.show();
            }
        });
        // 监听AppBarLayout折叠状态，切换顶部栏样式
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                super.onOffsetChanged(appBarLayout, offset);
                if (Math.abs(offset) < appBarLayout.getTotalScrollRange()) {
                    // Fades the top bar as the header collapses. The ints divide first: range 600
                    // gives 600 / 100 = 6, offset -300 gives -300 / 6 = -50, times 0.01f is -0.5,
                    // so alpha is 1 - 0.5 = 0.5. Alpha therefore moves in steps of 0.01.
                    float alpha = 1 - Math.abs(offset / (appBarLayout.getTotalScrollRange() / 100) * 0.01f);
                    mBar.setAlpha(alpha);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Fully collapsed: solid bar and status bar colour with the small avatar and name
                // shown, and alpha forced to 1 because the offset branch above skips the
                // full-range offset. Every other state goes back to the transparent look.
                if (state == State.COLLAPSED) {
                    ImmersionBar.with(UserActivity.this)
                            .statusBarDarkFont(false)
                            .statusBarColor(R.color.bg181818)
                            .init();

                    mBar.setBackgroundColor(ResourceUtils.getColor(R.color.bg181818));
                    mNameBar.setVisibility(View.VISIBLE);
                    mAvatarBar.setVisibility(View.VISIBLE);
                    mBackIcon.setImageResource(R.drawable.icon_user_back_white);

                    mMoreIcon.setImageResource(isSelf ? R.drawable.icon_edit_white : R.drawable.icon_more_white);
                    mBar.setAlpha(1);
                } else {
                    ImmersionBar.with(UserActivity.this)
                            .statusBarDarkFont(false)
                            .transparentStatusBar()
                            .init();
                    mBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    mNameBar.setVisibility(View.GONE);
                    mAvatarBar.setVisibility(View.GONE);
                    mBackIcon.setImageResource(R.drawable.icon_user_back_white);

                    mMoreIcon.setImageResource(isSelf ? R.drawable.icon_edit_white : R.drawable.icon_more_white);
                }
            }
        });

        mWallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a thumbnail selects the same index in the large pager.
                mWallPager.setCurrentItem(position);
            }
        });

        mWallPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the thumbnail strip in step with swipes so the two views select the same
                // index.
                wallRecycleView.scrollToPosition(position);
                mWallAdapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Builds the four lower tabs; it runs on each setUserInfo, so every profile reload sets a new
     * adapter on the pager.
     */
    private void initPager() {
        String[] titles = {
                getString(R.string.tab_info),
                getString(R.string.tab_feed),
                getString(R.string.tab_dynamic),
                getString(R.string.tab_skill),
        };

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for positions without a fragment already
                // in the FragmentManager, so these factories run once per position while those
                // fragments live.
                if (position == 0) {
                    // 个人资料
                    return UserDataFragment.newInstance(mUserId, mUserEntity.getUserName(), isSelf);
                } else if (position == 1) {
                    // The tab at position 1 is created once from the entity current at that time
                    // and reused afterwards.
                    if (null == mUserInfoFragment) {
                        mUserInfoFragment = UserInfoFragment.newInstance(mUserEntity);
                    }
                    return mUserInfoFragment;

                } else if (position == 2) {
                    return UserLineFragment.newInstance(mUserEntity);
                } else {
                    return UserSkillFragment.newInstance(mUserEntity);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabTitleAdapter adapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int index) {
                // Tab taps move the pager; ViewPagerHelper.bind below moves the indicator when the
                // user swipes.
                mViewPager.setCurrentItem(index);
            }
        };
        adapter.setColors(R.color.txt_white_60, R.color.txt_white);
        adapter.setTextSize(14, 16);
        // A zero-size, transparent indicator, so the selected tab shows only through its text
        // colour and size.
        adapter.setIndicatorSize(0, 0, 0);
        adapter.setIndicatorColors(R.color.transparent);

        commonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        mViewPager.setCurrentItem(0);

        // Registered before the final setCurrentItem, so a non-zero starting tab also triggers
        // onPageSelected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reapplies the stored feed-empty flag for the newly selected tab.
                if (isSelf) {
                    // 自己
                    checkLineData(mIsLineEmpty);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(mComeFromCursor);
    }

    /**
     * Medal views added by setMedal, tracked so a later call removes only these and leaves the
     * container's other children alone.
     */
    private final List<View> mMedalViews = new ArrayList<>();

    private void setMedal(List<String> arr) {
        // 显示用户的活动勋章
        for (View old : mMedalViews) {
            mLlMedal.removeView(old);
        }
        mMedalViews.clear();
        // The container is hidden when the id list is null or empty. Ids with no known medal or no
        // image are skipped below, so the container can be visible with none added.
        mLlMedal.setVisibility(arr == null || arr.size() == 0 ? View.GONE : View.VISIBLE);
        if (arr != null && arr.size() != 0) {
            for (int i = 0; i < arr.size(); i++) {
                String id = arr.get(i);
                ActivityMedalEntity medal = MedalManager.getInstance().getActivityMedal(id);
                if (medal != null && !TextUtils.isEmpty(medal.getLevelImg())) {
                    ImageView medalView = new ImageView(mContext);
                    // Height fixed at 20dp and width wrapping the image, with a 4dp gap on the
                    // left of each medal.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(BaseApp.getInstance(), 20));
                    params.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
                    medalView.setLayoutParams(params);
                    medalView.setScaleType(ImageView.ScaleType.CENTER);
                    medalView.setId(View.generateViewId());
                    ImageLoader.loadImage(medal.getLevelImg(), medalView);
                    mLlMedal.addView(medalView);
                    mMedalViews.add(medalView);
                }
            }
        }
    }

    /**
     * ButterKnife sends clicks from the listed views here, and the switch below picks the action
     * by view id.
     */
    @OnClick({2131365248, 2131365242, 2131365243, 2131365258, 2131365259, 2131365250, 2131365299, 2131365251,
            2131364330, 2131363329, 2131363500, 2131365266})
    public void onViewClicked(View view) {
        // A tap that follows another too quickly is dropped, so one tap cannot open two screens.
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_go_chat:
                // First try without a password; getRoomInfo asks for one if the room needs it.
                getRoomInfo(mUserEntity.getRtcRoom().getRoomId(), null, false);
                break;
            case R.id.ll_guard:
                Intent guardIntent = new Intent(UserActivity.this, IntimacyActivity.class);
                guardIntent.putExtra("isSelf", isSelf);
                guardIntent.putExtra("USER_ID", mUserId);
                guardIntent.putExtra("USER_NAME", mUserName);
                guardIntent.putExtra("USER_AVATAR", mUserEntity.getUserAvatar());
                guardIntent.putExtra("headwear", mUserEntity.getHeadwear());
                startActivity(guardIntent);
                break;
            case R.id.user_fans:
            case R.id.user_focus:
                if (!checkLogin()) {
                    return;
                }
                Intent intent = new Intent(mContext, FansFollowActivity.class);
                // Type 1 opens the fans list and 0 the follow list, both for this profile's user.
                if (view.getId() == R.id.user_fans) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 0);
                }
                intent.putExtra("USER_ID", mUserId);
                startActivity(intent);
                break;
            case R.id.user_back:
                onBackPressed();
                break;
            case R.id.user_add_feed:
                // 拍视频 or 拍照
                showTakePhoto();
                break;
            case R.id.iv_add_photo_wall:
                // 添加照片墙
                if (null == mWallList || mWallList.size() != MAX_PHOTO_WALL_SIZE) {
                    PhotoPicker.create(this, false, StorageUtils.getAlbumSetting())
                            .start(101);
                } else {
                    XToast.showToast(getString(R.string.photo_is_max_tips));
                }
                break;
            case R.id.user_add_focus:
                if (!checkLogin()) {
                    return;
                }
                if (mUserEntity == null) {
                    return;
                }
                // Once following, the same button opens a private chat; otherwise it sends a
                // follow request, and followUser updates the state on success.
                if (mUserEntity.getIsFollower() == 1) {
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE,
                            mUserEntity.getUserId(), mUserEntity.getUserName(), 0L);
                } else {
                    mUserPresenter.requestFollow(mUserId);
                }

                break;
            case R.id.user_chat:
                if (!checkLogin()) {
                    return;
                }
                if (mUserEntity == null) {
                    return;
                }
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE,
                        mUserEntity.getUserId(), mUserEntity.getUserName(), 0L);
                break;
            case R.id.user_lover_bg:
                if (mUserEntity.getCoupleUserInfoVO() != null) {
                    // The two user ids are ordered by getIsMarrySender: with 1 this profile's user
                    // goes first and the partner second; otherwise the partner goes first.
                    LoversHomeActivity.start(mContext, mUserEntity.getCoupleUserInfoVO().getIsMarrySender() == 1 ? mUserId : mUserEntity.getCoupleUserInfoVO().getCoupleUserId(), mUserEntity.getCoupleUserInfoVO().getIsMarrySender() == 1 ? mUserEntity.getCoupleUserInfoVO().getCoupleUserId() : mUserId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the owner sees the add-feed control, and only while tab index 2 (UserLineFragment in
     * initPager) is selected and the feed is not empty. The flag is stored for later tab changes.
     */
    public void checkLineData(boolean isEmpty) {
        if (!isSelf) {
            return;
        }
        mIsLineEmpty = isEmpty;
        if (mViewPager.getCurrentItem() == 2 && !isEmpty) {
            mControlView.setVisibility(View.VISIBLE);
            userAddFeed.setVisibility(View.VISIBLE);
        } else {
            mControlView.setVisibility(View.GONE);
            userAddFeed.setVisibility(View.GONE);
        }
    }

    @Override
    public void bye() {
        finish();
    }

    /**
     * Enters a voice room in up to two steps. Without needPwd, a room that needs a password opens
     * a dialog that calls this again with the typed password and needPwd true. That second call
     * starts the room as soon as the request succeeds.
     */
    @Override
    public void getRoomInfo(String roomId, String pwd, boolean needPwd) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getRoomInfo(roomId, pwd))
                .subscribe(new ProgressSubscriber<ResultEntity<RoomInfoEntity>>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> apiResult) {
                        if (apiResult.isSuccess()) {
                            if (apiResult.getData().isNeedPass()) {
                                if (!needPwd) {
                                    InputRoomPwdDialog inputRoomPwdDialog = new InputRoomPwdDialog(mContext);
                                    // The lambda's pwd is the dialog's input and shadows the
                                    // method parameter.
                                    inputRoomPwdDialog.setConfirmClickListener((dialog, pwd) -> getRoomInfo(roomId, pwd, true)
                                    ).show();
                                } else {
                                    ((BaseActivity) mContext).startAudioRoom(apiResult.getData());
                                }
                            } else {
                                ((BaseActivity) mContext).startAudioRoom(apiResult.getData());
                            }
                        } else {
                            // A failed result shows the server message; network errors below are
                            // ignored.
                            XToast.showToast(apiResult.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return nothing; only RESULT_OK results are handled.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // 本地相册
                Photo photo = data.getParcelableExtra("keyOfEasyPhotosResult");
                // 上传图片
                showLoadingDialog();
                mTakePhotoHelper.compressImage(photo.path);
            } else if (requestCode == 102) {
                // Request 102 is the single video from showTakePhoto, published as feed type 30.
                Photo photo = data.getParcelableExtra("keyOfEasyPhotosResult");
                Intent pubIntent = new Intent(mContext, PublishActivity.class);
                pubIntent.putExtra("FEED_TYPE", 30);
                pubIntent.putExtra("PUBLISH_PATH", photo);
                startActivity(pubIntent);
            } else if (requestCode == 103) {
                // 选择图片返回
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResultArrayList");
                Intent pubIntent = new Intent(mContext, PublishActivity.class);
                pubIntent.putExtra("FEED_TYPE", 20);
                pubIntent.putExtra("PUBLISH_PATH", photos);
                startActivity(pubIntent);
            }
        }
    }


    /**
     * Offers two publishing choices: one video (request 102) or up to nine photos (request 103),
     * both handled in onActivityResult.
     */
    private void showTakePhoto() {
        new TakeOptionDialog(mContext) {
            @Override
            public void optionOne() {
                PhotoPicker.create(UserActivity.this, false, StorageUtils.getAlbumSetting())
                        .fileProvider("com.csh.chat.app.FileProvider")
                        .count(1)
                        .filter("video")
                        .start(102);
            }

            @Override
            public void optionTwo() {
                PhotoPicker.create(UserActivity.this, false, StorageUtils.getAlbumSetting())
                        .fileProvider("com.csh.chat.app.FileProvider")
                        .count(9)
                        .start(103);
            }
        }.setOptions(getString(R.string.title_line_video), getString(R.string.title_line_photo)).show();
    }

    // 关注成功之后
    @Override
    public void followUser() {
        XToast.showToastImage(getString(R.string.focus_success), R.drawable.icon_toast_success);
        // Marking the local entity as followed makes the next tap on the focus button open a chat
        // instead of following again.
        mUserEntity.setIsFollower(1);
        mTvAddFocus.setText(getString(R.string.user_gift));
    }

    @Override
    public void setUserInfo(UserEntity mUserEntity) {
        // Assigned before the null check, so a null result clears the previous profile and leaves
        // the rest of the screen unchanged.
        this.mUserEntity = mUserEntity;

        if (mUserEntity == null) {
            return;
        }
        mTvOnline.setVisibility(mUserEntity.getIsOnline() == 1 ? View.VISIBLE : View.GONE);

        // 判断是否为本人
        isSelf = mUserEntity.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());
        if (!isSelf) {
            // 请求用户开关列表
            mUserPresenter.loadSwitches(mUserId);
        }
        mUserName = mUserEntity.getUserName();
        // Runs after isSelf and mUserName are set because the wall pages are built with them.
        getPhotoWall(isSelf ? null : mUserId);
        mAppBarLayout.setVisibility(View.VISIBLE);
        // Hidden here first; its final visibility is set further down from isSelf.
        mControlView.setVisibility(View.GONE);

        if (mUserEntity.getRtcRoom() == null) {
            rlGoChat.setVisibility(View.GONE);

        } else {
            rlGoChat.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(mUserEntity.getRtcRoom().getRoomCover(), userChatIv, ImageLoader.coverOptions());
            userChatRoom.setText(mUserEntity.getRtcRoom().getRoomName());
            // The room border is loaded as a drawable at the L25 dimension and shown behind the
            // room entry; without a border URL the frame is hidden.
            if (mUserEntity.getRtcRoom() != null && !TextUtils.isEmpty(mUserEntity.getRtcRoom().getRoomBorder())) {
                mFlRoomBorder.setVisibility(View.VISIBLE);
                ImageLoader.loadDrawable(mContext, mUserEntity.getRtcRoom().getRoomBorder(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        mFlRoomBorder.setBackground(drawable);
                    }
                }, getResources().getDimensionPixelSize(x.lib.R.dimen.L25));
            } else {
                mFlRoomBorder.setVisibility(View.GONE);
            }
        }

        if (mUserEntity != null && mUserEntity.getMedal() != null) {
            mIvMedal.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mUserEntity.getMedal().getMedalImage(), mIvMedal);
        } else {
            mIvMedal.setVisibility(View.GONE);
        }

        // Built after mUserEntity and isSelf are set, since the tab fragments read both.
        initPager();

        // Stat text is the scaled count, a newline, then the label; the white, 16-size, bold span
        // covers everything before the label. Example: "128\nFans" has length 8, minus the
        // 4-letter label gives 4, styling "128\n".
        String strFans = XArithUtil.scale(mUserEntity.getFansCount()) + "\n" + getString(R.string.fans);
        new XTextViewSetSpan(mTvFans, strFans)
                .setForegroundColorSpan(0, strFans.length() - getString(R.string.fans).length(), ResourceUtils.getColor(R.color.white))
                .setSizeSpan(0, strFans.length() - getString(R.string.fans).length(), 16)
                .setStyleSpanBold(0, strFans.length() - getString(R.string.fans).length())
                .show();
        String strFollow = XArithUtil.scale(mUserEntity.getFollowCount()) + "\n" + getString(R.string.focus);
        new XTextViewSetSpan(mTvFocus, strFollow)
                .setForegroundColorSpan(0, strFollow.length() - getString(R.string.focus).length(), ResourceUtils.getColor(R.color.white))
                .setSizeSpan(0, strFollow.length() - getString(R.string.focus).length(), 16)
                .setStyleSpanBold(0, strFollow.length() - getString(R.string.focus).length())
                .show();
        String strCharm = XArithUtil.scale(mUserEntity.getStarValue()) + "\n" + getString(R.string.charm);
        new XTextViewSetSpan(mTvCharm, strCharm)
                .setForegroundColorSpan(0, strCharm.length() - getString(R.string.charm).length(), ResourceUtils.getColor(R.color.white))
                .setSizeSpan(0, strCharm.length() - getString(R.string.charm).length(), 16)
                .setStyleSpanBold(0, strCharm.length() - getString(R.string.charm).length())
                .show();
        String strRich = XArithUtil.scale(mUserEntity.getWealthValue()) + "\n" + getString(R.string.rich);
        new XTextViewSetSpan(mTvRich, strRich)
                .setForegroundColorSpan(0, strRich.length() - getString(R.string.rich).length(), ResourceUtils.getColor(R.color.white))
                .setSizeSpan(0, strRich.length() - getString(R.string.rich).length(), 16)
                .setStyleSpanBold(0, strRich.length() - getString(R.string.rich).length())
                .show();

        // Owner-only setup: the photo helper for uploads and a REFRESH_ALIPAY event on the bus.
        if (isSelf) {
            // 自己时初始化
            mTakePhotoHelper = new TakePhotoHelper(mContext, mTakeListener);
            EventBus.getDefault().post(new XEvent("REFRESH_ALIPAY", null));
        }

        // Couple avatar and background appear only when couple info exists.
        if (mUserEntity.getCoupleUserInfoVO() != null) {
            mLoverView.setVisibility(View.VISIBLE);
            mLoverAvatar.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mUserEntity.getCoupleUserInfoVO().getCoupleUserAvatar(), mLoverAvatar,
                    ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        } else {
            mLoverView.setVisibility(View.GONE);
            mLoverAvatar.setVisibility(View.GONE);
        }

        mNameBar.setText(mUserEntity.getUserName());
        ImageLoader.loadImage(mUserEntity.getUserAvatar(), mAvatarBar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // The header avatar uses a placeholder chosen by sex; the bar avatar uses the app logo.
        ImageLoader.loadImage(mUserEntity.getUserAvatar(), mAvatar, ImageLoader.avatarPlaceholder(mUserEntity.getUserSex()));
        mMoreIcon.setImageResource(isSelf ? R.drawable.icon_edit_white : R.drawable.icon_more_white);
        mMoreIcon.setVisibility(View.VISIBLE);
        // Others see the bottom bar with chat and follow; for the owner it stays hidden until
        // checkLineData shows it with the feed button.
        mControlView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        userChat.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        userAddFocus.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        userAddFeed.setVisibility(View.GONE);

        if (mUserEntity.getIsFollower() == 1) {
            mTvAddFocus.setText(getString(R.string.user_gift));
        } else {
            mTvAddFocus.setText(getString(R.string.focus));
        }
        mTvName.setText(mUserEntity.getUserName());
        mAuthIcon.setVisibility(mUserEntity.getIsAuth() == 1 ? View.VISIBLE : View.GONE);
        mIvLevel.setImageResource(ResourceUtils.getWealthLevelIcon(mUserEntity.getWealthLevel()));
        // 显示置灰
        mIvLevel.setGrayMode(mUserEntity.getMedalShinyStatus() == null || mUserEntity.getMedalShinyStatus().getWealthLevel() == 1 ? false : true);
        mTvStarLevel.setText("" + mUserEntity.getStarLevel());
        mTvStarLevel.setBackgroundResource(ResourceUtils.getStarLevelBackground(mUserEntity.getStarLevel()));

        // Sex value 1 selects the male badge and icon; any other value selects female.
        mTvSex.setBackgroundResource(mUserEntity.getUserSex() == 1 ? R.drawable.shape_me_male : R.drawable.shape_me_female);
        mTvSex.setCompoundDrawables(mUserEntity.getUserSex() == 1 ? male : female, null, null, null);
        mTvSex.setText(String.valueOf(mUserEntity.getUserAge()));

        mTvIntro.setText(mUserEntity.getUserSign());
        // Line count is known only after layout, so it is measured in a posted runnable before
        // ellipsizing is turned on.
        mTvIntro.post(new Runnable() {
            @Override
            public void run() {
                mIntroLintCount = mTvIntro.getLineCount();
                mTvIntro.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
        mTvIntro.setOnClickListener(v -> {
            // Toggles the intro: at one line it expands to the measured count with no ellipsis,
            // otherwise it collapses back to one ellipsized line.
            if (mTvIntro.getMaxLines() == 1) {
                mTvIntro.setEllipsize(null);
                mTvIntro.setMaxLines(mIntroLintCount);
            } else {
                mTvIntro.setEllipsize(TextUtils.TruncateAt.END);
                mTvIntro.setMaxLines(1);
            }
            mTvIntro.postInvalidate();
        });

        mFamily.setText(getString(R.string.family) + ":" + (mUserEntity.getFamilyName() != null ? mUserEntity.getFamilyName() : ""));
        // The family line is hidden when the family id is empty, whatever the name text.
        mFamily.setVisibility(TextUtils.isEmpty(mUserEntity.getFamilyId()) ? View.GONE : View.VISIBLE);

        // A special number shows while its binding is permanent (-1) or its expiry, in epoch
        // milliseconds, is still ahead; otherwise the plain user number is shown in normal style.
        if (mUserEntity != null && mUserEntity.getUserNiceNo() != null && (-1 == mUserEntity.getUserNiceNo().getBindExpireTime() || mUserEntity.getUserNiceNo().getBindExpireTime() > System.currentTimeMillis())) {
            mTvNo.setText(mUserEntity.getNiceNo());

            mTvNo.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 20), 0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 4), 0);
            // Level 3 and level 2 each have their own background; every other level uses
            // icon_nice_no_second.
            if (mUserEntity.getUserNiceNo().getNiceLevel() == 3) {
                mTvNo.setBackgroundResource(R.drawable.icon_nice_no_first);
            } else if (mUserEntity.getUserNiceNo().getNiceLevel() == 2) {
                mTvNo.setBackgroundResource(R.drawable.icon_nice_no_third);
            } else {
                mTvNo.setBackgroundResource(R.drawable.icon_nice_no_second);
            }
        } else {
            mTvNo.setText(String.format(getString(R.string.app_no_value), mUserEntity.getUserNo()));
            mTvNo.setTextColor(ResourceUtils.getColor(R.color.txt_606));
            mTvNo.setBackgroundResource(R.color.transparent);
            mTvNo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        mTvNo.setOnClickListener(v -> {
            // Copies the plain user number even when a special number is displayed.
            XSystemUtil.copy(mContext, mUserEntity.getUserNo());
            XToast.showToast(R.string.hint_copy);
        });
        setMedal(mUserEntity.getActivitiesMedalImgArr());
    }

    /**
     * Selects a lower tab by index, in the order set up in initPager.
     */
    public void setViewPagerItem(int position) {
        mViewPager.setCurrentItem(position);
    }


    private SkillOrderFragment mSkillOrderFragment;

    /**
     * A new order fragment is made on each call and shown in the user_frame overlay, hiding
     * whichever fragment was there.
     */
    public void showSkillOrderDialog(SkillAuthEntity skillAuthEntity) {
        mSkillOrderFragment = SkillOrderFragment.newInstance(mUserId, skillAuthEntity);
        mFrameView.setVisibility(View.VISIBLE);
        switchContent(mFragment, mSkillOrderFragment);
    }

    /**
     * Records the target as current, then adds it if the FragmentManager lacks it, or just shows
     * it, hiding the previous one. commitAllowingStateLoss lets this run after state is saved, at
     * the cost of the change not surviving a restore.
     */
    private void switchContent(Fragment from, Fragment to) {
        mFragment = to;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
        if (from == null) {
            ft.add(R.id.user_frame, to).commitAllowingStateLoss();
        } else {
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.user_frame, to).commitAllowingStateLoss();
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Hides the order fragment only when visible, without removing it, and always hides the
     * overlay frame.
     */
    public void dismissSkillOrderDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != mSkillOrderFragment && mSkillOrderFragment.isVisible()) {
            ft.hide(mSkillOrderFragment).commitAllowingStateLoss();
        }
        mFrameView.setVisibility(View.GONE);
    }

    /**
     * Reverses followUser locally so the focus button goes back to following.
     */
    public void unFollowUser() {
        mUserEntity.setIsFollower(0);
        mTvAddFocus.setText(getString(R.string.focus));
    }

    public void addFriendReq() {

    }

    /**
     * Cached page for tab 1; created on first request and reused afterwards.
     */
    private UserInfoFragment mUserInfoFragment;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // Profile edits and deleted photos reload the whole profile, which also reloads the wall
        // through setUserInfo.
        if (event.eventType.equals("MODIFY_INFO")) {
            mUserPresenter.loadUserInfo(mUserId);
        } else if (event.eventType.equals("PUBLISH")) {
            // The event object must be an Integer; only photo feeds (type 20) trigger a reload.
            int type = (int) event.eventObject;
            if (type == 20) {
                mUserPresenter.loadUserInfo(mUserId);
            }
        } else if (event.eventType.equals("DELETE_PHOTO")) {
            mUserPresenter.loadUserInfo(mUserId);
        } else if (event.eventType.equals("PHOTO_WALL")) {
            // Reloads only the wall, using the profile id even on one's own profile.
            getPhotoWall(mUserId);
        }
    }
}
