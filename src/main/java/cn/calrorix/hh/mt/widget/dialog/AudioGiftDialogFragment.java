/*
 * Runs the gift-sending panel of a voice room as a fragment. It reads the room id and seat list
 * from its arguments, sorts the cached gifts into category lists off the main thread, and builds
 * one ViewPager page per non-empty category, with an optional game page first and a pack page
 * always last. Seat and target choices fill mSelectMap, which notifyDataChanged joins into the
 * comma-separated receiver ids sent with each gift request. The chosen gift lives in the shared
 * AppStateHolder.selectedGift: the pages report it through onGiftSelect, and the number picker,
 * send button and pack refresh read it back. Each send goes to one of two room endpoints, and the
 * reply updates pack counts, balances and the combo bar of the hosting room activity.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.dialog.BoxDetailsDialog;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.msg.UserScoreChangeMsg;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftTagEntity;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.net.model.ScoreLevelInfo;
import cn.calrorix.hh.base.net.model.ScoreTypeEnum;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.PackageAuthActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.audio.GiftSeatUserLayout;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.fragment.BaseFragment;
import cn.calrorix.hh.mt.fragment.GiftFragment;
import cn.calrorix.hh.mt.fragment.TreasureBoxFragment;
import cn.calrorix.hh.mt.widget.include.IncludeGiftSeat;
import cn.calrorix.hh.mt.widget.pop.GiftNumberPop;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.csh.chat.app.R;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.api.NobilityApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;
import app.api.UserApi;
import app.api.WalletApi;

import config.AppStateHolder;

import callback.DataCallback;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XStringUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;

/**
 * Implements the select listener so that every GiftFragment page built in initTab reports picks
 * back here. When the host is an RtcRoomActivity, it is also used for closing the panel, for
 * @-mention input and for the combo bar.
 */
public class AudioGiftDialogFragment extends BaseFragment implements GiftFragment.OnGiftSelectListener {
    /**
     * Views below are bound by ButterKnife from the dialog_audio_gift2 layout, so they are null
     * until the view is created. This is why the public setters check mSeatsLayout or mTargetView
     * before touching the UI.
     */
    @BindView(R.id.gift_level)
    TextView mTvUserLevel;
    @BindView(R.id.gift_progress)
    ProgressBar mUserProgress;
    @BindView(R.id.gift_coin)
    TextView mTvCoin;
    @BindView(R.id.gift_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.gift_pager)
    ViewPager mViewPager;
    @BindView(R.id.gift_num)
    TextView mTvNum;
    @BindView(R.id.gift_send)
    TextView mTvSend;
    @BindView(R.id.gift_target)
    TextView mTargetUser;
    @BindView(R.id.gift_target_avatar)
    ImageView mTargetAvatar;
    /**
     * Row of seat avatars; every check toggle on it arrives through mSeatCallback, which keeps
     * mSelectMap in step.
     */
    @BindView(R.id.gift_seats)
    GiftSeatUserLayout mSeatsLayout;
    @BindView(R.id.gift_noble_icon)
    ImageView mNobleIcon;
    @BindView(R.id.gift_noble_name)
    TextView mNobleName;
    /**
     * Toggle for picking every occupied seat except the user's own; its image switches between two
     * drawables to match isAllCheck.
     */
    @BindView(R.id.gift_wheat)
    ImageView mAllSeat;
    /**
     * Shown only when the receiver is not on a seat, that is when setTargetUser finds a non-null
     * target name.
     */
    @BindView(R.id.gift_target_layout)
    View mTargetView;
    /**
     * Blind-box entry, made visible by showBoxDetails only for gifts whose type is 4.
     */
    @BindView(R.id.boxView)
    View mBoxView;
    @BindView(R.id.ll_gift_tips)
    View mViewGiftTips;
    /**
     * Floating tip shown when the selected gift has floatStatus 1; tapping it opens the gift's
     * float URL in a web page.
     */
    @BindView(R.id.cl_gift_suspension_tips)
    View mClGiftSuspensionTips;
    @BindView(R.id.iv_gift_suspension)
    ImageView mIvGiftSuspension;
    @BindView(R.id.tv_suspension_title)
    TextView mTvSuspensionTitle;
    @BindView(R.id.tv_suspension_content)
    TextView mTvSuspensionContent;
    // 房间Id
    private String mRoomId;
    // 房间类型
    private int mRoomType;
    // 当前选择行为的目标用户
    private Integer mTargetSeatNo = -1;
    /**
     * Page that initTab finally selects. getItem overwrites it with the index of the page that
     * holds mDefaultCheckedGiftId.
     */
    private Integer mSelectPosition = 0;
    /**
     * Becomes true once a page is found holding the default gift; this stops the pending toast
     * from showing.
     */
    private boolean mIsHasGiftId = false;
    /**
     * Receiver used by sendUnderGift. When there is no seat number, it is also the id stored under
     * key -1 of mSelectMap.
     */
    private String mTargetUserId;
    private String mTargetUserName;
    private String mTargetUserAvatar;
    /**
     * Comes from the arguments and is replaced by setSeatUser. The all-seat toggle, target setup
     * and seat callback all walk it to find occupied seats.
     */
    private List<SeatInfo> mSeatList;
    /**
     * Selected receivers keyed by seat number, so a seat is held at most once. Key -1 holds a
     * made-up entry for a target who has no seat number.
     */
    private Map<Integer,SeatInfo> mSelectMap;
    // 创意礼物
    private List<GiftEntity> mCreativeGiftList;
    // 活动礼物
    private List<GiftEntity> mActivityGiftList;
    // 等级礼物
    private List<GiftEntity> mGradeGiftList;
    // 互动礼物
    private List<GiftEntity> mInteractiveGiftList;
    // 贵族礼物
    private List<GiftEntity> mNobleGiftList;
    // 游戏礼物
    private List<GiftEntity> mGameGiftList;
    // 活动
    private List<ActivityEntity> mRightActivityList;

    /**
     * Gift to pre-select. It is passed to every GiftFragment, and initTab searches for it to
     * decide which page to open.
     */
    private String mDefaultCheckedGiftId;
    /**
     * Mirrors the all-seat toggle. It is flipped by onGiftAllSeat, recomputed by mSeatCallback and
     * reset by setTargetUser.
     */
    private boolean isAllCheck;
    /**
     * Filled by getScoreLevelInfo. Score events update it only once it is non-null, because
     * setUserLevel reads all of its fields.
     */
    private ScoreLevelInfo mScoreLevelInfo;
    /**
     * Current user's id from the local user record, used to keep the sender out of the receiver
     * selection.
     */
    private String mUserId;
    /**
     * Comma-separated receiver ids sent by sendGift and passed to the combo bar. It is rebuilt by
     * notifyDataChanged, or set straight to the target id in auction mode.
     */
    private String mUserIds;
    /**
     * True when no target name was given, meaning the receivers are seat users. It picks rtcGift
     * over sendLuckGame and chooses which ids the combo bar gets.
     */
    private boolean isTargetInSeat;
    /**
     * Can be set by setAuctionMode before the views exist; init checks it and applies the auction
     * look again.
     */
    private boolean mIsAuction;
    private SelectStatusChangedListener mCallback;
    /**
     * True when the number picker chose -1, the "all" option. On the pack page this makes a send
     * empty the whole pack cache.
     */
    private boolean isAll = false;
    /**
     * Game-coin balance kept as text, starting at "0". initWallet and the send replies update it,
     * and it is shown while the game tab is current.
     */
    private String gameCoin = "0";
    /**
     * Whether the game page is the current tab. It picks the coin icon in setCoin and decides
     * whether a returned balance is game coin or the stored user coin.
     */
    private boolean isGameGift = false;
    // 礼物标签
    private List<GiftTagEntity> mGiftTags;

    /**
     * Clears the shared selection first so a gift picked in an earlier panel does not carry over.
     * The seat list is cast to Serializable for the Bundle, so a list type that is not
     * serializable fails here with a ClassCastException.
     */
    public static AudioGiftDialogFragment getInstance(List<SeatInfo> list, String roomId) {
        AppStateHolder.selectedGift  = null;
        AudioGiftDialogFragment dialogFragment = new AudioGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putSerializable("seatInfos", (Serializable) list);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_gift2;
    }

    /**
     * initViews sets the default seat-mode look and the seat callback before init reads the
     * arguments. The mode switches in init then override those defaults, so the order matters.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        initViews();
        initClicks();
        init();
    }

    /**
     * The category lists are allocated here before getData fills them, so a later getData starts
     * from empty lists.
     */
    @Override
    public void init() {
        mRoomId = getArguments().getString("roomId");
        mSeatList = (List<SeatInfo>) getArguments().getSerializable("seatInfos");
        mCreativeGiftList = new ArrayList<>();
        mActivityGiftList = new ArrayList<>();
        mGradeGiftList = new ArrayList<>();
        mInteractiveGiftList = new ArrayList<>();
        mNobleGiftList = new ArrayList<>();
        mGameGiftList = new ArrayList<>();
        mSelectMap = new HashMap<>();
        mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        // The seat row has to be filled before setTargetUser checks the target's seat on it.
        mSeatsLayout.setSeatUsers(mSeatList);
        getNoble();
        // setAuctionMode may have run before the views existed, in which case it only set the flag
        // and returned. It is applied again here now that the views are bound.
        if (mIsAuction) {
            setAuctionMode();
        }
        // setRoomType likewise returns early while mSeatsLayout is null, so the stored room type
        // is reapplied to the seat row here.
        setRoomType(mRoomType);
        // Applies the target that the public setTargetUser stored before the views existed.
        setTargetUser();
        // The gift load waits 300 ms and runs only if the fragment is still visible, so a panel
        // that closes at once skips the parsing.
        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isVisible()){
                    getData();
                }
            }
        },300);

    }

    /**
     * The emitted value picks the gift source: room type 302 emits 5, which uses the personal-room
     * gifts with no room-type filter; any other room type emits 3, which uses the room gifts
     * filtered by isRoomTypeMatch.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        //加载礼物标签并按分类整理礼物列表
        Observable.just(mRoomType == 302 ? 5 : 3)
                .doOnSubscribe(giftBoxs -> {
                    // Tag definitions come from the GIFT_TAGS preference as a JSON list. When
                    // parsing throws, an empty list is used so that the tag lookups below still
                    // work.
                    String s = SpUtils.get(mContext, "GIFT_TAGS", "");
                    try {
                        mGiftTags = XJSONUtils.fromJson(s, new TypeToken<List<GiftTagEntity>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mGiftTags = new ArrayList<>();
                    }
                })
                .map(integer -> {
            // This list stays empty. The real output is what gets added to the member category
            // lists, which setData reads after the main-thread callback; the emitted list only
            // signals that the work is done.
            List<GiftEntity> giftEntities = new ArrayList<>();
            // Example: in room type 302 the value is 5, so the personal-room gifts are used and
            // the room-type check below is skipped, because it applies only when the value is 3.
            for (GiftEntity entity : integer == 3 ? MedalManager.getInstance().getRoomGifts() : MedalManager.getInstance().getPersonalRoomGifts()) {
                if (!isRoomTypeMatch(entity.getRoomTypes(), mRoomType) && integer == 3)
                    continue;
                // Gifts with giftListVisible 0 are left out of every tab.
                if (entity.getGiftListVisible() == 0)
                    continue;
                // The entities come from the MedalManager singleton and can keep the checked state
                // or quantity from an earlier panel, so both are reset before they are listed.
                entity.set_checked(false);
                entity.set_quantity(1);
                // Each branch copies the image of the first tag whose id matches the gift's tagId,
                // then files the gift by category. Category 1 goes to creative, 2 to activity, 5
                // to interactive, 10 to grade, 12 to noble and 7 to game; any other category is
                // dropped.
                if (entity.getGiftCategory() == 1) {
                    if (!TextUtils.isEmpty(entity.getTagId())) {
                        for (GiftTagEntity giftTag : mGiftTags) {
                            if (entity.getTagId().equals(giftTag.getTagId())) {
                                entity.set_tagImage(giftTag.getTagImage());
                                break;
                            }
                        }
                    }
                    mCreativeGiftList.add(entity);
                } else if (entity.getGiftCategory() == 2) {
                    if (!TextUtils.isEmpty(entity.getTagId())) {
                        for (GiftTagEntity giftTag : mGiftTags) {
                            if (entity.getTagId().equals(giftTag.getTagId())) {
                                entity.set_tagImage(giftTag.getTagImage());
                                break;
                            }
                        }
                    }
                    mActivityGiftList.add(entity);
                } else if (entity.getGiftCategory() == 5) {
                    if (!TextUtils.isEmpty(entity.getTagId())) {
                        for (GiftTagEntity giftTag : mGiftTags) {
                            if (entity.getTagId().equals(giftTag.getTagId())) {
                                entity.set_tagImage(giftTag.getTagImage());
                                break;
                            }
                        }
                    }
                    mInteractiveGiftList.add(entity);
                } else if (entity.getGiftCategory() == 10) {
                    if (!TextUtils.isEmpty(entity.getTagId())) {
                        for (GiftTagEntity giftTag : mGiftTags) {
                            if (entity.getTagId().equals(giftTag.getTagId())) {
                                entity.set_tagImage(giftTag.getTagImage());
                                break;
                            }
                        }
                    }
                    mGradeGiftList.add(entity);
                } else if (entity.getGiftCategory() == 12) {
                    if (!TextUtils.isEmpty(entity.getTagId())) {
                        for (GiftTagEntity giftTag : mGiftTags) {
                            if (entity.getTagId().equals(giftTag.getTagId())) {
                                entity.set_tagImage(giftTag.getTagImage());
                                break;
                            }
                        }
                    }
                    mNobleGiftList.add(entity);
                } else if (entity.getGiftCategory() == 7) {
                    if (!TextUtils.isEmpty(entity.getTagId())) {
                        for (GiftTagEntity giftTag : mGiftTags) {
                            if (entity.getTagId().equals(giftTag.getTagId())) {
                                entity.set_tagImage(giftTag.getTagImage());
                                break;
                            }
                        }
                    }
                    mGameGiftList.add(entity);
                }
            }
            return giftEntities;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(giftEntities -> {
            XLog.v("Audio", "数据解析完成");
            if (isVisible()) {
                setData();
            }
        });
    }

    /**
     * 礼物未限定房间类型时视为匹配，否则判断房间类型是否在逗号分隔的列表中
     */
    private boolean isRoomTypeMatch(String roomTypes, int roomType) {
        if (!TextUtils.isEmpty(roomTypes)) {
            String[] types = roomTypes.split(",");
            for (String type : types) {
                if (TextUtils.equals(type, String.valueOf(roomType))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sets the seat-mode defaults: seats and the all-seat toggle are shown and the single-target
     * bar is hidden. mSeatCallback is created when the field is set up, so it is non-null when it
     * is handed to the layout here.
     */
    @Override
    public void initViews() {
        mUserProgress.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_bar));
        mTvNum.setBackgroundResource(R.drawable.stroke_ff7_c25);
        mTvSend.setBackgroundResource(R.drawable.gift_giving);
        mTargetView.setVisibility(View.GONE);
        mSeatsLayout.setVisibility(View.VISIBLE);
        mAllSeat.setVisibility(View.VISIBLE);
        mSeatsLayout.setCallback(mSeatCallback);
    }

    /**
     * Fetches the user's nobility. With an icon in the reply it shows that icon and the noble name
     * on a dark label; otherwise it shows the emperor icon with the open-VIP text as a prompt to
     * buy.
     */
    private void getNoble() {
        RequestHelper.request(getContext(), RetrofitClient.createService(NobilityApi.class).getNobilityPrivilege())
                .subscribe(new ProgressApiSubscriber<ResultEntity<NobilityPrivilegeData>>(getContext(), new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
                    @Override
                    public void onSuccess(ResultEntity<NobilityPrivilegeData> result) {
                        super.onSuccess(result);
                        if (result.getData() != null && !XStringUtils.isEmptyStr(result.getData().icon)) {
                            ImageLoader.loadImage(result.getData().icon, mNobleIcon);
                            mNobleName.setText(result.getData().nobleName);
                            mNobleName.setTextColor(Color.parseColor("#15061A"));
                            mNobleName.setBackgroundResource(R.drawable.icon_gift_noble);
                        } else {
                            mNobleIcon.setImageResource(R.drawable.icon_noble_emperor);
                            mNobleName.setText(getString(R.string.open_vip));
                            mNobleName.setTextColor(Color.parseColor("#E0B570"));
                            mNobleName.setBackgroundResource(R.drawable.stroke_f7e0a6);
                        }
                    }
                }));
    }

    /**
     * Treats the page at child count minus one as the pack page.
     * FragmentPagerAdapter.instantiateItem hands back that page's existing fragment. After an
     * "all" send from that page it is emptied; otherwise its quantities are redrawn.
     */
    public void notifyDataSetChanged() {
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getChildCount() != 0) {
            GiftFragment f = (GiftFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getChildCount() - 1);
            if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
                f.clearGifts();
            } else {
                f.refreshGifts();
            }
        }
    }

    /**
     * 选择礼物后回调
     *
     * @param gift
     */
    @Override
    public void onGiftSelect(GiftEntity gift) {
        // Hides the combo bar whenever the pick is null or differs from the previous shared
        // selection, so a combo started with one gift is not continued with another.
        if (AppStateHolder.selectedGift == null || gift==null ||!gift.getGiftId().equals(AppStateHolder.selectedGift.getGiftId())) {
            showDoubleCirBar(false);
        }
         // The pager's tag holds the page where the last pick was made. When the new pick is on
         // another page, the old gift is unchecked, its quantity goes back to 1 and the old page
         // clears its selection, so only one page shows a checked gift.
         if(mViewPager.getTag()!=null){
             int oldPosition = (int) mViewPager.getTag();
             if(oldPosition!=mViewPager.getCurrentItem()){
                 if(AppStateHolder.selectedGift!=null){
                     AppStateHolder.selectedGift.set_checked(false);
                     AppStateHolder.selectedGift.set_quantity(1);
                     if( mViewPager.getAdapter()!=null){
                         GiftFragment oldfragment = (GiftFragment) mViewPager.getAdapter().instantiateItem(mViewPager, oldPosition);//获取之前位置上的Fragment
                         oldfragment.resetSelection();
                     }

                 }
             }
         }
        // The tab is kept in shared state, and initTab restores it the next time the panel opens.
        AppStateHolder.selectedTabIndex=mViewPager.getCurrentItem();
        // The tag moves to the current page so the next pick is compared against it.
        mViewPager.setTag(mViewPager.getCurrentItem());
        AppStateHolder.selectedGift = gift;
        if (gift != null) {
        // Shows the floating tip only for gifts whose floatStatus is 1. Otherwise the tip stays
        // hidden and the texts and images below are not loaded.
        mClGiftSuspensionTips.setVisibility(gift.getFloatStatus() == 1 ? View.VISIBLE : View.GONE);
            if (gift.getFloatStatus() == 1) {
                mTvSuspensionTitle.setText(gift.getFloatName());
                mTvSuspensionContent.setText(gift.getFloatNote());
                ImageLoader.loadImage(gift.getFloatIcon(), mIvGiftSuspension);
                // The background loads asynchronously. The null check covers the panel's views
                // having been unbound before the image arrives.
                ImageLoader.loadDrawable(getContext(), gift.getFloatBgImg(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (mViewGiftTips != null)
                            mViewGiftTips.setBackground(resource);
                    }
                });
            }
        }
        // Runs for null picks too, which hides the blind-box entry.
        showBoxDetails(gift);
    }

    /**
     * A user whose isAuth is not 1 gets a real-name verification prompt that can open the auth
     * screen. A verified user gets the game-coin exchange page in a web view.
     */
    private void goGame() {
        if (GreenDaoManager.getInstance().getUserDao().getIsAuth() != 1) {
            //无实名认证
            DialogHelper.createDialog(mContext, "提示",
                    "使用该功能，需要实名认证", "去认证", dialog -> {
                        mContext.startActivity(new Intent(mContext, PackageAuthActivity.class));
                        dialog.dismiss();
                    }, "取消", dialog -> dialog.dismiss()).show();
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", AppStateHolder.UrlConfig.gameCoinExchangeUrl);
            intent.putExtra("title", "兑换游戏币");
            mContext.startActivity(intent);
        }
    }



    /**
     * Builds the pager, the tab strip and their binding from the titles made by setData, whose
     * last title is always the pack page.
     */
    private void initTab(Map<String, List<GiftEntity>> giftMap, List<String> listTitle) {
        if (listTitle.isEmpty()) {
            return;
        }
        // The offscreen limit equals the page count, so every page's fragment is kept once created
        // and no page is torn down while tabs are switched.
        mViewPager.setOffscreenPageLimit(listTitle.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page titled as the game tab shows the activity list in a TreasureBoxFragment
                // instead of a gift grid.
                if (listTitle.get(position) == ResourceUtils.getString(R.string.room_game_gift)) {
                    return TreasureBoxFragment.newInstance(mRightActivityList, mRoomId);
                } else if (position < listTitle.size() - 1) {
                    List<GiftEntity> list = giftMap.get(listTitle.get(position));
                    //判断礼物id是否在这个页面的列表中，在就跳转到这个页面，且选中这个礼物
                    if (list != null) {
                        for (GiftEntity gift : list) {
                            if (TextUtils.equals(gift.getGiftId(), mDefaultCheckedGiftId)) {
                                mSelectPosition = position;
                                mIsHasGiftId = true;
                                AppStateHolder.pendingToast=null;
                                break;
                            }
                        }
                    }
                    // At the last category page, just before the pack page, a pending toast still
                    // present means no page held the default gift, so it is shown once and
                    // cleared. For example, with titles [gift, interactive, pack], this check runs
                    // at position 1.
                    if (position == listTitle.size() - 2 && !TextUtils.isEmpty(AppStateHolder.pendingToast) && !mIsHasGiftId) {
                        XToast.showToast(AppStateHolder.pendingToast);
                        AppStateHolder.pendingToast = null;
                    }
                    return GiftFragment.newInstance(list, 0, 3, position, mDefaultCheckedGiftId).setOnGiftSelectListener(AudioGiftDialogFragment.this);
                }
                return GiftFragment.newInstance(null, GiftFragment.TYPE_PACK, 3, position, mDefaultCheckedGiftId).setOnGiftSelectListener(AudioGiftDialogFragment.this);
            }

            @Override
            public int getCount() {
                return listTitle.size();
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Clicking a tab resets the count to 1 and switches pages. It then shows the game-coin
        // balance on the game tab and the stored user coin on any other tab; isGameGift is set
        // first because setCoin reads it for the icon.
        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(mContext, listTitle) {
            @Override
            public void onTabClicked(int index) {
                setNumber(1);
                mViewPager.setCurrentItem(index);
                isGameGift = listTitle.get(index) == ResourceUtils.getString(R.string.room_game_gift);
                if (isGameGift) {
                    setCoin(gameCoin);
                } else {
                    User user = GreenDaoManager.getInstance().getUserDao();
                    setCoin(String.valueOf(user.getCoin()));
                }
            }
        };

        // The strip uses 14 for both text sizes, a yellow indicator, and white-60 or yellow text
        // for the unselected and selected states.
        tabTitleAdapter.setTextSize(14, 14);
        tabTitleAdapter.setIndicatorSize(16, 4, 18);
        tabTitleAdapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));
        tabTitleAdapter.setColors(R.color.txt_white_60, R.color.txt_yellow);

        commonNavigator.setAdapter(tabTitleAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with swipes on the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // The remembered tab is set first, and mSelectPosition, when it is in range, then takes
        // its place as the opening page.
        mViewPager.setCurrentItem(AppStateHolder.selectedTabIndex);
        if (mSelectPosition != null && mSelectPosition < listTitle.size()) {
            mViewPager.setCurrentItem(mSelectPosition);
        }
        // Gives onGiftSelect a baseline page, so the first pick has something to compare against.
        mViewPager.setTag(mViewPager.getCurrentItem());
    }


    /**
     * Builds the tab titles in a fixed order: the game page when activities exist, then creative,
     * interactive, activity, grade, noble and game gifts, each only when non-empty, and the pack
     * page always last. For example, with only creative and noble gifts and no activities, the
     * titles are [gift, noble, pack] and the pack page is index 2.
     */
    private void setData() {
        List<String> listTitle = new ArrayList<>();
        Map<String, List<GiftEntity>> map = new ArrayMap<>();
        if (mRightActivityList != null && !mRightActivityList.isEmpty()) {
            listTitle.add(ResourceUtils.getString(R.string.room_game_gift));
        }
        if (!mCreativeGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.tab_gift), mCreativeGiftList);
            listTitle.add(ResourceUtils.getString(R.string.tab_gift));
        }
        if (!mInteractiveGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.tab_interactive), mInteractiveGiftList);
            listTitle.add(ResourceUtils.getString(R.string.tab_interactive));
        }
        if (!mActivityGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.gift_activity), mActivityGiftList);
            listTitle.add(ResourceUtils.getString(R.string.gift_activity));
        }
        if (!mGradeGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.grade), mGradeGiftList);
            listTitle.add(ResourceUtils.getString(R.string.grade));
        }
        if (!mNobleGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.noble), mNobleGiftList);
            listTitle.add(ResourceUtils.getString(R.string.noble));
        }
        if (!mGameGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.room_treasure_box), mGameGiftList);
            listTitle.add(ResourceUtils.getString(R.string.room_treasure_box));
        }
        listTitle.add(ResourceUtils.getString(R.string.gift_pack));
        initTab(map, listTitle);
    }

    /**
     * Turning the toggle on adds every occupied seat except the user's own, while seats already
     * chosen stay because the map is keyed by seat number. The user's own seat number goes to the
     * layout so it is left unchecked. Turning it off clears all choices.
     */
    @OnClick(R.id.gift_wheat)
    public void onGiftAllSeat() {
        isAllCheck = !isAllCheck;
        mAllSeat.setImageResource(isAllCheck ? R.drawable.icon_all_wheat : R.drawable.icon_all_wheat_g);
        int selfSeatNo = -1;
        if (isAllCheck) {
            for (SeatInfo seatInfo : mSeatList) {
                if (seatInfo.getUser() != null && seatInfo.getUser().getUserId().equals(mUserId)) {
                    selfSeatNo = seatInfo.getSeatNo();
                }
                if (seatInfo.getUser() != null && !seatInfo.getUser().getUserId().equals(mUserId)) {
                    mSelectMap.put(seatInfo.getSeatNo(), seatInfo);
                }
            }
        } else {
            mSelectMap.clear();
        }
        mSeatsLayout.setSeatAllCheck(isAllCheck, selfSeatNo);
        // Rebuilds the receiver ids and hides the combo bar if they changed.
        notifyDataChanged();
    }

    /**
     * One handler for the noble, backdrop, recharge, number, send, blind-box and float-tip views.
     * Fast repeat taps are dropped first.
     */
    @OnClick({R.id.gift_noble_layout, R.id.gift_noble_icon, R.id.gift_layout, R.id.gift_recharge, R.id.gift_num, R.id.gift_send,R.id.boxView,R.id.cl_gift_suspension_tips})
    public void onViewClicked(View view) {
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.cl_gift_suspension_tips:
                // Opens the float page only when the selected gift has a non-empty float URL.
                if (AppStateHolder.selectedGift != null && !TextUtils.isEmpty(AppStateHolder.selectedGift.getFloatUrl())) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", AppStateHolder.selectedGift.getFloatUrl());
                    startActivity(intent);
                }
                break;
            case R.id.boxView:
                new BoxDetailsDialog(mContext).show();
                break;
            case R.id.gift_noble_icon:
            case R.id.gift_noble_layout:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", AppStateHolder.UrlConfig.urlNoble);
                // The title extra is a string resource id, not the text itself.
                intent.putExtra("title", R.string.tab_nobility);
                startActivity(intent);
                // The panel closes after each jump to another screen, through the host activity.
                dismiss();
                break;
            case R.id.gift_layout:
                dismiss();
                break;
            case R.id.gift_recharge:
                //充值
                startActivity(new Intent(mContext, RechargeActivity.class));
                dismiss();
                break;
            case R.id.gift_num:
                // The picker reports null for its @-mention choice, which opens the message input
                // of the room activity. Any number goes to setNumber.
                GiftNumberPop giftNumberPop = new GiftNumberPop(mContext, mTvNum, new GiftNumberPop.PopupListener() {
                    @Override
                    public void select(Integer num) {
                        if (num == null) {
                            //@人
                            FragmentActivity activity = getActivity();
                            if (activity instanceof RtcRoomActivity) {
                                ((RtcRoomActivity) activity).showInputMsgDialog(null, null, null, true, true);
                            }
                        } else {
                            setNumber(num);
                        }
                    }
                });
                // Tells the picker whether the pack page is current, so it can offer pack-only
                // choices.
                giftNumberPop.setPack(mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1);
                giftNumberPop.show();
                break;
            case R.id.gift_send:
                // With "all" chosen on the pack page and no gift picked, the first cached pack
                // gift is taken so the send can still go through. An empty pack leaves nothing
                // selected and the send stops below.
                if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1 && AppStateHolder.selectedGift == null) {
                    List<GiftEntity> list = MedalManager.getInstance().getPackGifts();
                    if (list.size() > 0) {
                        AppStateHolder.selectedGift = list.get(0);
                    }
                }
                if (AppStateHolder.selectedGift == null) {
                    return;
                }
                // Seat receivers go through sendGift with mUserIds; an off-seat target goes
                // through sendUnderGift with mTargetUserId.
                if (isTargetInSeat) {
                    sendGift(AppStateHolder.selectedGift);
                } else {
                    sendUnderGift(AppStateHolder.selectedGift);
                }
                break;
        }
    }

    /**
     * 显示礼物盲盒详情入口
     */
    private void showBoxDetails(GiftEntity giftEntity) {

        // Gift type 4 shows the blind-box entry with the gift's icon. Any other gift, or no gift,
        // hides it.
        if(giftEntity!=null&&giftEntity.getGiftType() == 4){
            mBoxView.setVisibility(View.VISIBLE);
            ImageView imageView = mBoxView.findViewById(R.id.ivBox);
            ImageLoader.loadImage(giftEntity.getGiftIcon(),imageView, ImageLoader.defaultOptions());
        }else{
            mBoxView.setVisibility(View.GONE);
        }

    }

    /**
     * 发送礼物
     *
     * @param giftEntity
     */
    private void sendGift(GiftEntity giftEntity) {
        if (giftEntity == null) {
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).rtcGift(mRoomId, mUserIds, giftEntity.getGiftId(), getGiftNum(), mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1, isAll))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> result) {
                        if (result.isSuccess()) {
                            // A positive getQuantity marks a pack gift; bought gifts go to the
                            // balance branch below.
                            if (giftEntity.getQuantity() > 0) {
                                if (result.getData() == null) {
                                    return;
                                }
                                // A negative quantity in the reply means the pack held too few, so
                                // only the not-enough toast is shown.
                                if (result.getData().getQuantity() < 0) {
                                    XToast.showToast(getString(R.string.gift_number));
                                } else {
                                    // An "all" send from the pack page empties the pack cache.
                                    // Otherwise the gift keeps the count the server returned and
                                    // is removed once it reaches 0. For example, holding 5 and
                                    // sending 2 returns 3, so it stays.
                                    if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
                                        MedalManager.getInstance().getPackGifts().clear();
                                    } else {
                                        giftEntity.setQuantity(result.getData().getQuantity());
                                        if (giftEntity.getQuantity() <= 0) {
                                            MedalManager.getInstance().getPackGifts().remove(giftEntity);
                                        }
                                        XLog.v("Audio", "背包送礼数量"+result.getData().getQuantity()+">>>>" +String.valueOf(giftEntity)+"??"+giftEntity.getQuantity());
                                    }
                                    // The pack page is redrawn from the updated cache, then the
                                    // combo bar starts for another send.
                                    notifyDataSetChanged();
                                    startDoubleHitCircleBar();
                                }
                            } else {
                                if (result.getData() == null) {
                                    return;
                                }
                                // A negative balance means the wallet named in the reply ran
                                // short. The confirm button opens the game-coin exchange for the
                                // game wallet and recharge for any other wallet, and the panel
                                // closes at once.
                                if (result.getData().getBalance() < 0) {
                                    String name = WalletTypeEnum.toEnum(result.getData().getWalletType()).getName();
                                    String int_insufficient = String.format("%s不足，请充值", name);
                                    DialogHelper.createDialog(mContext, getString(R.string.hint), int_insufficient, getString(R.string.ok), dialog -> {
                                                dialog.dismiss();
                                                if (result.getData().getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                                    goGame();
                                                } else {
                                                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                                }
                                            }, getString(R.string.cancel), dialog -> dialog.dismiss()
                                    ).show();
                                    dismiss();

                                } else {
                                    // A game-tab balance is kept only as the game-coin text. Any
                                    // other balance also goes into the stored user record, so
                                    // other screens see the new coin value.
                                    if (isGameGift) {
                                        gameCoin = String.valueOf(result.getData().getBalance());
                                    }
                                    setCoin(String.valueOf(result.getData().getBalance()));
                                    if (!isGameGift) {
                                        User user = GreenDaoManager.getInstance().getUserDao();
                                        user.setCoin(result.getData().getBalance());
                                        GreenDaoManager.getInstance().updateUser(user);
                                    }
                                    startDoubleHitCircleBar();
                                }
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable ex) {
                    }
                }, false));
    }

    /**
     * Closes the panel only when it is hosted by RtcRoomActivity; under any other host this does
     * nothing.
     */
    private void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RtcRoomActivity) {
            ((RtcRoomActivity) activity).dismissGift();
        }
    }

    /**
     * 给麦下用户发送礼物
     *
     * @param giftEntity
     */
    private void sendUnderGift(GiftEntity giftEntity) {
        if (giftEntity == null) {
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).sendLuckGame(mRoomId, mTargetUserId, giftEntity.getGiftId(), getGiftNum(), mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1, isAll))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> result) {
                        if (result.isSuccess()) {
                            if (giftEntity.getQuantity() > 0) {
                                //选中背包礼物
                                if (result.getData() == null) {
                                    return;
                                }
                                if (result.getData().getQuantity() < 0) {
                                    XToast.showToast(getString(R.string.gift_number));
                                } else {
                                    // As in sendGift, an "all" send from the pack page empties the
                                    // pack cache; otherwise the returned count is kept and the
                                    // gift is removed at 0.
                                    if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
                                        MedalManager.getInstance().getPackGifts().clear();
                                    } else {
                                        giftEntity.setQuantity(result.getData().getQuantity());
                                        if (giftEntity.getQuantity() <= 0) {
                                            MedalManager.getInstance().getPackGifts().remove(giftEntity);
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            } else { //购买礼物
                                if (result.getData() == null) {
                                    return;
                                }
                                if (result.getData().getBalance() < 0) {
                                    String name = WalletTypeEnum.toEnum(result.getData().getWalletType()).getName();
                                    String int_insufficient = String.format("%s不足，请充值", name);
                                    DialogHelper.createDialog(mContext, getString(R.string.hint), int_insufficient, getString(R.string.ok), dialog -> {
                                                dialog.dismiss();
                                                // 余额不足 跳转充值
                                                if (result.getData().getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                                    goGame();
                                                } else {
                                                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                                }
                                            }, getString(R.string.cancel), dialog -> dialog.dismiss()
                                    ).show();
                                    dismiss();
                                } else {
                                    // The coin text is set before deciding whether the balance
                                    // belongs to game coins or to the stored user coin.
                                    setCoin(String.valueOf(result.getData().getBalance()));
                                    if (isGameGift) {
                                        gameCoin = String.valueOf(result.getData().getBalance());
                                    } else {
                                        User user = GreenDaoManager.getInstance().getUserDao();
                                        user.setCoin(result.getData().getBalance());
                                        GreenDaoManager.getInstance().updateUser(user);
                                    }
                                }
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable ex) {
                    }
                }, false));
    }

    /**
     * A score change updates the held score and redraws the bar. A level-up sets the new level and
     * fetches the full level info again, since the level bounds change with it.
     */
    @Override
    public void onXEventMainThread(XEvent xEvent) {
        super.onXEventMainThread(xEvent);
        if (xEvent.eventType.equals("user:score:change")) {
            UserScoreChangeMsg msg = (UserScoreChangeMsg) xEvent.eventObject;
            if (mScoreLevelInfo != null) {
                mScoreLevelInfo.setScoreValue(msg.getScoreValue());
                setUserLevel();
            }
        } else if (xEvent.eventType.equals("score:level:up")) {
            UserScoreChangeMsg msg = (UserScoreChangeMsg) xEvent.eventObject;
            if (mScoreLevelInfo != null) {
                mScoreLevelInfo.setLevel(msg.getScoreLevel());
            }
            getScoreLevelInfo(ScoreTypeEnum.WEALTH.getValue());
        }
    }

    /**
     * 刷新房间类型
     */
    public void setRoomType(int roomType) {
        this.mRoomType = roomType;
        if (mSeatsLayout == null) {
            return;
        }
        if (mRoomType == 301) {
            mSeatsLayout.setAuctionMode();
        } else if (mRoomType == 302) {
            mSeatsLayout.setPersonalMode();
        }
    }

    /**
     * 刷新目标用户
     */
    public void setTargetUser(Integer targetSeatNo, String targetUserId, String targetUserName, String targetUserAvatar) {
        this.mTargetSeatNo = targetSeatNo;
        this.mTargetUserId = targetUserId;
        this.mTargetUserName = targetUserName;
        this.mTargetUserAvatar = targetUserAvatar;
        if (mIsAuction) {
            mUserIds = mTargetUserId;
        }
        if (mSeatsLayout != null && !mIsAuction) {
            setTargetUser();
        }
    }

    /**
     * 设置目标用户
     */
    private void setTargetUser() {
        isTargetInSeat = mTargetUserName == null;
        mTargetView.setVisibility(isTargetInSeat  ? View.GONE : View.VISIBLE);
        if (!isTargetInSeat) {
            ImageLoader.loadImage(mTargetUserAvatar, mTargetAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
            mTargetUser.setText(mTargetUserName);
            mSeatsLayout.setVisibility(View.GONE);
            mAllSeat.setVisibility(View.GONE);
        }
        mSeatsLayout.setSeatAllCheck(false, -1);
        if (mTargetSeatNo != null) {
            mSeatsLayout.setSeatCheck(mTargetSeatNo, true);
        }
        isAllCheck = false;
        mAllSeat.setImageResource(R.drawable.icon_all_wheat_g);
        mSelectMap.clear();
        for (SeatInfo seatInfo : mSeatList) {
            // With no seat number but a target id, one made-up entry goes under key -1. The
            // emptiness check keeps this to one entry, and it is placed only when the seat list
            // has at least one entry, since it sits inside the loop.
            if(mTargetSeatNo == null && !TextUtils.isEmpty(mTargetUserId)  && mSelectMap.isEmpty()){
                mSelectMap.put(-1, new SeatInfo(-1, mTargetUserId));
            }
            // Adds the seat whose occupant is the target, skipping empty seats and the user's own.
            // For example, target u2 on seat 3 gives the map {3: seat}, so the receiver ids become
            // "u2".
            if (!(seatInfo.getUser() == null || seatInfo.getUser().getUserId().equals(mUserId))
                    && !TextUtils.isEmpty(mTargetUserId) && seatInfo.getUser().getUserId().equals(mTargetUserId)) {
                mSelectMap.put(seatInfo.getSeatNo(), seatInfo);
            }
        }
        notifyDataChanged();
    }

    /**
     * 设置座位信息
     */
    public void setSeatUser(List<SeatInfo> seatList) {
        this.mSeatList = seatList;
        mSeatsLayout.setSeatUsers(mSeatList);
    }

    /**
     * 设置拍卖模式
     */
    public void setAuctionMode() {
        mIsAuction = true;
        if (mTargetView == null) {
            return;
        }
        mTargetView.setVisibility(View.GONE);
        mSeatsLayout.setVisibility(View.GONE);
        mAllSeat.setVisibility(View.GONE);
        mUserProgress.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_bar_b));
        mTvSend.setBackgroundResource(R.drawable.gift_giving_auction);
        mTvNum.setBackgroundResource(R.drawable.stroke_774_c25);
    }

    /**
     * 获取礼物数量
     *
     * @return
     */
    private int getGiftNum() {
        if (mTvNum.getText().toString().indexOf("全部") != -1) {
            return 9999;
        } else {
            return Integer.valueOf(mTvNum.getText().toString().substring(1));
        }
    }

    /**
     * 设置新选择礼物后的数量
     *
     * @param num
     */
    public void setNumber(int num) {
        if (mTvNum != null) {
            mTvNum.setText("x" + (num == -1 ? "全部" : String.valueOf(num)));
        }
        isAll = num == -1;
        if (AppStateHolder.selectedGift != null) {
            AppStateHolder.selectedGift.set_quantity(num == -1 ? 999999 : num);
        }
    }

    /**
     * 设置用户金币
     *
     * @param coin
     */
    public void setCoin(String coin) {
        mTvCoin.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourceUtils.getDrawable(isGameGift ? R.drawable.ic_pay_game_coin : R.drawable.ic_pay_coin), null, null, null);
        mTvCoin.setText(coin);
    }

    /**
     * 刷新选择状态
     */
    private DataCallback<IncludeGiftSeat.SeatInfo> mSeatCallback = new DataCallback<IncludeGiftSeat.SeatInfo>() {
        @Override
        public void data(IncludeGiftSeat.SeatInfo seatInfo) {
            int count = 0;
            for (SeatInfo seat : mSeatList) {
                if (seat.getUser() == null || seatInfo.getSeatUserInfo() == null) {
                    continue;
                }
                count++;
                if (seatInfo.getSeatUserInfo().getUserId().equals(seat.getUser().getUserId())) {
                    if (seatInfo.isCheck()) {
                        mSelectMap.put(seat.getSeatNo(), seat);
                    } else {
                        mSelectMap.remove(seat.getSeatNo());
                    }
                }
            }
            isAllCheck = count == mSelectMap.size();
            mAllSeat.setImageResource(isAllCheck ? R.drawable.icon_all_wheat : R.drawable.icon_all_wheat_g);
            notifyDataChanged();
        }
    };

    /**
     * Reads each wallet item. Star diamonds become the stored user coin and are shown unless the
     * game tab is current. Star coins are only stored. Game coins update gameCoin and are shown
     * only on the game tab.
     */
    private void initWallet() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getUserWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> result) {
                        if (!result.isSuccess() || result.getData() == null) {
                            return;
                        }
                        for (WalletEntity.Item items : result.getData().getWalletItems()) {
                            if (items.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {
                                if (!isGameGift) {
                                    setCoin(String.valueOf(items.getBalance()));
                                }
                                User user = GreenDaoManager.getInstance().getUserDao();
                                user.setCoin(items.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);
                            } else if (items.getWalletType() == WalletTypeEnum.STAR_COIN.getValue()) {
                                User user = GreenDaoManager.getInstance().getUserDao();
                                user.setStarCoin(items.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);
                            } else if (items.getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                gameCoin = String.valueOf(items.getBalance());
                                if (isGameGift) {
                                    setCoin(String.valueOf(items.getBalance()));
                                }
                            }
                        }
                    }

                    @Override
                    public void error(Throwable ex) {
                    }
                }, false));
    }

    /**
     * 获取用户等级信息
     */
    private void getScoreLevelInfo(int scoreType) {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getScoreLevelInfo(scoreType))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ScoreLevelInfo>>() {
                    @Override
                    public void onNext(ResultEntity<ScoreLevelInfo> result) {
                        if (result.isSuccess()) {
                            if (result.getData() == null) {
                                return;
                            }
                            mScoreLevelInfo = result.getData();
                            setUserLevel();
                        }
                    }

                    @Override
                    public void error(Throwable ex) {
                    }
                }, false));
    }

    /**
     * Progress is the percentage of the way from this level's score to the next. For example,
     * level start 1000, next 2000 and score 1500 gives 50. Callers make sure mScoreLevelInfo is
     * set first.
     */
    private void setUserLevel() {
        mTvUserLevel.setText("LV" + mScoreLevelInfo.getLevel());
        mUserProgress.setProgress(
                (int) ((mScoreLevelInfo.getScoreValue() - mScoreLevelInfo.getLevelScoreValue()) * 100 / (mScoreLevelInfo.getNextScoreValue() - mScoreLevelInfo.getLevelScoreValue())));

        XLog.e("score: " + mScoreLevelInfo.getScoreValue() + ", progress: " + mUserProgress.getProgress());
    }

    /**
     * 刷新送礼状态
     */
    private void notifyDataChanged() {
        String userIds = null;
        if (mSelectMap != null && !mSelectMap.isEmpty()) {
            for (SeatInfo seat : mSelectMap.values()) {
                if (seat.getUser() == null) {
                    continue;
                }
                if (TextUtils.isEmpty(userIds)) {
                    userIds = seat.getUser().getUserId();
                } else {
                    userIds = userIds + "," + seat.getUser().getUserId();
                }
            }
        }
        // A new id list, or one that matches only with a leading comma not counted, replaces the
        // old one and hides the combo bar, so a running combo cannot continue to a different set
        // of receivers.
        if (mUserIds == null || (!mUserIds.equals(userIds) && !mUserIds.equals("," + userIds))) {
            mUserIds = userIds;
            showDoubleCirBar(false);
        }
    }

    /**
     * Takes effect only if it is set before setData builds the pages, since getItem reads it as
     * each page is created.
     */
    public void setDefaultCheckedGiftId(String id) {
        this.mDefaultCheckedGiftId = id;
    }

    public interface SelectStatusChangedListener {
        void onCheckAll(boolean isAll);
        void onSelectChanged(SeatInfo seatInfo);
    }

    public void setOnSelectStatusChangedListener(SelectStatusChangedListener callback) {
        this.mCallback = callback;
    }

    private void startDoubleHitCircleBar() {
        showDoubleCirBar(true);
    }

    /**
     * Showing passes whether the receivers are on seats, the selected gift, the receivers
     * (mUserIds for seats, otherwise the single target id), the parsed count and whether the pack
     * page is current. Nothing happens under a host that is not RtcRoomActivity.
     */
    private void showDoubleCirBar(boolean isShow) {
        if (getActivity() instanceof RtcRoomActivity) {
            if (isShow) {
                ((RtcRoomActivity) getActivity()).showDoubleHitCirBar(isTargetInSeat, AppStateHolder.selectedGift, isTargetInSeat ? mUserIds : mTargetUserId, getGiftNum(), mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1);
            } else {
                ((RtcRoomActivity) getActivity()).hidenDoubleHitCirBar();
            }
        }
    }

    /**
     * A non-empty list adds the game page as the first tab. It must be set before setData runs to
     * have any effect.
     */
    public void setActivityEntity(List<ActivityEntity> rightActivityList) {
        this.mRightActivityList = rightActivityList;
    }

    /**
     * Refreshes the wallet and wealth level 200 ms after each resume, and only while the panel is
     * still visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 刷新钱包
        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    initWallet();
                    getScoreLevelInfo(ScoreTypeEnum.WEALTH.getValue());
                }
            }
        },200);
    }

    @Override
    public void initClicks() {
        super.initClicks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
