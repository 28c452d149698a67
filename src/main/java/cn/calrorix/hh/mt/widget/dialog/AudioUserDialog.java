/*
 * Shows a bottom-sheet profile card for a user in an audio room, with the avatar or headwear
 * frame, tags, gift wall, guards, wishes, fame images and action buttons that depend on the
 * viewer's role and the room type. Each tapped control is turned into an integer action code in
 * onViewClicked and passed to the abstract onClick(int), which subclasses implement. setUserInfo
 * fills the card, stores the seat that the mic toggle later flips, sets visibility rules and
 * starts a request for the noble icon. setGiftUserWallDetail and setUserUserWatchRelation do
 * nothing unless the dialog is already showing, so they must be called after show(). The noble
 * card animation and the headwear are released when the dialog is dismissed, and the animation
 * view is also released when its animation ends.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.widget.HeadwearLayout;
import cn.calrorix.hh.mt.widget.PagView;
import cn.calrorix.hh.mt.widget.include.IncludeUserTag;

import com.csh.chat.app.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.libpag.PAGView;

import app.api.NobilityApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import config.AppStateHolder;

import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.utils.XAppManager;

public abstract class AudioUserDialog extends BaseBottomDialog implements DialogInterface.OnDismissListener, PAGView.PAGViewListener {

    /**
     * Created in the constructor from the dialog_audio_user_tags include, not by ButterKnife;
     * role, levels, sex, age, medals, nice number and noble icon are all written through it.
     */
    IncludeUserTag mUserTag;
    @BindView(R.id.dialog_audio_user_avatar)
    ImageView mAvatar;//用户头像  +
    @BindView(R.id.dialog_audio_user_avatar_svga)
    HeadwearLayout mHeadwearLayout;//头像框适配
    @BindView(R.id.pag_noble_anim)
    PagView mPagViewNoble;
    @BindView(R.id.dialog_audio_user_lover_bg)
    View mLoverView;//爱人对象布局 +
    @BindView(R.id.dialog_audio_user_lover_avatar)
    ImageView mLoverAvatar;//爱人对象头像 +
    @BindView(R.id.dialog_audio_avatar)
    FrameLayout mAvatarView;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.dialog_audio_user_content)
    View mFrameLayout;//用户布局id +
    @BindView(R.id.dialog_audio_user_name)
    TextView mName;//用户名 +
    @BindView(R.id.dialog_audio_user_info)
    TextView mInfo;//用户ID 粉丝数量  +
    @BindView(R.id.dialog_audio_tag_focus)
    protected CheckedTextView mFocus;//关注
    @BindView(R.id.dialog_audio_user_intro)
    TextView mIntro;//个人简介
    @BindView(R.id.dialog_audio_tag_mic)
    CheckedTextView mOffWheat;//上下麦
    /**
     * 禁麦
     */
    @BindView(R.id.dialog_audio_tag_off_mic)
    protected CheckedTextView mMic;
    @BindView(R.id.dialog_audio_tag_gift)
    View mGift;//送礼
    @BindView(R.id.dialog_audio_tag_dispatch)
    View mViewDisatch;//调度
    @BindView(R.id.gift_wall_title)
    TextView mGiftWallTitle;//礼物墙顶部内容
    @BindView(R.id.gift_wall_1)
    ImageView mGiftWallIcon1;
    @BindView(R.id.gift_wall_2)
    ImageView mGiftWallIcon2;
    @BindView(R.id.gift_wall_3)
    ImageView mGiftWallIcon3;

    @BindView(R.id.guard_title)
    TextView mGuardTitle;//守护标题内容
    @BindView(R.id.guard_avatar_1)
    ImageView mGuardAvatar1;
    @BindView(R.id.guard_avatar_2)
    ImageView mGuardAvatar2;
    @BindView(R.id.guard_avatar_3)
    ImageView mGuardAvatar3;
    @BindView(R.id.guard_1)
    ImageView mGuardBackground1;
    @BindView(R.id.guard_2)
    ImageView mGuardBackground2;
    @BindView(R.id.guard_3)
    ImageView mGuardBackground3;
    @BindView(R.id.vow_title)
    TextView mVowTitle;//心愿标题内容
    @BindView(R.id.vow_view_flipper)
    ViewFlipper mVowFipper;//心愿循环布局
    //id dialog_audio_user_report 举报
    @BindView(R.id.dialog_audio_user_report)
    TextView mReport;//举报
    //id dialog_audio_user_manage 管理
    @BindView(R.id.dialog_audio_user_manage)
    TextView mManage;//管理
    @BindView(R.id.dialog_audio_user_1)
    View mUserOption1;//下方操作id1
    @BindView(R.id.dialog_audio_user_2)
    View mUserOption2;//下方操作id2

    @BindView(R.id.dialog_audio_tag_banned)
    TextView mBanned;
    @BindView(R.id.dialog_audio_tag_clear)
    TextView mClearValue;//清空魅力值
    @BindView(R.id.dialog_audio_tag_out)
    TextView mTvAudioTagOut;//踢人

    @BindView(R.id.dialog_audio_tag_count_down)
    TextView mTvCountDown;//设置时间座位
    /**
     * Context passed to the constructor; used to inflate wish and gift-wall pages and to load
     * flipper animations.
     */
    private Context mContext;

    @BindView(R.id.dialog_audio_tag_chat)
    TextView mTvTagAt;//私聊
    @BindView(R.id.dialog_audio_tag_at)
    TextView mAt;//@Ta

    @BindView(R.id.view_flipper)
    ViewFlipper mVFlipperGiftWall;//礼物墙数据
    @BindView(R.id.ll_fillper_bg)
    LinearLayout mLlFillperBg;//礼物墙背景

    @BindView(R.id.fame_wall_view)
    View mViewFameWall;//名人堂
    @BindView(R.id.fame_wall_1)
    ImageView mIvFame1;
    @BindView(R.id.fame_wall_2)
    ImageView mIvFame2;
    @BindView(R.id.fame_wall_3)
    ImageView mIvFame3;

    /**
     * Seat passed to setUserInfo, or null if none was passed. The off-mic click flips its
     * micDisabled flag directly, and the mic and countdown buttons are shown only when it is
     * non-null.
     */
    protected SeatInfo mSeatInfo;

    /**
     * Last list given to setWishOpenedDetail, possibly null; getWishInfo returns it unchanged.
     */
    private List<WishEntity> mWishEntityList;
    private WishEntity mWishInfo;//心愿信息

    /**
     * Bottom-sheet style dialog; it can be cancelled by back press or by a touch outside, and it
     * listens to its own dismiss and to the noble PAG view.
     */
    public AudioUserDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.mContext = context;
        // Binding must run before any use of the @BindView fields below, since they stay null
        // until then; mView is the layout inflated by the base class from getLayoutId.
        ButterKnife.bind(this, mView);
        mUserTag = new IncludeUserTag(this, R.id.dialog_audio_user_tags);
        // setCompoundDrawables draws a drawable using its own bounds, so bounds are set here to
        // the intrinsic minimum size; without them the icon would not appear.
        mCountDown = ResourceUtils.getDrawable(R.drawable.icon_time_on);
        mCountDown.setBounds(0, 0, mCountDown.getMinimumWidth(), mCountDown.getMinimumHeight());
        mBannedDrawable = ResourceUtils.getDrawable(R.drawable.icon_audio_chat_off);
        mBannedDrawable.setBounds(0, 0, mBannedDrawable.getMinimumWidth(), mBannedDrawable.getMinimumHeight());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        mPagViewNoble.addListener(this);
        // Both flippers switch page every 3000 ms with the same down-to-up slide; flipping is
        // started only once a flipper holds more than one page.
        mVowFipper.setFlipInterval(3000);
        mVowFipper.setInAnimation(mContext, R.anim.animation_down_up_in_animation);
        mVowFipper.setOutAnimation(mContext, R.anim.animation_down_up_out_animation);

        mVFlipperGiftWall.setFlipInterval(3000);
        mVFlipperGiftWall.setInAnimation(mContext, R.anim.animation_down_up_in_animation);
        mVFlipperGiftWall.setOutAnimation(mContext, R.anim.animation_down_up_out_animation);
        //名人堂仅在 userMode 为 1 时显示
        mViewFameWall.setVisibility(AppStateHolder.userMode == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false, so the base dialog is not shown as transparent.
     */
    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_user;
    }

    /**
     * Receives the action code for each tapped control; the view id to code table is in
     * onViewClicked.
     */
    public abstract void onClick(int action);

    /**
     * Maps each bound view id to one action code. Name, avatar container and avatar all give 2,
     * and several ids have their own code. Ids with no case do nothing.
     */
    @OnClick({R.id.dialog_audio_user_name, R.id.dialog_audio_tag_dispatch, R.id.dialog_audio_tag_off_mic, R.id.dialog_audio_tag_count_down, R.id.dialog_audio_tag_at, R.id.guard_view, R.id.vow_view, R.id.ll_fillper_bg, R.id.dialog_audio_tag_chat, R.id.dialog_audio_tag_gift, R.id.dialog_audio_tag_banned, R.id.dialog_audio_tag_clear, R.id.dialog_audio_tag_out, R.id.dialog_audio_tag_focus, R.id.dialog_audio_user_report, R.id.dialog_audio_tag_mic, R.id.fame_wall_view, R.id.dialog_audio_user_avatar, R.id.dialog_audio_avatar, R.id.dialog_audio_user_manage,R.id.gift_wall_view,R.id.dialog_audio_user_lover_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_audio_user_name:
            case R.id.dialog_audio_avatar:
            case R.id.dialog_audio_user_avatar:
                onClick(2);
                break;
            case R.id.dialog_audio_tag_chat:
                onClick(3);
                break;
                case R.id.dialog_audio_tag_gift:
                onClick(1);
                break;
            case R.id.dialog_audio_tag_focus:
                onClick(4);
                break;
            case R.id.gift_wall_view:
                onClick(14);
                break;
            case R.id.dialog_audio_tag_at:
                onClick(12);
                break;

            case R.id.guard_view:
                onClick(15);
                break;

            case R.id.vow_view:
                onClick(17);
                break;

            case R.id.dialog_audio_tag_mic:
                onClick(5);
                break;
            case R.id.dialog_audio_tag_count_down:
                onClick(13);
                break;
            case R.id.dialog_audio_tag_off_mic:
                // Without a seat there is nothing to toggle, so the click is dropped before any
                // action is sent.
                if (mSeatInfo == null) return;
                // The action is sent before the local flag flips, so the subclass still sees the
                // old micDisabled value in mSeatInfo.
                onClick(10);
                // Toggles 1 and 0: for example, micDisabled 0 becomes 1, the button becomes
                // checked and its label becomes mic_open; another click restores 0 and mic_close.
                mSeatInfo.setMicDisabled(mSeatInfo.getMicDisabled() == 1 ? 0 : 1);
                mMic.setChecked(mSeatInfo.getMicDisabled() == 1);
                mMic.setText(ResourceUtils.getString(mSeatInfo.getMicDisabled() == 1 ? R.string.mic_open : R.string.mic_close));
                break;
            case R.id.dialog_audio_user_report:
                onClick(11);
                break;
            case R.id.dialog_audio_tag_banned:
                onClick(6);
                break;
            case R.id.fame_wall_view:
                onClick(20);
                break;
            case R.id.dialog_audio_tag_clear:
                onClick(7);
                break;
            case R.id.dialog_audio_tag_out:
                onClick(8);
                break;
            case R.id.dialog_audio_tag_dispatch:
                //调度
                onClick(16);
                break;
            case R.id.ll_fillper_bg:
                //查看礼物墙
                onClick(18);
                break;
            case R.id.dialog_audio_user_lover_bg:
                //查看对象
                onClick(19);
                break;
            //管理
            case R.id.dialog_audio_user_manage:
                onClick(22);
                break;
        }
    }

    //底部操作按钮
    public void setBottomOperateVisible(boolean visible, boolean isMine) {
        // Only the visible and not-mine case changes anything; it shows the first option row and
        // hides the second. Any other argument pair leaves both rows as they were.
        if (visible && !isMine) {
            mUserOption1.setVisibility(View.VISIBLE);
            mUserOption2.setVisibility(View.GONE);
        }
    }

    /**
     * The checked state and the label (focused or focus) always change together.
     */
    public void setFocus(boolean focus) {
        mFocus.setChecked(focus);
        mFocus.setText(ResourceUtils.getString(focus ? R.string.focused : R.string.focus));
    }

    /**
     * Fills the three gift-wall icons. Lit gifts take slots in order and unlit gifts fill the
     * remaining slots at 20% alpha. The unlit list is read without a null check, so it must be
     * non-null whenever the entity is.
     */
    public void setGiftUserWallDetail(GiftPavilionEntity pavilionEntity) {

        // Returns early while the dialog is not showing, so data that arrives before show() or
        // after dismiss is dropped.
        if(mGiftWallTitle==null||!isShowing()){
            return;
        }
        if (pavilionEntity != null) {
            // The title receives the lit count and the total, lit plus unlit; for example 2 lit
            // and 5 unlit give the arguments "2" and "7". A null lit list counts as 0.
            mGiftWallTitle.setText(ResourceUtils.formatString(R.string.gift_wall_number, pavilionEntity.getLightList() == null ? "0" : String.valueOf(pavilionEntity.getLightList().size()), String.valueOf((pavilionEntity.getLightList() == null ? 0 : pavilionEntity.getLightList().size()) + pavilionEntity.getUnLightList().size())));
            // Lit gifts past the third are not shown.
            for (int i = 0; pavilionEntity.getLightList() != null && i < pavilionEntity.getLightList().size(); i++) {
                if(i==0){
                    ImageLoader.loadImage(pavilionEntity.getLightList().get(i).getGiftIcon(), mGiftWallIcon1, ImageLoader.defaultOptions());
                }else  if(i==1){
                    ImageLoader.loadImage(pavilionEntity.getLightList().get(i).getGiftIcon(), mGiftWallIcon2, ImageLoader.defaultOptions());
                }else  if(i==2){
                    ImageLoader.loadImage(pavilionEntity.getLightList().get(i).getGiftIcon(), mGiftWallIcon3, ImageLoader.defaultOptions());
                }
            }

            // Slots left over by lit gifts are filled from the start of the unlit list; with 3 or
            // more lit gifts no unlit icon is loaded.
            if (pavilionEntity.getLightList() == null || pavilionEntity.getLightList().size() < 3) {
                int size = pavilionEntity.getLightList() == null ? 0 : pavilionEntity.getLightList().size();
                switch (size) {
                    case 0:
                        // No lit gifts: unlit items 0, 1 and 2 go to slots 1, 2 and 3, and the
                        // break at the third item stops the loop.
                        for (int i = 0; i < pavilionEntity.getUnLightList().size(); i++) {
                            if(i==0){
                                mGiftWallIcon1.setAlpha(0.2f);
                                ImageLoader.loadImage(pavilionEntity.getUnLightList().get(i).getGiftIcon(), mGiftWallIcon1, ImageLoader.defaultOptions());
                            }else  if(i==1){
                                mGiftWallIcon2.setAlpha(0.2f);
                                ImageLoader.loadImage(pavilionEntity.getUnLightList().get(i).getGiftIcon(), mGiftWallIcon2, ImageLoader.defaultOptions());
                            }else  if(i==2){
                                mGiftWallIcon3.setAlpha(0.2f);
                                ImageLoader.loadImage(pavilionEntity.getUnLightList().get(i).getGiftIcon(), mGiftWallIcon3, ImageLoader.defaultOptions());
                                break;
                            }
                        }
                        break;
                    // One lit gift in slot 1: unlit items 0 and 1 go to slots 2 and 3.
                    case 1:
                        for (int i = 0; i < pavilionEntity.getUnLightList().size(); i++) {
                            if(i==0){
                                mGiftWallIcon2.setAlpha(0.2f);
                                ImageLoader.loadImage(pavilionEntity.getUnLightList().get(i).getGiftIcon(), mGiftWallIcon2, ImageLoader.defaultOptions());
                            }else  if(i==1){
                                mGiftWallIcon3.setAlpha(0.2f);
                                ImageLoader.loadImage(pavilionEntity.getUnLightList().get(i).getGiftIcon(), mGiftWallIcon3, ImageLoader.defaultOptions());
                                break;
                            }
                        }
                        break;
                    // Two lit gifts: only the first unlit item goes to slot 3, and only if the
                    // unlit list is not empty.
                    case 2:
                        if (pavilionEntity.getUnLightList().size() > 0) {
                            mGiftWallIcon3.setAlpha(0.2f);
                            ImageLoader.loadImage(pavilionEntity.getUnLightList().get(0).getGiftIcon(), mGiftWallIcon3, ImageLoader.defaultOptions());
                        }
                        break;
                    default:


                        break;
                }

            }
        }
    }

    /**
     * Sets the guard count title and loads avatar and background for up to three guards, using the
     * logo as the avatar placeholder. It does nothing unless the dialog is showing, and
     * guardEntityList must be non-null.
     */
    public void setUserUserWatchRelation(int guardCount, List<GuardEntity> guardEntityList) {
        if(mGuardTitle==null||!isShowing()){
            return;
        }
        mGuardTitle.setText(ResourceUtils.formatString(R.string.guard_number, guardCount));
        // Entries past the third are ignored; with fewer than three, the unused slots keep their
        // current images.
        for (int i = 0; i < guardEntityList.size(); i++) {
            if(i==0){
                ImageLoader.loadImage(guardEntityList.get(i).getUserAvatar(), mGuardAvatar1, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
                ImageLoader.loadImage(guardEntityList.get(i).getBgImage(), mGuardBackground1);
            }else  if(i==1){
                ImageLoader.loadImage(guardEntityList.get(i).getUserAvatar(), mGuardAvatar2, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
                ImageLoader.loadImage(guardEntityList.get(i).getBgImage(), mGuardBackground2);
            }else  if(i==2){
                ImageLoader.loadImage(guardEntityList.get(i).getUserAvatar(), mGuardAvatar3, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
                ImageLoader.loadImage(guardEntityList.get(i).getBgImage(), mGuardBackground3);
            }
        }
    }

    /**
     * Adds one flipper page per wish, showing its name, icon and progress of currentNum out of
     * giftNum. With a null or empty list it adds a single placeholder page instead.
     */
    public void setWishOpenedDetail(List<WishEntity> wishInfo) {
        // Stored before the null check, so getWishInfo can return null or an empty list.
        mWishEntityList = wishInfo;
        if (wishInfo != null && !wishInfo.isEmpty()) {
            for (int i = 0; i < wishInfo.size(); i++) {
                WishEntity wishEntity = wishInfo.get(i);
                if (i == 0) {
                    // The title starts with the first wish's progress, for example "3/10" for
                    // currentNum 3 and giftNum 10; later pages update it through the animation
                    // listener below.
                    mVowTitle.setText(ResourceUtils.formatString(R.string.vow_number, wishEntity.getCurrentNum() + "/" + wishEntity.getGiftNum()));
                }
                View view = View.inflate(mContext, R.layout.item_audio_wish, null);
                // The wish is kept as the page's tag so the flip listener can read it back from
                // getCurrentView.
                view.setTag(wishEntity);
                TextView vowGiftName = (TextView) view.findViewById(R.id.vow_gift_name);
                ImageView vowGiftIcon = (ImageView) view.findViewById(R.id.vow_gift_icon);
                ProgressBar vowProgress = (ProgressBar) view.findViewById(R.id.vow_progress);
                vowGiftName.setText(wishEntity.getGiftName());
                ImageLoader.loadImage(wishEntity.getGiftIcon(), vowGiftIcon);
                vowProgress.setMax(wishEntity.getGiftNum());
                vowProgress.setProgress(wishEntity.getCurrentNum());
                mVowFipper.addView(view);
            }
            // Each time a page slides in, the title is rewritten from that page's wish, so the
            // title follows the flipper. The listener is set only in this branch, where every page
            // added carries a WishEntity tag.
            mVowFipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    WishEntity wishEntity = (WishEntity) mVowFipper.getCurrentView().getTag();
                    mVowTitle.setText(ResourceUtils.formatString(R.string.vow_number, wishEntity.getCurrentNum() + "/" + wishEntity.getGiftNum()));
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // With a single wish the page stays still, so flipping starts only when there are more
            // wishes.
            if(mWishEntityList.size()>1){
                mVowFipper.startFlipping();
            }
        } else {
            // Placeholder page: the default gift icon, the vow_is_empty text and a progress bar at
            // 0 out of 10, with the no_set title.
            mVowTitle.setText(ResourceUtils.formatString(R.string.vow_number, ResourceUtils.getString(R.string.no_set)));

            View view = View.inflate(mContext, R.layout.item_audio_wish, null);
            TextView vowGiftName = (TextView) view.findViewById(R.id.vow_gift_name);
            ImageView vowGiftIcon = (ImageView) view.findViewById(R.id.vow_gift_icon);
            ProgressBar vowProgress = (ProgressBar) view.findViewById(R.id.vow_progress);
            vowGiftName.setText(R.string.vow_is_empty);
            vowGiftIcon.setImageResource(R.drawable.icon_vow_gift_default);
            vowProgress.setMax(10);
            vowProgress.setProgress(0);
            mVowTitle.setText(ResourceUtils.formatString(R.string.vow_number, ResourceUtils.getString(R.string.no_set)));
            mVowFipper.addView(view);
        }
    }

    public List<WishEntity> getWishInfo() {
        return mWishEntityList;
    }

    /**
     * Icon for the banned button, with bounds set in the constructor; setUserInfo applies it only
     * when no seat is passed.
     */
    private Drawable mCountDown;
    private Drawable mBannedDrawable;

    /**
     * Requests the noble privilege for the given user through the current activity, which must be
     * a BaseActivity because of the cast. It returns without a request when there is no current
     * activity.
     */
    private void getNoble(String uid) {
        BaseActivity activity;
        if ((activity = (BaseActivity) XAppManager.getAppManager().currentActivity()) == null) {
            return;
        }
        RequestHelper.request(activity,
                RetrofitClient.createService(NobilityApi.class).getNobilityPrivilege(uid)
        ).subscribe(new ProgressApiSubscriber<>(activity, new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
            @Override
            public void onSuccess(ResultEntity<NobilityPrivilegeData> result) {
                super.onSuccess(result);
                // Only a non-null result changes the tag; with no data the noble level stays as it
                // was.
                if (result.getData() != null) {
                    if (mUserTag != null) mUserTag.setNobleLevel(result.getData().icon);
                }
            }
        }));
    }

    /**
     * Fills the card for one user and applies the visibility rules for the viewer. myRole and
     * targetUserRole are compared as numbers, isMine selects the own-profile layout and roomType
     * switches a few buttons. Returns this so calls can be chained.
     */
    @SuppressLint("SetTextI18n")
    public AudioUserDialog setUserInfo(SeatInfo info, UserEntity entity, int myRole, boolean isMineOnMic, boolean isMineAdmin, boolean isMineOwner, boolean isMine, Integer targetUserRole
            , int roomType
    ) {
        // The partner avatar and its background are shown only when the entity has couple info;
        // otherwise both are hidden.
        if (entity.getCoupleUserInfoVO() != null) {
            mLoverView.setVisibility(View.VISIBLE);
            mLoverAvatar.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(entity.getCoupleUserInfoVO().getCoupleUserAvatar(), mLoverAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        } else {
            mLoverView.setVisibility(View.GONE);
            mLoverAvatar.setVisibility(View.GONE);
        }

        // Stored first so the mic and countdown visibility checks further down see the new seat.
        mSeatInfo = info;
        mName.setText(entity.getUserName());
        mInfo.setVisibility(View.VISIBLE);
        setFocus(entity.getIsFollower() == 1);
        mIntro.setText(entity.getUserSign());
        ImageLoader.loadImage(
                entity.getUserAvatar(), mAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mUserTag.setUserRole(targetUserRole);
        // When shiny status is missing, 1 is passed as the shiny value for the wealth level.
        mUserTag.setWealthLevel(entity.getWealthLevel(), entity.getMedalShinyStatus() == null ? 1 : entity.getMedalShinyStatus().getWealthLevel());
        mUserTag.setStarLevel(entity.getStarLevel());
        mUserTag.setSex(entity.getUserSex());

        if (entity.getActivitiesMedalImgArr() != null && entity.getActivitiesMedalImgArr().size() != 0) {
            mUserTag.setActivityMeal(entity.getActivitiesMedalImgArr());
        }

        if (entity.getMedal() != null) {
            mUserTag.setMeal(entity.getMedal().getMedalImage());
        }
        mUserTag.setAge(entity.getUserAge());
        // The animation view is visible whenever a card animation id is set. The animation only
        // starts if MedalManager finds a matching entry, so an unknown id leaves the view visible
        // with nothing started.
        mPagViewNoble.setVisibility(TextUtils.isEmpty(entity.getCardAnimationId()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(entity.getCardAnimationId())) {
            GiftAnimationEntity giftAnimationEntity = MedalManager.getInstance().getAnimationById(entity.getCardAnimationId());
            if (giftAnimationEntity != null) {
                mPagViewNoble.setRepeatCount(0);
                mPagViewNoble.startDowloadInternetAnimatoin(mContext,giftAnimationEntity.getAnimationFile());
            }
        }

        // -1:长期，否则绑定过期时间需大于当前时间
        if (entity.getUserNiceNo() != null && (-1L == entity.getUserNiceNo().getBindExpireTime() ||
                entity.getUserNiceNo().getBindExpireTime() > System.currentTimeMillis())) {
            // A nice number counts when its expiry is -1 or later than now. With a nice number the
            // info line shows only the fan count; without one it also shows "ID：" with the user
            // number.
            mUserTag.setUserNiceNo(entity.getNiceNo(), entity.getUserNiceNo().getNiceLevel());
            mInfo.setText(ResourceUtils.getString(R.string.fans) + "：" + entity.getFansCount());
        } else {
            mInfo.setText("ID：" + entity.getUserNo() + "  " + ResourceUtils.getString(R.string.fans) + "：" + entity.getFansCount());
        }
        mVowTitle.setText(ResourceUtils.formatString(R.string.vow_number, ResourceUtils.getString(R.string.no_set)));
        RelativeLayout.LayoutParams frameLayoutLP = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        RelativeLayout.LayoutParams avatarLp = (RelativeLayout.LayoutParams) mAvatarView.getLayoutParams();
        // Default avatar container is 72dp square. With a headwear found in MedalManager it grows
        // to 96dp with an 11dp top margin, and the headwear layout draws a 64-sized avatar in
        // place of the plain avatar.
        avatarLp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 72);
        avatarLp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 72);
        //头像框文件
        String animationFile;
        // A missing headwear or an unknown animation id both fall back to the plain avatar.
        if (entity.getHeadwear() != null) {
            GiftAnimationEntity giftAnimationEntity = MedalManager.getInstance().getAnimationById(entity.getHeadwear().getAnimationId());
            if (giftAnimationEntity != null) {
                animationFile = giftAnimationEntity.getAnimationFile();
                avatarLp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 96);
                avatarLp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 96);
                avatarLp.topMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 11);
                mHeadwearLayout.setAvatarSize(64, entity.getUserAvatar());
                mHeadwearLayout.setHeadwear(giftAnimationEntity.getAnimationFormat(), animationFile);
                mHeadwearLayout.setVisibility(View.VISIBLE);
                mAvatar.setVisibility(View.GONE);
            } else {
                mHeadwearLayout.setVisibility(View.GONE);
                mAvatar.setVisibility(View.VISIBLE);
            }
        } else {
            mHeadwearLayout.setVisibility(View.GONE);
            mAvatar.setVisibility(View.VISIBLE);
        }
        // With a seat, the seat button reads down_mic, the mic button follows micDisabled, and the
        // countdown text is remove_time_seat when countDownSeconds is above 0, otherwise
        // set_time_seat.
        if (info != null) {
            mOffWheat.setChecked(true);
            mOffWheat.setText(ResourceUtils.getString(R.string.down_mic));
            mMic.setChecked(info.getMicDisabled() == 1);
            mMic.setText(ResourceUtils.getString(info.getMicDisabled() == 1 ? R.string.mic_open : R.string.mic_close));
            mTvCountDown.setText(ResourceUtils.getString(info.getCountDownSeconds() > 0 ? R.string.remove_time_seat : R.string.set_time_seat));

        } else {
            mOffWheat.setChecked(false);
            mOffWheat.setText(ResourceUtils.getString(R.string.up_mic));
            // Only the no-seat branch sets the banned icon and text.
            mBanned.setCompoundDrawables(null, mBannedDrawable, null, null);
            mBanned.setText(ResourceUtils.getString(R.string.banned));
        }
        // When viewing someone else, report is shown and the mic, seat and clear buttons start
        // hidden; a role of 2 or more then turns some of them back on. For the viewer's own card,
        // both option rows and manage are hidden, and report stays in the layout but invisible.
        if (!isMine) {
            mUserOption1.setVisibility(View.VISIBLE);
            mUserOption2.setVisibility(View.GONE);
            mReport.setVisibility(View.VISIBLE);
            mManage.setVisibility(View.GONE);
            mMic.setVisibility(View.GONE);
            mOffWheat.setVisibility(View.GONE);
            mClearValue.setVisibility(View.GONE);
            // Example: myRole 2 in a room type other than 302 shows the second row without manage,
            // while myRole 3 also shows manage. In room type 302 only isMineAdmin decides.
            if (myRole >= 2) {
                mUserOption2.setVisibility(View.VISIBLE);
                if(roomType==302){
                    //302 房间类型仅管理员可见管理
                    if(isMineAdmin){
                        mManage.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (myRole >= 3) {
                        //角色等级 >= 3 可见管理
                        mManage.setVisibility(View.VISIBLE);
                    }
                }
                // Countdown and mic buttons need a seat, so they stay hidden for a user who was
                // passed without one.
                mTvCountDown.setVisibility(mSeatInfo != null ? View.VISIBLE : View.GONE);
                mMic.setVisibility(mSeatInfo != null ? View.VISIBLE : View.GONE);
                // 显示清空魅力值和下麦
                mOffWheat.setVisibility(View.VISIBLE);
                mClearValue.setVisibility(View.VISIBLE);
                mOffWheat.setVisibility(View.VISIBLE);
                if (isMineAdmin&&roomType==201){
                    //调度权限
                    mViewDisatch.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mUserOption1.setVisibility(View.GONE);
            mUserOption2.setVisibility(View.GONE);
            mManage.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mReport.setVisibility(View.INVISIBLE);
        }
        // Ban and kick are hidden only when the viewer's role is strictly lower than the target's;
        // equal roles keep them visible, and this also applies to the viewer's own card.
        if (myRole < targetUserRole) {
            mBanned.setVisibility(View.GONE);
            mTvAudioTagOut.setVisibility(View.GONE);
        } else {
            mBanned.setVisibility(View.VISIBLE);
            mTvAudioTagOut.setVisibility(View.VISIBLE);
        }
        // Checked last, so in room type 301 the clear button stays hidden even after the role
        // rules above showed it.
        if (roomType == 301) {
            mClearValue.setVisibility(View.GONE);
        }
        // The noble icon is set later, when the request returns.
        getNoble(entity.getUserId());
        return this;
    }

    /**
     * Rebuilds the gift-wall flipper with one page per lit gift, showing winner avatar and name,
     * gift name and icon, and a five-star level row. The entity must be non-null; the type
     * argument is not read.
     */
    public void setUserGiftWall(int type,GiftPavilionEntity giftPavilionEntity){

        // Clearing first means repeated calls replace the pages instead of adding to them.
        mVFlipperGiftWall.removeAllViews();

        giftPavilionEntity.getGiftList();
        // INVISIBLE rather than GONE keeps the background's space in the layout when there are no
        // lit gifts.
        mLlFillperBg.setVisibility((giftPavilionEntity.getLightList() == null || giftPavilionEntity.getLightList().size() == 0) ? View.INVISIBLE : View.VISIBLE);
        if (giftPavilionEntity.getLightList() != null ) {
            for (GiftEntity entity : giftPavilionEntity.getLightList()) {
                View view = View.inflate(mContext, R.layout.item_gift_pav, null);
                ImageView avatar = view.findViewById(R.id.iv_avatar);
                TextView name = view.findViewById(R.id.tv_name);
                TextView giftName = view.findViewById(R.id.tv_gift_name);
                LinearLayout llStar = view.findViewById(R.id.ll_star);
                ImageView starAvatar = view.findViewById(R.id.iv_gift);
                ImageLoader.loadImage(entity.getWinnerAvatar(), avatar);
                name.setText(entity.getWinnerName());
                giftName.setText(entity.getGiftName());
                ImageLoader.loadImage(entity.getGiftIcon(), starAvatar);
                // Always five stars, the first giftLevel of them highlighted; for example level 3
                // gives three high stars and two unhigh ones, and a level of 5 or more lights all
                // five.
                for (int j = 0; j < 5; j++) {
                    ImageView ivStar = new ImageView(mContext);
                    ivStar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivStar.setImageResource(entity.getGiftLevel() > j ? R.drawable.icon_hight_star : R.drawable.icon_unhigh_star);
                    llStar.addView(ivStar);
                    // Layout params are read after addView because the LinearLayout supplies them
                    // on insertion; before that they would be null. Each star is 4dp square with a
                    // 4dp gap before every star but the first.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivStar.getLayoutParams();
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), j == 0 ? 0 : 4);
                    layoutParams.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
                    layoutParams.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
                    ivStar.setLayoutParams(layoutParams);
                }
                mVFlipperGiftWall.addView(view);
            }
            // A single lit gift is shown without flipping.
            if (giftPavilionEntity.getLightList().size() > 1) {
                mVFlipperGiftWall.startFlipping();
            }
        }
    }


    /**
     * Loads up to three fame images into slots in list order; any further entries are ignored.
     */
    public void setUserFame(List<String> fameImgList){

        // Matches the constructor, which shows the fame wall only when userMode is 1; in any other
        // mode nothing is loaded.
        if(AppStateHolder.userMode!=1){
            return;
        }
        if(fameImgList==null||fameImgList.size()==0){
            return;
        }
        for(int i=0;i<fameImgList.size();i++){
            if(i==0){
                ImageLoader.loadImage(fameImgList.get(i),mIvFame1);
            }else if(i==1){
                ImageLoader.loadImage(fameImgList.get(i),mIvFame2);
            }else if(i==2){
                ImageLoader.loadImage(fameImgList.get(i),mIvFame3);
            }
        }
    }

    @Override
    public void onAnimationUpdate(PAGView pagView) {

    }

    /**
     * Once the noble card animation finishes, its view is released; the same release also runs on
     * dismiss.
     */
    @Override
    public void onAnimationEnd(PAGView pagView) {
        if (mPagViewNoble != null) mPagViewNoble.onDestory();
    }

    @Override
    public void onAnimationStart(PAGView pagView) {

    }

    @Override
    public void onAnimationCancel(PAGView pagView) {

    }

    @Override
    public void onAnimationRepeat(PAGView pagView) {

    }


    /**
     * Releases the noble animation and the headwear when the dialog closes, whether by cancel,
     * outside touch or an explicit dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mPagViewNoble != null) mPagViewNoble.onDestory();
        if (mHeadwearLayout != null) mHeadwearLayout.clear();
    }

    /**
     * Preview mode hides the second option row; otherwise the row is shown, regardless of the role
     * rules applied in setUserInfo.
     */
    public void setMode(boolean preview) {
        mUserOption2.setVisibility(preview ? View.GONE : View.VISIBLE);

    }
}
