/*
 * Base screen from which the app's activities inherit shared flows: social and one-key login,
 * payment, sharing, entering voice rooms, and popups driven by push events. Events arrive through
 * EventBus subscribers and onXEventMainThread, and most handlers first check that this activity is
 * the one in front, so only the visible screen shows the popup. Room entry runs getRoomInfo, then
 * startAudioRoom, then goRtcRoom. When a different room's RtcRoomService is running, the target is
 * parked in AppStateHolder.pendingRoomInfo, the service is stopped, and the later channel-leave
 * event finishes the jump. Login chains a response filter, a profile fetch and a GreenDao write,
 * while timed dialogs are closed by runnables posted to the shared BackgroundTasks and removed in
 * onDestroy.
 */
package cn.calrorix.hh.mt.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.api.TokenFunction;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.msg.ActivityMedalLevelUpMsg;
import cn.calrorix.hh.base.msg.LiveNobleDownNoticeMsg;
import cn.calrorix.hh.base.msg.LiveNobleNoticeMsg;
import cn.calrorix.hh.base.msg.RtcConveneFansNotice;
import cn.calrorix.hh.base.msg.RtcSkillOrderDetailMsg;
import cn.calrorix.hh.base.msg.VoiceWaitMsg;
import cn.calrorix.hh.base.msg.WishTaskCompleteMsg;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.net.model.MusicEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserRoomGuideMsg;
import cn.calrorix.hh.base.utils.GenderUtils;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.PathUtils;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.audio.AuctionRoomActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.audio.LoveRoomActivity;
import cn.calrorix.hh.mt.audio.MarriageRoomActivity;
import cn.calrorix.hh.mt.audio.PersonalRoomActivity;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.helper.PayHelper;
import cn.calrorix.hh.mt.helper.QqHelper;
import cn.calrorix.hh.mt.helper.ShanYanHelper;
import cn.calrorix.hh.mt.helper.WeiboHelper;
import cn.calrorix.hh.mt.helper.WeixinHelper;
import cn.calrorix.hh.mt.service.DownloadMusicService;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.dialog.CancellationTwoDialog;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.LevelUpDialog;
import cn.calrorix.hh.mt.widget.dialog.MatchReminderDialog;
import cn.calrorix.hh.mt.widget.dialog.NobleNoticeInfoDialog;
import cn.calrorix.hh.mt.widget.dialog.PkCrossInviteDialog;
import cn.calrorix.hh.mt.widget.dialog.PkInviteDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomInviteDialog;
import cn.calrorix.hh.mt.widget.dialog.SkillInviteDialog;
import cn.calrorix.hh.mt.wxapi.WXActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.csh.chat.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.laylib.security.lib.SecurityLib;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.HeadlineApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;
import app.api.UserApi;
import app.api.UserAuthService;

import session.SessionManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.tbruyelle.rxpermissions2.Permission;

import config.AppStateHolder;

import x.lib.base.activity.XBaseActivity;
import x.lib.base.dialog.CustomDialog;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XAppUtils;
import x.lib.utils.XBitmapUtil;
import x.lib.utils.XDateUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;
import x.lib.utils.XSystemUtil;

/**
 * Abstract, so only concrete screens are created; the helper fields below are replaced on each
 * login, pay or share call, and each holds the latest instance so onActivityResult can route
 * results back to it.
 */
public abstract class BaseActivity extends XBaseActivity {

    /**
     * Replaced by loginQq and by the QQ branches of both share methods; while non-null,
     * onActivityResult forwards every result to Tencent with this helper's UI listener.
     */
    private QqHelper mQqHelper;

    /**
     * Set by pay and recharge; onActivityResult calls checkPayResult on it for request code 99, so
     * one of those two must have run first in this activity.
     */
    private PayHelper mPayHelper;

    private WeiboHelper mWeiboHelper;

    private WeixinHelper mWeixinHelper;

    /**
     * While non-null, every activity result is passed to authorizeCallBack, whatever its request
     * code.
     */
    private SsoHandler mSsoHandler;

    /**
     * Replaced on each login() call and kept in a field for as long as the one-key login callback
     * may still arrive.
     */
    private ShanYanHelper mShanYanHelper;

    /**
     * Voice-chat match invite; showInviteVoiceChat closes the previous one before creating a new
     * one, and onStop closes it when the screen leaves view.
     */
    private PkInviteDialog mPkInviteDialog;

    private PkCrossInviteDialog mPkCrossInviteDialog;

    /**
     * Shared by the convene-fans and match reminders; each of them returns early while this dialog
     * is showing, so at most one is visible, and reminderRunnable closes it 3000 ms after it
     * appears.
     */
    private MatchReminderDialog mMatchReminderDialog;

    /**
     * Non-null only while a noble notice dialog exists; its dismiss listener clears it and moves
     * on to the next queued notice.
     */
    private NobleNoticeInfoDialog mNobleNoticeInfoDialog;

    /**
     * Starts true and is set true again in onResume; showNobleNoticeInfoDialog shows nothing while
     * it is false.
     */
    private boolean mIsForeground = true;

    /**
     * Queue of noble notices whose head is the one currently on screen; created lazily by
     * getRoomNoticeInfoList.
     */
    private List<RoomNoticeInfo> mRoomNoticeInfoList;

    private SkillInviteDialog mSkillInviteDialog;

    /**
     * Creates the list on first use so callers can read and remove from it without null checks.
     */
    private List<RoomNoticeInfo> getRoomNoticeInfoList() {
        if (mRoomNoticeInfoList == null) {
            mRoomNoticeInfoList = new ArrayList<>();
        }
        return mRoomNoticeInfoList;
    }

    /**
     * Shows a room invitation for an entry-guide push, but only on the front screen and only
     * before the message's end time. Accepting the invitation runs userRoomGuide.
     */
    private void onReceiveUserRoomGuideMessage(UserRoomGuideMsg message) {
        if (message == null) {
            return;
        }
        // Compares class names rather than instances, so any instance of the front screen's class
        // passes this check.
        if (!XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                .equals(mActivity.getComponentName().getClassName())) {
            return;
        }
        // The end time is compared with System.currentTimeMillis, so it is in epoch milliseconds;
        // an end time 1000 ms in the past drops the message.
        if (System.currentTimeMillis() > message.getEndTime()) {
            return;
        }
        new RoomInviteDialog(mContext)
                .setUserRoomGuideMsg(message)
                .setCallback((dialog, value) -> BaseActivity.this.userRoomGuide(dialog, value))
                .show();
    }

    /**
     * Advances the queue by removing the head, which was the notice just shown, and then showing
     * the new head. For example, with [A, B], dismissing A removes A and shows B. The early return
     * while a dialog is still showing keeps the head from being removed twice.
     */
    private void showNextNobleNoticeInfoDialog() {
        if (mNobleNoticeInfoDialog != null && mNobleNoticeInfoDialog.isShowing()) {
            return;
        }
        if (!getRoomNoticeInfoList().isEmpty()) {
            getRoomNoticeInfoList().remove(0);
        }
        if (!getRoomNoticeInfoList().isEmpty()) {
            showNobleNoticeInfoDialog(getRoomNoticeInfoList().get(0));
        }
    }

    /**
     * Shows one notice and creates the dialog only when none exists. A null notice or a background
     * screen shows nothing.
     */
    private void showNobleNoticeInfoDialog(RoomNoticeInfo roomNoticeInfo) {
        if (roomNoticeInfo == null) {
            return;
        }
        if (!mIsForeground) {
            return;
        }
        if (mNobleNoticeInfoDialog == null) {
            mNobleNoticeInfoDialog = new NobleNoticeInfoDialog(mContext);
            mNobleNoticeInfoDialog.setOnDismissListener(dialog -> {
                // Cleared before advancing, so the next notice builds a fresh dialog with its own
                // dismiss listener.
                mNobleNoticeInfoDialog = null;
                showNextNobleNoticeInfoDialog();
            });
        }
        // Guards against replacing a notice that is already on screen.
        if (!mNobleNoticeInfoDialog.isShowing()) {
            mNobleNoticeInfoDialog.showNobleNoticeInfo(roomNoticeInfo);
        }
    }

    /**
     * Posted 3000 ms after a match reminder appears; it closes the reminder only if it is still
     * showing and the activity is not finishing, and any exception is printed instead of
     * propagating.
     */
    private Runnable reminderRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mMatchReminderDialog != null && mMatchReminderDialog.isShowing() && !mActivity.isFinishing()) {
                    mMatchReminderDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Shows a skill-order invite unless one is already showing, and closes it automatically after
     * 10000 ms through skillInviteRunnable. Agreeing joins the order's room, rejecting only closes
     * the dialog, and either answer cancels the timer.
     */
    private void showSkillInviteDialog(RtcSkillOrderDetailMsg msg) {
        if (mSkillInviteDialog != null && mSkillInviteDialog.isShowing()) return;
        mSkillInviteDialog = new SkillInviteDialog(mContext) {
            @Override
            public void agree() {
                // The user answered, so the pending auto-dismiss is cancelled.
                BackgroundTasks.getInstance().removeCallbacks(skillInviteRunnable);
                // Joins only when the order names a room and it is not the room in
                // RoomRouter.currentRoomId; with both set to "r1" the dialog just closes.
                if (!TextUtils.isEmpty(msg.getRoomId())
                        && (RoomRouter.currentRoomId == null || !RoomRouter.currentRoomId.equals(msg.getRoomId()))) {
                    getRoomInfo(msg.getRoomId(), null, false);
                }
                dismiss();
            }

            @Override
            public void reject() {
                BackgroundTasks.getInstance().removeCallbacks(skillInviteRunnable);
                dismiss();
            }
        };
        // With no order description, the text takes the gender name and price. With a description,
        // a longer format adds it as a third argument.
        String content = TextUtils.isEmpty(msg.getOrderDesc())
                ? ResourceUtils.formatString(
                R.string.skill_invite_format, GenderUtils.getGenderName(msg.getServiceGender()), msg.getOrderPrice()
        )
                : ResourceUtils.formatString(
                R.string.skill_invite_desc_format,
                GenderUtils.getGenderName(msg.getServiceGender()),
                msg.getOrderPrice(),
                msg.getOrderDesc()
        );
        mSkillInviteDialog.setContent(msg.getSkillIcon(), msg.getSkillName(), content);
        mSkillInviteDialog.show();
        BackgroundTasks.getInstance().postDelayed(skillInviteRunnable, 10000);
    }

    /**
     * Counterpart of reminderRunnable for the skill invite: closes it when the 10000 ms timer
     * fires, and removeCallbacks cancels it if the user answers first.
     */
    private Runnable skillInviteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mSkillInviteDialog != null && mSkillInviteDialog.isShowing() && !mActivity.isFinishing()) {
                    mSkillInviteDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Same as the five-argument form with no share id or share type.
     */
    public void getRoomInfo(String roomId, String password, boolean isEnterPwd) {
        getRoomInfo(roomId, password, isEnterPwd, null, null);
    }

    /**
     * Fetches room info and enters the room. If the room needs a password and none was entered
     * yet, it prompts and calls itself again with the typed value and isEnterPwd true. That second
     * round enters even if the response still asks for a password. Trace: (id, null, false) with
     * needPass shows the dialog, the user types "1234", and (id, "1234", true) reaches
     * startAudioRoom. A failed result shows the server message as a toast.
     */
    public void getRoomInfo(String roomId, String password, boolean isEnterPwd, @Nullable String shareId, @Nullable String shareType) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class)
                .getRoomInfo(roomId, password))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> returnEntity) {
                        if (returnEntity.isSuccess()) {
                            if (returnEntity.getData().isNeedPass()) {
                                if (!isEnterPwd) {

                                    new InputRoomPwdDialog(mContext)
                                            .setConfirmClickListener((dialog, value) -> {
                                                getRoomInfo(roomId, value, true);
                                            })
                                            .show();
                                } else {
                                    ((BaseActivity) mContext).startAudioRoom(returnEntity.getData());
                                }
                            } else {
                                startAudioRoom(returnEntity.getData());
                            }
                        } else {
                            XToast.showToast(returnEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable ex) {
                    }
                }));
    }

    /**
     * Opens the room screen that matches the room type after closing every room screen, so only
     * one room activity stays alive. Type 101 maps to LoveRoomActivity, 301 to
     * AuctionRoomActivity, 302 to PersonalRoomActivity and 303 to MarriageRoomActivity; any other
     * value, such as 0, opens AudioRoomActivity. RtcRoomActivity is closed but never chosen here.
     */
    public void goRtcRoom(RoomInfoEntity returnEntity) {
        // Removes the loading dialog that startAudioRoom shows on its pending path before the
        // channel-leave event arrives.
        dismissLoadingDialog();
        XAppManager.getAppManager().finishActivity(LoveRoomActivity.class);
        XAppManager.getAppManager().finishActivity(AudioRoomActivity.class);
        XAppManager.getAppManager().finishActivity(AuctionRoomActivity.class);
        XAppManager.getAppManager().finishActivity(PersonalRoomActivity.class);
        XAppManager.getAppManager().finishActivity(MarriageRoomActivity.class);
        XAppManager.getAppManager().finishActivity(RtcRoomActivity.class);
        Intent intent = new Intent();
        if (returnEntity.getRoom().getRoomType() == 101) {
            intent.setClass(this, LoveRoomActivity.class);
        } else if (returnEntity.getRoom().getRoomType() == 301) {
            intent.setClass(this, AuctionRoomActivity.class);
        } else if (returnEntity.getRoom().getRoomType() == 302) {
            intent.setClass(this, PersonalRoomActivity.class);
        } else if (returnEntity.getRoom().getRoomType() == 303) {
            intent.setClass(this, MarriageRoomActivity.class);
        } else {
            intent.setClass(this, AudioRoomActivity.class);
        }
        // The new screen reads the room from the "roomInfo" extra.
        intent.putExtra("roomInfo", returnEntity);
        startActivity(intent);
    }

    /**
     * Starts one-key login, and the token it yields is passed to login(Observable). Resetting
     * reLoginDialogShown lets a later repeat-login event show its dialog again. Clearing
     * WeixinHelper.authCode keeps onActivityResult from reusing a code from an earlier attempt.
     */
    public synchronized void login() {
        AppStateHolder.reLoginDialogShown = false;
        WeixinHelper.authCode = "";
        mShanYanHelper = new ShanYanHelper(mContext);
        mShanYanHelper.requestOneKeyLogin(authToken -> {
            XLog.i("ShanYanHelper", "success: " + authToken);
            login(RetrofitClient.createService(UserAuthService.class)
                    .loginByOneKey(authToken, null));
        });
    }

    /**
     * The QQ result comes back through onActivityResult, which forwards it to Tencent with this
     * helper's listener.
     */
    public void loginQq(boolean isLoginMode) {
        mQqHelper = new QqHelper(this);
        this.mQqHelper.login(isLoginMode);
    }

    public void loginHuawei() {
    }

    /**
     * Both objects are stored; the SsoHandler is the one onActivityResult hands results to.
     */
    public void loginWeibo(boolean isLoginMode) {
        mSsoHandler = new SsoHandler(this);
        mWeiboHelper = new WeiboHelper(this);
        mWeiboHelper.authorize(mSsoHandler, isLoginMode);
    }

    /**
     * onActivityResult then reads the static WeixinHelper.authCode for request codes 98 and 101.
     */
    public void loginWeixin(boolean isLoginMode) {

        mWeixinHelper = new WeixinHelper(this);
        mWeixinHelper.login(isLoginMode);
    }

    /**
     * 支付
     *
     * @param payType    支付类型
     * @param payChannel 支付渠道
     * @param orderId    订单号
     */
    public void pay(int payType, int payChannel, String orderId, String productName, String fee) {
        // Resets the shared result code to -1, so request code 99 in onActivityResult checks a
        // payment only after a new result sets it to 0.
        WeixinHelper.payResultCode = -1;
        mPayHelper = new PayHelper(this);
        this.mPayHelper.pay(payType, payChannel, orderId, productName, fee);
    }

    /**
     * 支付：充值
     *
     * @param orderId   订单号
     * @param currId    币种id
     * @param payMethod 支付渠道
     */
    public void recharge(String orderId, String currId, int payMethod) {
        // Same reset as in pay, so an earlier success code cannot trigger checkPayResult for this
        // order.
        WeixinHelper.payResultCode = -1;
        mPayHelper = new PayHelper(this);
        this.mPayHelper.recharge(orderId, currId, payMethod);
    }

    /**
     * Routes results by request code. Code 98 logs in with third-party type 21 using the stored
     * auth code, 101 binds that code to the account, and 99 checks the payment only when
     * payResultCode is 0. An empty auth code does nothing. The QQ and Weibo forwarding below runs
     * for every code whenever those helpers exist.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //微信登录回调
        if (requestCode == 98) {
            if (!TextUtils.isEmpty(WeixinHelper.authCode)) {
                login(RetrofitClient.createService(UserAuthService.class)
                        .loginByThirdParty(21, WeixinHelper.authCode, null));
            }
        }

        if (requestCode == 101) {
            if (!TextUtils.isEmpty(WeixinHelper.authCode)) {
                bindOauth("21", WeixinHelper.authCode);
            }
        }
        //微信支付回调
        if (requestCode == 99) {
            if (WeixinHelper.payResultCode == 0) {
                showLoadingDialog();
                // Needs mPayHelper from a prior pay or recharge call in this activity.
                mPayHelper.checkPayResult();
            }
        }
        if (mQqHelper != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQqHelper.getUiListener());
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Styles the status bar for every subclass with the shared color and non-dark status-bar
        // font.
        super.onCreate(savedInstanceState);
        int color = R.color.bg181818;
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(color).init();
    }

    /**
     * Closes the global DialogHelper dialog and the loading dialog before super.onDestroy, then
     * closes the skill invite. The two runnables are removed from the shared BackgroundTasks so a
     * pending timer cannot act on this destroyed screen.
     */
    @Override
    public void onDestroy() {
        DialogHelper.dismissDialog();
        dismissLoadingDialog();
        super.onDestroy();
        if (mSkillInviteDialog != null) {
            mSkillInviteDialog.dismiss();
            mSkillInviteDialog = null;
        }
        BackgroundTasks.getInstance().removeCallbacks(skillInviteRunnable);
        BackgroundTasks.getInstance().removeCallbacks(reminderRunnable);
    }

    /**
     * Only the front screen shows a completed wish task. It displays the first reward's icon and
     * count, then posts WISH_TASK_CHANGED so listeners can refresh; an empty reward list shows
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDispatchMessage(Event.WishTaskCompleteEvent event) {
        if (!XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                .equals(mActivity.getComponentName().getClassName())) {
            return;
        }
        WishTaskCompleteMsg wishTaskCompleteMsg = event.getWishTaskCompleteMsg();
        if (wishTaskCompleteMsg != null) {
            if (wishTaskCompleteMsg.getRewards() != null && wishTaskCompleteMsg.getRewards().size() > 0) {
                showVowResult(wishTaskCompleteMsg.getRewards().get(0).getRewardIcon(),
                        wishTaskCompleteMsg.getRewards().get(0).getRewardNum());
                EventBus.getDefault().post(new XEvent("WISH_TASK_CHANGED", null));
            }
        }
    }

    /**
     * Only on the front screen, any animate type other than 1 calls the
     * handleLiveNobleDownNoticeMessage hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLiveNobleNoticeMessage(Event.LiveNobleNoticeEvent event) {
        LiveNobleNoticeMsg message = event.getLiveNobleNoticeMsg();
        if (message == null) {
            return;
        }
        if (!XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                .equals(mActivity.getComponentName().getClassName())) {
            return;
        }
        if (message.getAnimateType() != 1) {
            handleLiveNobleDownNoticeMessage();
        }
    }

    /**
     * Replaces any open DialogHelper dialog with the downgrade notice. Its view button opens
     * WebViewActivity on the message's h5url, and the other button only closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLiveNobleDownNoticeMessage(Event.LiveNobleDownNoticeEvent event) {
        LiveNobleDownNoticeMsg message = event.getLiveNobleDownNoticeMsg();
        if (message == null) {
            return;
        }
        if (!XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                .equals(mActivity.getComponentName().getClassName())) {
            return;
        }
        XLog.e("显示贵族降级弹窗");
        DialogHelper.dismissDialog();
        DialogHelper.createDialog(mContext, ResourceUtils.getString(R.string.hint), message.getContent(),
                ResourceUtils.getString(R.string.goto_view),
                (dialog) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url",message.getH5url());
                    startActivity(intent);
                }, ResourceUtils.getString(R.string.already_know),
                (dialog) -> dialog.dismiss()).show();
    }

    /**
     * Marks the screen as in front and advances the noble notice queue, which removes the head
     * entry when no notice dialog is showing. It also clears every notification this app has
     * posted each time a screen resumes.
     */
    @Override
    public void onResume() {
        mIsForeground = true;
        showNextNobleNoticeInfoDialog();
        super.onResume();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Hook that does nothing in this class; subclasses may override it to react to a noble notice
     * whose animate type is not 1.
     */
    public void handleLiveNobleDownNoticeMessage() {

    }

    /**
     * Closes the voice-chat invite when the screen stops, so it does not stay open on a hidden
     * activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissInviteVoiceChat();
    }


    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * Uses the CustomDialog instance for this activity, and skips showing when the activity is
     * finishing or destroyed. A null text goes straight to setText.
     */
    public void showLoadingDialog(String text) {
        if (!isFinishing() && !isDestroyed()) {
            CustomDialog.getInstance(this).setText(text).show();
        }
    }

    /**
     * Only checks isFinishing, unlike showLoadingDialog, which also checks isDestroyed.
     */
    public void dismissLoadingDialog() {
        if (!isFinishing()) {
            CustomDialog.getInstance(this).dismiss();
        }
    }

    /**
     * Asks for write access to external storage on every call, then starts DownloadMusicService
     * with the URL, a combined name and the music id. The name is the title and singer each
     * followed by "##", so "Song" by "Ann" becomes "Song##Ann##". An empty URL returns before
     * asking, and a denial shows a toast.
     */
    @SuppressLint("CheckResult")
    public void downMusic(String downUrl, MusicEntity musicEntity) {
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        // Casts mContext to Activity for RxPermissions.
        XPermissionUtil.getRxPermission((Activity) mContext)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            XLog.d(this, ResourceUtils.getString(R.string.agree_colon) + permission.name);
                            Intent intent = new Intent(mContext, DownloadMusicService.class);
                            intent.putExtra("musicUrl", downUrl);
                            intent.putExtra("musicName", musicEntity.getMusicName() + "##" + musicEntity.getMusicSinger() + "##");
                            intent.putExtra("musicId", musicEntity.getMusicId());
                            mContext.startService(intent);
                        } else {
                            XLog.d(this, ResourceUtils.getString(R.string.refuse_colon) + permission.name);
                            XToast.showToast(ResourceUtils.getString(R.string.please_authorize_relevant_permissions_and_try_again));
                        }
                    }
                });
    }

    /**
     * Sends the user's answer to a voice-match invite; callers pass areeType 1 to accept and 0 to
     * reject, and only a failed result is shown as a toast.
     */
    private void decideVoiceMatch(String targetId, int areeType, int round) {
        RequestHelper.request(mContext, RetrofitClient.createService(HeadlineApiService.class)
                .decideVoiceMatch(targetId, areeType, round))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity returnEntity) {
                        if (!returnEntity.isSuccess()) {
                            XToast.showToast(returnEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable ex) {
                    }
                }));
    }

    /**
     * Replaces any open invite with a new one; both buttons report the answer for the same target
     * and round.
     */
    public void showInviteVoiceChat(String targetId, String fromHeadPic, String nickName, int round) {
        dismissInviteVoiceChat();
        mPkInviteDialog = new PkInviteDialog(mContext, fromHeadPic, nickName) {
            @Override
            public void confirm() {
                decideVoiceMatch(targetId, 1, round);
            }

            @Override
            public void reject() {
                decideVoiceMatch(targetId, 0, round);
            }
        };
        mPkInviteDialog
                .setContent(getString(R.string.invite_voice_chat))
                .show();
    }

    public void dismissInviteVoiceChat() {
        if (mPkInviteDialog != null && mPkInviteDialog.isShowing()) {
            mPkInviteDialog.dismiss();
        }
    }

    public void logout() {
        logout(false);
    }

    /**
     * A kick goes through BaseApp.reLogin, and any other logout through BaseApp.logout.
     */
    public void logout(boolean isUserKick) {
        if (isUserKick) {
            BaseApp.getInstance().reLogin();
        } else {
            BaseApp.getInstance().logout();
        }
    }

    /**
     * Shows the level-up dialog only when the event names the logged-in user and this is the front
     * screen; an empty user id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityMedalLevelUpEvent(Event.ActivityMedalLevelUpEvent event) {
        ActivityMedalLevelUpMsg activityMedalLevelUpMsg = event.getActivityMedalLevelUpMsg();
        if (TextUtils.isEmpty(activityMedalLevelUpMsg.getUserId())) {
            return;
        }
        if (activityMedalLevelUpMsg.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
            if (!XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                    .equals(mActivity.getComponentName().getClassName())) {
                return;
            }
            // 用户则升级弹窗
            new LevelUpDialog(mContext, activityMedalLevelUpMsg).show();
        }
    }

    /**
     * When nobody is logged in, it starts one-key login and returns false, so the caller should
     * stop what it was doing.
     */
    public boolean checkLogin() {
        if (!GreenDaoManager.getInstance().isLogin()) {
            login();
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new dialog. The invite text is formatted from fromHeadPic and fromName,
     * and either button closes the dialog and sends 1 to accept or 0 to reject, with roomId passed
     * as the opponent id.
     */
    public void showPkCrossInviteDialog(String fromHeadPic, String roomId, String battleId, String fromName) {
        mPkCrossInviteDialog = new PkCrossInviteDialog(mContext) {
            @Override
            public void agree() {
                dismissPkCrossInviteChat();
                decideBattleRoomCross(roomId, battleId, 1);
            }

            @Override
            public void reject() {
                dismissPkCrossInviteChat();
                decideBattleRoomCross(roomId, battleId, 0);
            }
        };
        mPkCrossInviteDialog
                .setContent(ResourceUtils.formatString(R.string.pk_invite_h, fromHeadPic, fromName));
        mPkCrossInviteDialog.show();
    }

    public void dismissPkCrossInviteChat() {
        if (mPkCrossInviteDialog != null && mPkCrossInviteDialog.isShowing()) {
            mPkCrossInviteDialog.dismiss();
        }
    }

    /**
     * Sends the cross-room PK decision; the response is ignored apart from what ProgressSubscriber
     * itself does.
     */
    public void decideBattleRoomCross(String opponentId, String battleId, int areeType) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class)
                .decideBattleRoomCross(opponentId, battleId, areeType))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity returnEntity) {
                    }

                    @Override
                    public void error(Throwable ex) {
                    }
                }));
    }

    /**
     * Shows a convene-fans reminder only on the top activity, only when RtcRoomService is not
     * running and only when no reminder is already showing. Its button enters the named room, and
     * the reminder closes on its own 3000 ms after it appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRtcConveneFansNotice(Event.RtcConveneFansNoticeEvent event) {
        if (!XAppManager.getAppManager().isTopActivity(mActivity)) {
            return;
        }
        if (XAppUtils.isServiceRunning(BaseActivity.this, RtcRoomService.class.getName())) {
            // 音频房 service 正在运行，不能发起连接
            return;
        }
        if (mMatchReminderDialog != null && mMatchReminderDialog.isShowing()) {
            return;
        }
        RtcConveneFansNotice conveneFansNotice = event.getConveneFansNotice();
        mMatchReminderDialog = new MatchReminderDialog(mContext) {
            @Override
            public void goLookers() {
                // The static accessor returns mMatchReminderDialog, which is this dialog instance.
                getMatchReminderDialog(BaseActivity.this).dismiss();
                BackgroundTasks.getInstance().removeCallbacks(reminderRunnable);
                BaseActivity.this.getRoomInfo(conveneFansNotice.getRoomId(), null, false);
            }
        };
        mMatchReminderDialog.setContent(conveneFansNotice.getRoomCover(), getString(R.string.convene_fans_l),
                getString(R.string.convene_fans_intro, conveneFansNotice.getRoomName()));
        mMatchReminderDialog.show();
        // Schedules reminderRunnable; goLookers removes it when the user taps first.
        BackgroundTasks.getInstance().postDelayed(reminderRunnable, 3000);
    }

    /**
     * Enters the room directly when there is no current room, when the target is the current room
     * or when RtcRoomService is not running. Otherwise, for example with current "r1", target "r2"
     * and the service running, it parks the target in pendingRoomInfo and closes every room
     * screen. It then stops the service, and the CHANNEL_LEAVE_SUCCESS branch of
     * onXEventMainThread opens the parked room.
     */
    public void startAudioRoom(RoomInfoEntity roomInfoEntity) {
        if (RoomRouter.currentRoomId == null
                || RoomRouter.currentRoomId.equals(roomInfoEntity.getRoom().getRoomId())
                || !XAppUtils.isServiceRunning(mContext, RtcRoomService.class.getName())) {
            // 走正常流程
            goRtcRoom(roomInfoEntity);

        } else {
            AppStateHolder.pendingRoomInfo = roomInfoEntity;
            showLoadingDialog();
            XAppManager.getAppManager().finishActivity(LoveRoomActivity.class);
            XAppManager.getAppManager().finishActivity(AudioRoomActivity.class);
            XAppManager.getAppManager().finishActivity(AuctionRoomActivity.class);
            XAppManager.getAppManager().finishActivity(PersonalRoomActivity.class);
            XAppManager.getAppManager().finishActivity(MarriageRoomActivity.class);
            XAppManager.getAppManager().finishActivity(RtcRoomActivity.class);
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
        }
    }

    /**
     * Same decision as startAudioRoom, but on the pending path it only stops the service and
     * leaves open room screens for goRtcRoom to close later.
     */
    public void startAudioRoomFromRtc(RoomInfoEntity roomInfoEntity) {
        if (RoomRouter.currentRoomId == null
                || RoomRouter.currentRoomId.equals(roomInfoEntity.getRoom().getRoomId())
                || !XAppUtils.isServiceRunning(mContext, RtcRoomService.class.getName())) {
            // 走正常流程
            goRtcRoom(roomInfoEntity);

        } else {
            AppStateHolder.pendingRoomInfo = roomInfoEntity;
            showLoadingDialog();
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
        }
    }

    /**
     * Shows a match reminder under the same top-screen and service checks as the convene-fans
     * reminder. It also needs a non-null page and no voice-chat invite on screen. When shown, it
     * records today's date as "yyyy-MM-dd" under MATCH_REMAIN_TIME and schedules the 3000 ms
     * auto-dismiss.
     */
    public void showMatachReminderDialog(RoomPageEntity roomPageEntity) {
        if (!XAppManager.getAppManager().isTopActivity(mActivity)) {
            return;
        }
        if (XAppUtils.isServiceRunning(BaseActivity.this, RtcRoomService.class.getName())) {
            // 音频房 service 正在运行，不能发起连接
            return;
        }
        if (roomPageEntity != null
                && (mPkInviteDialog == null || !mPkInviteDialog.isShowing())) {
            if (mMatchReminderDialog != null && mMatchReminderDialog.isShowing()) {
                return;
            }
            mMatchReminderDialog = new MatchReminderDialog(mContext) {
                @Override
                public void goLookers() {
                    getMatchReminderDialog(BaseActivity.this).dismiss();
                    BackgroundTasks.getInstance().removeCallbacks(reminderRunnable);
                    BaseActivity.this.getRoomInfo(roomPageEntity.getRoomId(), null, false);
                }
            };
            mMatchReminderDialog.setContent(roomPageEntity.getRoomCover(), roomPageEntity.getRoomName(),
                    getString(R.string.match_top_tips));
            mMatchReminderDialog.show();
            SpUtils.putString(getBaseContext(), "MATCH_REMAIN_TIME", XDateUtils.formatDate(new Date(), "yyyy-MM-dd"));
            BackgroundTasks.getInstance().postDelayed(reminderRunnable, 3000);
        }
    }


    /**
     * Shares a link by target position. Positions 0 and 1 open WXActivity with share type 0 or 1,
     * 2 opens WBShareActivity, 3 shares through a new QqHelper, and 4 copies the URL and shows a
     * toast. Any other position does nothing.
     */
    public void share(int position, String shareTitle, String shareContent, String imageUrl, String url) {
        if (position == 0) {
            Intent intent = new Intent(mContext, WXActivity.class);
            intent.putExtra("wx_share_title", shareTitle);
            intent.putExtra("wx_share_avatar", imageUrl);
            intent.putExtra("wx_share_url", url);
            intent.putExtra("wx_share_type", 0);
            intent.putExtra("wx_share_description", shareContent);
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(mContext, WXActivity.class);
            intent.putExtra("wx_share_title", shareTitle);
            intent.putExtra("wx_share_avatar", imageUrl);
            intent.putExtra("wx_share_url", url);
            intent.putExtra("wx_share_type", 1);
            intent.putExtra("wx_share_description", shareContent);
            startActivity(intent);
        } else if (position == 2) {
            Intent intent = new Intent(mContext, WBShareActivity.class);
            intent.putExtra("wx_share_title", shareTitle);
            intent.putExtra("wx_share_avatar", imageUrl);
            intent.putExtra("wx_share_url", url);
            intent.putExtra("wx_share_description", shareContent);
            startActivity(intent);
        } else if (position == 3) {
            mQqHelper = new QqHelper(this);
            mQqHelper.shareWebPage(shareTitle, shareContent, imageUrl, url, this.mQqHelper.getUiListener());
        } else if (position == 4) {
            XSystemUtil.copy(mContext, url);
            XToast.showToast(getString(R.string.hint_copy));
        }
    }

    /**
     * Shares an image, and a null bitmap shows a save-failed toast. The positions differ from the
     * link share: 2 saves the bitmap to the gallery under PathUtils.getImageDir and shares that
     * path through QQ, and 3 opens WBShareActivity. Positions 0 and 1 open WXActivity with only
     * the share type.
     */
    public void share(int position, Bitmap bitmap) {
        if (bitmap == null) {
            XToast.showToast(getString(R.string.hint_image_save_failed));
            return;
        }
        if (position == 0) {
            Intent intent = new Intent(mContext, WXActivity.class);
            intent.putExtra("wx_share_type", 0);
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(mContext, WXActivity.class);
            intent.putExtra("wx_share_type", 1);
            startActivity(intent);
        } else if (position == 2) {
            String shareImageUrl = XBitmapUtil.saveImageToGallery(mContext, bitmap, new File(PathUtils.getImageDir()));
            this.mQqHelper = new QqHelper(this);
            mQqHelper.shareImage(shareImageUrl, this.mQqHelper.getUiListener());
        } else if (position == 3) {
            Intent intent = new Intent(mContext, WBShareActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs the superclass handling, then dispatches app events by their eventType string; unknown
     * types are ignored.
     */
    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // The event object must be a Boolean, where true picks the repeat-login text and false the
        // sign-expired text. Only the top screen reacts, and the shared flag limits this to one
        // dialog until login() resets it. Logout happens before the dialog, and confirming it
        // restarts login and closes every screen except MainActivity.
        if (event.eventType.equals("event_repeat_login")) {
            boolean isRepeatLogin = (boolean) event.eventObject;
            if (XAppManager.getAppManager().isTopActivity(mActivity)
                    && !AppStateHolder.reLoginDialogShown) {
                logout();
                AppStateHolder.reLoginDialogShown = true;
                DialogHelper.showConfirmDialog(mContext, getString(isRepeatLogin ? R.string.repeat_login : R.string.user_sign_expired), false, new MainDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(MainDialog mainDialog) {
                        mainDialog.dismiss();
                        login();
                        XAppManager.getAppManager().finishOthersActivity(MainActivity.class);
                    }
                });
            }
        } else if (event.eventType.equals("user:kick")) {
            userKick((String) event.eventObject);
        } else if (event.eventType.equals("user:entry:room:guide")) {
            if (event.eventObject instanceof UserRoomGuideMsg) {
                onReceiveUserRoomGuideMessage((UserRoomGuideMsg) event.eventObject);
            }
        } else if (event.eventType.equals("voice:chat:match:wait")) {
            VoiceWaitMsg msg = (VoiceWaitMsg) event.eventObject;
            if (msg.getTargetUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                if (!XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                        .equals(mActivity.getComponentName().getClassName())) {
                    return;
                }
                showInviteVoiceChat(msg.getHisId(), msg.getUserAvatar(), msg.getUserName(), msg.getRound());
            }
        } else if (event.eventType.equals("voice:chat:cancel")
                || event.eventType.equals("voice:chat:stop")
                || event.eventType.equals("voice:chat:match:fail")) {
            // Any end of the match flow closes the pending invite.
            dismissInviteVoiceChat();
        } else if (event.eventType.equals(" CHANNEL_LEAVE_SUCCESS")) {
            // 音频房退出成功，跳转新的房间
            RoomInfoEntity roomInfoEntity = AppStateHolder.pendingRoomInfo;
            // The parked room is cleared before entering it, so a repeated leave event cannot open
            // it twice.
            if (roomInfoEntity != null) {
                AppStateHolder.pendingRoomInfo = null;
                goRtcRoom(roomInfoEntity);
            }
        } else if (event.eventType.equals("MATCH_REMAIN")) {
            // Posted to the UI thread, with the front-screen check made when it runs; the event
            // object must be a RoomPageEntity.
            runOnUiThread(() -> {
                if (XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                        .equals(mActivity.getComponentName().getClassName())) {
                    RoomPageEntity roomPageEntity = (RoomPageEntity) event.eventObject;
                    showMatachReminderDialog(roomPageEntity);
                }
            });
        } else if (event.eventType.equals("rtc:skill:order:detail")) {
            // The cast happens here, while the null and front-screen checks run later on the UI
            // thread.
            RtcSkillOrderDetailMsg rtcSkillOrderDetailMsg = (RtcSkillOrderDetailMsg) event.eventObject;
            runOnUiThread(() -> {
                if (rtcSkillOrderDetailMsg != null
                        && XAppManager.getAppManager().currentActivity().getComponentName().getClassName()
                        .equals(mActivity.getComponentName().getClassName())) {
                    showSkillInviteDialog(rtcSkillOrderDetailMsg);
                }
            });
        }
    }

    /**
     * Accepts an entry-guide invitation. Null data shows a data-error toast. Otherwise it sends
     * the acceptance with the guide id as a string, enters the room without waiting for that
     * response and closes the dialog.
     */
    private void userRoomGuide(RoomInviteDialog roomInviteDialog, UserRoomGuideMsg data) {
        if (data == null) {
            XToast.showToast(R.string.data_error);
            return;
        }
        RequestHelper.request(BaseActivity.this, RetrofitClient.createService(RoomApi.class)
                .acceptEntryRoomGuide(String.valueOf(data.getGuideId())))
                .subscribe(new ProgressSubscriber<>(BaseActivity.this, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity returnEntity) {

                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                }));
        getRoomInfo(data.getRoomId(), null, false);
        roomInviteDialog.dismiss();
    }

    /**
     * Reacts only when this exact instance is the current activity, a stricter test than the
     * class-name checks elsewhere. Confirming closes every room screen, stops RtcRoomService and
     * logs out through BaseApp.reLogin.
     */
    public void userKick(String message) {
        if (XAppManager.getAppManager().currentActivity() != this) {
            return;
        }
        DialogHelper.showConfirmDialog(mContext, message, false, new MainDialog.OnDialogClickListener() {
            @Override
            public void onClick(MainDialog mainDialog) {
                mainDialog.dismiss();
                XAppManager.getAppManager().finishActivity(LoveRoomActivity.class);
                XAppManager.getAppManager().finishActivity(AudioRoomActivity.class);
                XAppManager.getAppManager().finishActivity(AuctionRoomActivity.class);
                XAppManager.getAppManager().finishActivity(PersonalRoomActivity.class);
                XAppManager.getAppManager().finishActivity(MarriageRoomActivity.class);
                XAppManager.getAppManager().finishActivity(RtcRoomActivity.class);
                BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
                logout(true);
            }
        });
    }

    /**
     * Finishes a login from any source. The request runs on IO, bound to this screen's lifecycle,
     * and its result is checked on the main thread. The filter stops the chain for a failed
     * result, a refresh token (bind phone), a cooling-off account (offer to cancel) or a missing
     * profile (InformActivity). Every stop closes the one-key auth screen. A passing result
     * fetches the profile, stores it and closes the login screens.
     */
    public void login(Observable<ResultEntity<LoginEntity>> apiCall) {
        XLog.i("ShanYanHelper", "login");
        // One User object is shared across the chain: the filter fills in the id and tokens, and
        // the profile subscriber adds the rest before updateUser.
        final User user = new User();
        apiCall
                .compose(BaseActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {

                })
                .filter(new Predicate<ResultEntity<LoginEntity>>() {
                    @Override
                    public boolean test(ResultEntity<LoginEntity> loginEntity) throws Exception {
                        XLog.i("ShanYanHelper", "login" + ":" + XJSONUtils.toJson(loginEntity));

                        if (loginEntity.isSuccess()) {
                            AppStateHolder.isNewUser = loginEntity.getData().isNew();
                            AppStateHolder.isNewRegister = loginEntity.getData().isNew();
                            AppStateHolder.refreshToken = loginEntity.getData().getRefreshToken();
                            // A non-empty refresh token sends the user to BindPhoneActivity with
                            // isBind false, and the chain stops before any token is applied.
                            if (!TextUtils.isEmpty(loginEntity.getData().getRefreshToken())) {
                                dismissLoadingDialog();
                                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                                Intent intent1 = new Intent(mContext, BindPhoneActivity.class);
                                intent1.putExtra("isBind", false);
                                startActivity(intent1);
                                return false;
                            }
                            // The crash-report user id and the security token are set before the
                            // cooling-off check, so they are set even when that dialog interrupts
                            // the login.
                            CrashReport.setUserId(loginEntity.getData().getUserId());
                            SecurityLib.instance.setToken(loginEntity.getData().getToken());
                            // A cooling-off account gets a dialog whose confirm runs cancelLogout
                            // with this same response.
                            if (loginEntity.getData().isCoolPeriod()) {
                                new CancellationTwoDialog(mContext) {
                                    @Override
                                    public void sure() {
                                        cancelLogout(loginEntity);
                                    }
                                }.show();
                                dismissLoadingDialog();
                                com.chuanglan.shanyan_sdk.OneKeyLoginManager
                                        .getInstance()
                                        .finishAuthActivity();
                                return false;
                            }
                            user.setUserId(loginEntity.getData().getUserId());
                            user.setToken(loginEntity.getData().getToken());
                            user.setImToken(loginEntity.getData().getImToken());
                            // Saved before the needProfile check, so the id and tokens persist
                            // even when the flow stops for profile completion.
                            GreenDaoManager.getInstance().updateLastLogin(user);

                            if (loginEntity.getData().isNeedProfile()) {
                                dismissLoadingDialog();
                                com.chuanglan.shanyan_sdk.OneKeyLoginManager
                                        .getInstance()
                                        .finishAuthActivity();
                                InformActivity.start(mContext, loginEntity.getData().isEnableMarketInvite());
                                return false;
                            }
                            return true;
                        } else {
                            dismissLoadingDialog();
                            com.chuanglan.shanyan_sdk.OneKeyLoginManager
                                    .getInstance()
                                    .finishAuthActivity();
                            XToast.showToast(loginEntity.getMsg());
                            return false;
                        }
                    }
                })
                .flatMap(new Function<ResultEntity<LoginEntity>, ObservableSource<ResultEntity<UserEntity>>>() {
                    @Override
                    public ObservableSource<ResultEntity<UserEntity>> apply(ResultEntity<LoginEntity> loginEntityResultEntity) throws Exception {
                        // Notifies the session layer before the profile request, which runs on IO
                        // and is bound to the lifecycle of mContext, cast to BaseActivity.
                        SessionManager.getInstance().onLoginSuccess();
                        return RetrofitClient.createService(UserApi.class)
                                .getProfile(null)
                                .subscribeOn(Schedulers.io())
                                .compose(((BaseActivity) mContext).bindToLifecycle());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(mContext,
                        new HttpOnNextListener<ResultEntity<UserEntity>>() {
                            @Override
                            public void onNext(ResultEntity<UserEntity> returnEntity) {
                                dismissLoadingDialog();
                                if (returnEntity.isSuccess()) {
                                    // A successful response without a profile is treated as an
                                    // account error, and this screen is closed.
                                    if (returnEntity.getData() == null) {
                                        XToast.showToast(R.string.error_account);
                                        com.chuanglan.shanyan_sdk.OneKeyLoginManager
                                                .getInstance()
                                                .finishAuthActivity();
                                        BaseActivity.this.finish();
                                        return;
                                    }
                                    user.setNickName(returnEntity.getData().getUserName());
                                    user.setAvatar(returnEntity.getData().getUserAvatar());
                                    user.setAge(returnEntity.getData().getUserAge());
                                    user.setUserNo(returnEntity.getData().getUserNo());
                                    user.setSex(returnEntity.getData().getUserSex());
                                    user.setIntro(returnEntity.getData().getUserSign());
                                    user.setPhone(returnEntity.getData().getUserPhone());
                                    user.setIsAnchor(returnEntity.getData().getIsAnchor());
                                    user.setApplyStatus(returnEntity.getData().getApplyStatus());
                                    user.setLocationCity(returnEntity.getData().getLocationCity());
                                    user.setFansCount(returnEntity.getData().getFansCount());
                                    user.setFollowCount(returnEntity.getData().getFollowCount());
                                    user.setCharmValue(returnEntity.getData().getCharmValue());
                                    user.setStarValue(returnEntity.getData().getStarValue());
                                    user.setWealthValue(returnEntity.getData().getWealthValue());
                                    user.setCharmLevel(returnEntity.getData().getCharmLevel());
                                    user.setNobleLevel(returnEntity.getData().getNobleLevel());
                                    if (returnEntity.getData().getUserNoble() != null) {
                                        user.setNobleExpireTime(returnEntity.getData().getUserNoble().getExpireTime());
                                    }
                                    user.setWealthLevel(returnEntity.getData().getWealthLevel());
                                    // Defaults to 1 when the profile has no medal shiny status.
                                    user.setWealthLevelShiny(
                                            returnEntity.getData().getMedalShinyStatus() == null
                                                    ? 1
                                                    : returnEntity.getData().getMedalShinyStatus().getWealthLevel()
                                    );
                                    user.setStarLevel(returnEntity.getData().getStarLevel());
                                    user.setLiveCover(returnEntity.getData().getLiveCover());

                                    user.setIsAuth(returnEntity.getData().getIsAuth());
                                    GreenDaoManager.getInstance().updateUser(user);
                                    // Listeners receive the fully filled User, and then the
                                    // verify, bind-phone and login screens are closed.
                                    EventBus.getDefault().post(new XEvent("event_login", user));
                                    XAppManager.getAppManager().finishActivity(VerifyActivity.class);
                                    XAppManager.getAppManager().finishActivity(BindPhoneActivity.class);
                                    XAppManager.getAppManager().finishActivity(LoginActivity.class);
                                    com.chuanglan.shanyan_sdk.OneKeyLoginManager
                                            .getInstance()
                                            .finishAuthActivity();
                                } else {
                                    XToast.showToast(returnEntity.getMsg());
                                }


                            }

                            @Override
                            public void error(Throwable ex) {
                                dismissLoadingDialog();
                            }
                        }, false));
    }

    /**
     * Called from the cooling-off dialog to lift the account's cancellation. The result passes
     * through TokenFunction and then a filter that saves the id and tokens from the original login
     * response. The filter stops with a toast on failure, or opens InformActivity when a profile
     * is still needed. A passing result fetches and stores the profile as login does, except that
     * the one-key auth screen is not closed here.
     */
    public void cancelLogout(ResultEntity<LoginEntity> loginEntity) {
        final User user = new User();
        RetrofitClient.createService(UserApi.class)
                .cancelLogout()
                .compose(BaseActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TokenFunction(BaseActivity.this))
                .filter(new Predicate<ResultEntity>() {
                    @Override
                    public boolean test(ResultEntity resultEntity) throws Exception {
                        if (resultEntity.isSuccess()) {
                            user.setUserId(loginEntity.getData().getUserId());
                            user.setToken(loginEntity.getData().getToken());
                            user.setImToken(loginEntity.getData().getImToken());
                            GreenDaoManager.getInstance().updateLastLogin(user);

                            AppStateHolder.isNewRegister = loginEntity.getData().isNew();
                            AppStateHolder.isNewUser = loginEntity.getData().isNew();
                            if (loginEntity.getData().isNeedProfile()) {
                                dismissLoadingDialog();
                                InformActivity.start(mContext, loginEntity.getData().isEnableMarketInvite());
                                return false;
                            }

                            return true;
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                            return false;
                        }
                    }
                })
                .flatMap(new Function<ResultEntity, ObservableSource<ResultEntity<UserEntity>>>() {
                    @Override
                    public ObservableSource<ResultEntity<UserEntity>> apply(ResultEntity resultEntity) throws Exception {
                        SessionManager.getInstance().onLoginSuccess();
                        return RetrofitClient.createService(UserApi.class)
                                .getProfile(null)
                                .subscribeOn(Schedulers.io())
                                .compose(((BaseActivity) mContext).bindToLifecycle());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(mContext,
                        new HttpOnNextListener<ResultEntity<UserEntity>>() {
                            @Override
                            public void onNext(ResultEntity<UserEntity> returnEntity) {
                                dismissLoadingDialog();
                                if (returnEntity.isSuccess()) {
                                    // As in login, a missing profile closes this screen after the
                                    // error toast.
                                    if (returnEntity.getData() == null) {
                                        XToast.showToast(R.string.error_account);
                                        BaseActivity.this.finish();
                                        return;
                                    }
                                    user.setNickName(returnEntity.getData().getUserName());
                                    user.setAvatar(returnEntity.getData().getUserAvatar());
                                    user.setAge(returnEntity.getData().getUserAge());
                                    user.setUserNo(returnEntity.getData().getUserNo());
                                    user.setSex(returnEntity.getData().getUserSex());
                                    user.setIntro(returnEntity.getData().getUserSign());
                                    user.setPhone(returnEntity.getData().getUserPhone());
                                    user.setIsAnchor(returnEntity.getData().getIsAnchor());
                                    user.setApplyStatus(returnEntity.getData().getApplyStatus());
                                    user.setLocationCity(returnEntity.getData().getLocationCity());
                                    user.setFansCount(returnEntity.getData().getFansCount());
                                    user.setFollowCount(returnEntity.getData().getFollowCount());
                                    user.setCharmValue(returnEntity.getData().getCharmValue());
                                    user.setStarValue(returnEntity.getData().getStarValue());
                                    user.setWealthValue(returnEntity.getData().getWealthValue());
                                    user.setCharmLevel(returnEntity.getData().getCharmLevel());
                                    user.setNobleLevel(returnEntity.getData().getNobleLevel());
                                    if (returnEntity.getData().getUserNoble() != null) {
                                        user.setNobleExpireTime(returnEntity.getData().getUserNoble().getExpireTime());
                                    }
                                    user.setWealthLevel(returnEntity.getData().getWealthLevel());
                                    user.setWealthLevelShiny(
                                            returnEntity.getData().getMedalShinyStatus() == null
                                                    ? 1
                                                    : returnEntity.getData().getMedalShinyStatus().getWealthLevel()
                                    );
                                    user.setStarLevel(returnEntity.getData().getStarLevel());
                                    user.setLiveCover(returnEntity.getData().getLiveCover());

                                    user.setIsAuth(returnEntity.getData().getIsAuth());
                                    GreenDaoManager.getInstance().updateUser(user);
                                    EventBus.getDefault().post(new XEvent("event_login", user));
                                    XAppManager.getAppManager().finishActivity(VerifyActivity.class);
                                    XAppManager.getAppManager().finishActivity(BindPhoneActivity.class);
                                    XAppManager.getAppManager().finishActivity(LoginActivity.class);
                                } else {
                                    XToast.showToast(returnEntity.getMsg());
                                }

                            }

                            @Override
                            public void error(Throwable ex) {
                                dismissLoadingDialog();
                            }
                        }, false));
    }

    /**
     * Loads the reward icon with Glide's default options and shows the vow-result toast with the
     * quantity. Nothing is shown if the image never loads, because only onResourceReady triggers
     * the toast.
     */
    public void showVowResult(String imgUrl, int maxQuantity) {

        Glide.with(mContext)
                .asDrawable()
                .apply(ImageLoader.defaultOptions())
                .load(imgUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        XToast.showVowResult(getString(R.string.vow_result), resource, maxQuantity);
                    }
                });
    }

    /**
     * Static accessors that hand private dialogs, runnables and methods of a given BaseActivity to
     * code outside this class.
     */
    public static MatchReminderDialog getMatchReminderDialog(BaseActivity baseActivity) {
        return baseActivity.mMatchReminderDialog;
    }

    public static SkillInviteDialog getSkillInviteDialog(BaseActivity baseActivity) {
        return baseActivity.mSkillInviteDialog;
    }

    public static Runnable getReminderRunnable(BaseActivity baseActivity) {
        return baseActivity.reminderRunnable;
    }

    public static Runnable getSkillInviteRunnable(BaseActivity baseActivity) {
        return baseActivity.skillInviteRunnable;
    }

    public static void decideVoiceMatchOf(BaseActivity baseActivity, String targetId, int areeType, int round) {
        baseActivity.decideVoiceMatch(targetId, areeType, round);
    }

    public static void showSkillInviteDialogOf(BaseActivity baseActivity, RtcSkillOrderDetailMsg msg) {
        baseActivity.showSkillInviteDialog(msg);
    }
    /**
     * Links a third-party account to the logged-in user; onActivityResult calls it with type "21"
     * for request code 101, and only a failed result shows a toast.
     */
    public void bindOauth(String type, String code) {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class)
                .bindOauth(type, code))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity returnEntity) {
                        if (!returnEntity.isSuccess()) {
                            XToast.showToast(returnEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                }));
    }

    /**
     * Returns the window's decor view, the root of the whole window rather than only the layout
     * set by the subclass.
     */
    public View getContentView() {
        return getWindow().getDecorView();
    }
}
