/*
 * Runs a voice chat room screen. It binds to and starts RtcRoomService for audio, and passes mic,
 * speaker, reverb, music and cross-room commands to it. It also makes REST calls for seats, room
 * settings, users, gifts, games and rankings, and sends the results to the RoomView or to a
 * caller's DataCallback. The RTC wrappers act only after the binding has connected and set
 * rtcService, so earlier calls do nothing. Shared state includes the seat index, cached emoji and
 * auction settings, the activity lists and two repeating timers. onDestroy unbinds the service,
 * unregisters the volume receiver and stops the activity timer.
 */
package room.presenter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.api.ActivityApi;
import app.api.BagApi;
import app.api.ChatWordService;
import app.api.ConfigService;
import app.api.FollowApi;
import app.api.MarryApi;
import app.api.NobilityApi;
import app.api.PackageGradeApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;
import app.api.UserApi;
import app.api.WalletApi;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.manager.MusicManager;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.AnniversarEntity;
import cn.calrorix.hh.base.net.model.AuctionSettingEntity;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.BlackStatEntity;
import cn.calrorix.hh.base.net.model.BottomRechargeEntity;
import cn.calrorix.hh.base.net.model.CommonWordsEntity;
import cn.calrorix.hh.base.net.model.CountEntity;
import cn.calrorix.hh.base.net.model.CoupleHomeUserMarryRelationEntity;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.DispactchCountEntity;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.net.model.FirsrtRechargeConfig;
import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.HourRankBEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.LuckyDrawEntity;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.net.model.RewardResultEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomLuckEntity;
import cn.calrorix.hh.base.net.model.RtcAuthInfo;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SitSeatEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.PasswordHasher;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;

import com.csh.chat.app.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import config.AppStateHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import callback.DataCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

import app.rtc.ReverbPresetMapper;
import x.lib.base.activity.XPresenter;
import x.lib.base.mvp.BasePresenter;
import x.lib.base.mvp.BaseView;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XDateUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * mContext, mActivity and getIView() used throughout come from the XPresenter base class. Each
 * network method subscribes once and reports back through the view, a toast or a callback, without
 * returning anything to its caller.
 */
public class RoomPresenter extends XPresenter<RoomView> implements BasePresenter {

    /**
     * The room id used by loadRoomLuck and joinLotteryGame. The other calls take the room id as an argument.
     */
    public String roomId;

    /**
     * Set by bindRtcService and cleared by onServiceDisconnected or onDestroy. onDestroy unbinds
     * only while this is non-null, so a second onDestroy, or one after a disconnect, skips
     * unbindService.
     */
    public ServiceConnection serviceConnection;
    /**
     * Created in registerVolumeReceiver and unregistered in onDestroy. The null check there means
     * onDestroy unregisters only a receiver this presenter actually registered.
     */
    public VolumeReceiver volumeReceiver;

    /**
     * Seat the local user holds; null means not seated. applySeat sets it only when the server
     * seats the user at once; leaveSeat and onDestroy reset it to null.
     */
    public Integer seatIndex;
    /**
     * Emoji cache filled by loadEmojis. While it holds at least one entry, loadEmojis answers from
     * it; a null or empty list sends the next call to the server.
     */
    public List<EmojiEntity> emojiList;
    /**
     * Auction settings cache filled by fetchAuctionSetting. While it is non-null the server is not
     * asked again; a successful reply with null data leaves it null, so the next call fetches
     * again.
     */
    public AuctionSettingEntity auctionSetting;
    /**
     * Subscription of the one-minute rank timer. startRankTimer disposes any previous one before
     * replacing it, and disposeRankTimer ends it and sets the field to null.
     */
    public Disposable rankDisposable;
    /**
     * Bound service instance, set in onServiceConnected. bindService returns before the connection
     * exists, so every RTC wrapper below checks this for null and drops the call until the binding
     * has completed.
     */
    public RtcRoomService rtcService;

    /**
     * Subscription of the three-minute activity refresh. startActivityTimer disposes the old one
     * before starting a new one, and onDestroy disposes it.
     */
    public Disposable activityDisposable;

    /**
     * Activities whose liveShowPosition is 3, sorted by ActivityEntity's natural order. The list
     * is created on the first successful load and afterwards cleared and refilled in place, so the
     * same object stays with the view across refreshes.
     */
    public List<ActivityEntity> bottomActivities;
    /**
     * Activities whose liveShowPosition is 2, in server order. Like bottomActivities, the list is
     * reused across refreshes rather than replaced.
     */
    public List<ActivityEntity> rightActivities;

    public RoomPresenter(Context context, BaseView iView) {
        super(context, iView);
    }

    public void releaseResources() {
    }

    /**
     * 设置房间id
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 设置麦位
     */
    public void setSeatIndex(Integer seatIndex) {
        this.seatIndex = seatIndex;
    }

    /**
     * Returns null while the user holds no seat, for example after leaveSeat succeeds or after
     * onDestroy.
     */
    public Integer getSeatIndex() {
        return seatIndex;
    }

    /**
     * Listens for the "com.privobex.rtc" broadcast that carries per-seat volume levels. The receiver
     * is kept in a field so onDestroy can unregister it.
     */
    public final void registerVolumeReceiver() {
        volumeReceiver = new VolumeReceiver();
        // 创建过滤器
        IntentFilter filter = new IntentFilter("com.privobex.rtc");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action. ContextCompat passes
        // the flag on platform versions that accept it and ignores it on older ones.
        ContextCompat.registerReceiver(mContext, volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void bindRtcService() {
        // The system delivers these callbacks on the main thread once binding completes. Until
        // onServiceConnected runs, rtcService stays null and the RTC wrappers below do nothing.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder iBinder) {

                // The cast works only for the in-process LocalBinder that RtcRoomService returns.
                // After the cast, the view receives the chat list the service already holds and
                // its current mute state, so the screen matches the running service.
                rtcService = ((RtcRoomService.LocalBinder) iBinder).getService();
                XLog.d("RtcRoomService", "onServiceConnected : myService ---> " + rtcService);
                // 设置离线推送消息
                getIView().setOfflineMessage(rtcService.getChatList());
                // 当前麦克风状态
                getIView().setVoiceMute(rtcService.isVoiceMute());
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Only serviceConnection is cleared here, which makes onDestroy skip unbindService
                // after the system has dropped the connection.
                serviceConnection = null;
                XLog.d("RtcRoomService", "onServiceDisconnected : ServiceConnection ---> " + serviceConnection);
            }
        };

        // 绑定Service获取binder
        mContext.bindService(new Intent(mContext, RtcRoomService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // The volume receiver is registered together with each binding, and onDestroy undoes both,
        // so seat volume broadcasts reach the view only while this presenter is bound.
        registerVolumeReceiver();
    }

    /**
     * Turns the loudspeaker on or off through the service. Like the other RTC wrappers, it does
     * nothing before the binding connects.
     */
    public void setSpeakerphoneEnabled(boolean enable) {
        if (rtcService != null) {
            rtcService.enableSpeakerphone(enable);
        }
    }

    // 设置角色(是否是主播)
    public void setClientRole(boolean isBroadcaster) {

        // true sets the broadcaster role and false the audience role; leaveSeat passes false after
        // the server confirms the user left the seat.
        if (rtcService != null) {
            rtcService.setClientRole(isBroadcaster);
        }
    }

    // 开启RTC服务
    public void startRtcService(boolean isInSeat,
                                boolean watchLotteryGame,
                                String welcome,
                                RtcAuthInfo rtcAuthInfo,
                                RoomInfoEntity info) {
        // Binding comes first so that onServiceConnected can supply rtcService. The start call
        // below makes the service a started service, which keeps running after onDestroy unbinds
        // it, as Android does for started services.
        bindRtcService();

        // Rtc房间
        Intent rtcRoomService = new Intent(mContext, RtcRoomService.class);
        // roomId is read from the field, so setRoomId must be called before this method; otherwise
        // the service receives null.
        rtcRoomService.putExtra("roomId", roomId);
        // watchLotteryGame is accepted but not put in the intent.
        rtcRoomService.putExtra("isInSeat", isInSeat);
        rtcRoomService.putExtra("welcome", welcome);
        rtcRoomService.putExtra("rtcAuthInfo", rtcAuthInfo);
        rtcRoomService.putExtra("roomInfo", info);
        // From Android O (API 26) the app must use startForegroundService, and the service then
        // has to call startForeground within a short time. Older versions use plain startService.
        // Both go through the application instance, not mContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApp.getInstance().startForegroundService(rtcRoomService);
        } else {
            BaseApp.getInstance().startService(rtcRoomService);
        }
    }

    /**
     * 加入房间
     */
    public void joinRtcRoom(final String targetRoomId) {
        // Asks the bound service to join a second room by id; muteRtcRoom and leaveRtcRoom act on
        // that same connected room.
        if (rtcService != null) {
            rtcService.joinTargetRoom(targetRoomId);
        }
    }

    /**
     * 发送信息
     */
    public void sendRtcMessage(String rtcRoomId,
                               String message,
                               LiveUserProfile user,
                               String mentionUserId,
                               int mentionUserRole,
                               String mentionUserName) {
        if (rtcService != null) {
            // 添加头饰动画和气泡id
            user.setHeadWearAnimationId(GreenDaoManager.getInstance().getUserDao().getHeadwearAnimationId());
            user.setBubbleId(GreenDaoManager.getInstance().getUserDao().getBubbleId());
            rtcService.sendMessage(rtcRoomId, message, user, mentionUserId, mentionUserRole, mentionUserName);
        }
    }

    /**
     * 麦克风静音
     */
    public void muteMic(boolean mute) {
        // Mutes or unmutes the local microphone in the service; it is skipped while unbound.
        if (rtcService != null) {
            rtcService.muteMic(mute);
        }
    }

    /**
     * 声音静音
     */
    public void muteVoice(boolean mute) {
        // Mutes or unmutes playback in the service; the service's current state is read back into
        // the view in onServiceConnected.
        if (rtcService != null) {
            rtcService.muteVoice(mute);
        }
    }

    /**
     * 静音连接房间
     */
    public void muteRtcRoom(final boolean forceMute) {

        // Passes forceMute to the service for the connected room joined through joinRtcRoom.
        if (rtcService != null) {
            rtcService.muteTargetRoom(forceMute);
        }
    }

    /**
     * 离开连接房间
     */
    public void leaveRtcRoom() {

        // Leaves the connected room joined through joinRtcRoom; the presenter's own room and
        // binding stay as they are.
        if (rtcService != null) {
            rtcService.leaveTargetRoom();
        }
    }

    /**
     * 离开房麦
     */
    public void leaveSeat(final String voiceRoomId) {
        // Shared request shape used by the methods below: RequestHelper.request wraps the Retrofit
        // call with mContext, and the ProgressSubscriber passes the decoded ResultEntity to
        // onNext. Here error() is empty, so a transport failure shows nothing, while a server-side
        // failure shows entity.getMsg().
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).outSeat(voiceRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SitSeatEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SitSeatEntity> entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.leave_seat_success);
                            // seatIndex is cleared before the view is told, so a getSeatIndex()
                            // call made during the view's leaveSeat already returns null. The role
                            // switch after it is skipped if the service is not bound.
                            seatIndex = null;
                            getIView().leaveSeat();
                            // 切换成：Audience(观众)模式
                            setClientRole(false);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 上麦
     */
    public void applySeat(String voiceRoomId, final Integer position) {
        // On a successful reply AUDIO_GET_QUEUE is posted in both outcomes, so queue listeners
        // refresh whether the user was seated or put on the queue.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).sitSeat(voiceRoomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SitSeatEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SitSeatEntity> entity) {
                        if (entity.isSuccess()) {

                            EventBus.getDefault().post(new XEvent("AUDIO_GET_QUEUE", null));

                            // An immediate seat needs both isQueue false and a non-null auth info.
                            // For example, isQueue false with a null authInfo goes to the waiting
                            // branch. A successful reply must carry data, because getData() is
                            // dereferenced without a check.
                            if (!entity.getData().isQueue() && entity.getData().getAuthInfo() != null) {
                                XToast.showToast(R.string.sit_seat_success);
                                // 上麦成功
                                seatIndex = position;
                            } else {
                                // In the waiting branch seatIndex keeps its previous value, so the
                                // user is not counted as seated until a later seat load or
                                // applySeat confirms it.
                                XToast.showToast(R.string.request_seat_success);

                                // 点击上麦，无麦位，显示等待中UI
                                getIView().seatWaiting();
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 获取麦位信息
     */
    public void loadSeatInfo(String roomId, DataCallback<List<SeatInfo>> callback) {
        // callback may be null; refreshSeats passes null. When the list is present it goes to the
        // callback first, then to the view, then to the bound service, so all three receive the
        // same list object.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getSeats(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SeatInfo>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SeatInfo>> entity) {
                        if (entity.isSuccess()) {
                            // A successful reply with no data or an empty list field changes
                            // nothing and shows no toast.
                            if (entity.getData() != null && entity.getData().getList() != null) {

                                if(callback!=null){
                                    callback.data(entity.getData().getList());
                                }

                                getIView().setSeatInfo(entity.getData().getList());
                                if (rtcService != null) {
                                    // 刷新麦位信息
                                    rtcService.setSeatList(entity.getData().getList());
                                }
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * Reloads seats into the view and the service without a callback; clearScore uses it after a
     * successful score reset.
     */
    public void refreshSeats(String voiceRoomId) {
        loadSeatInfo(voiceRoomId, null);
    }

    /**
     * 下麦
     */
    public void releaseSeat(final String roomId, final Integer index) {
        // Asks the server to release the user at index from their seat. The local seatIndex is not
        // changed here, even if the index is the local user's own seat.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).fireUser(roomId, index))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.leave_seat_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 排麦
     */
    public void joinQueue(String roomId, final int position) {
        // On success the queue count is reloaded through loadQueueCount before AUDIO_GET_QUEUE is
        // posted. position is sent as the seat the user queues for.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).sitQueen(roomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // 刷新排麦数量
                            loadQueueCount(roomId);

                            EventBus.getDefault().post(new XEvent("AUDIO_GET_QUEUE", null));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * Sends the fan notice for roomId; success shows the convene toast with the success icon
     * instead of a plain toast.
     */
    public void inviteFans(final String roomId) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).sendNotice(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToastImage(ResourceUtils.getString(R.string.convene_fans), R.drawable.icon_toast_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 获取房间信息
     */
    public void enterRoom(final String roomId, final String password, final boolean rtcEntry) {
        // On a successful reply that needs no password, or when rtcEntry is true, this presenter
        // is torn down with onDestroy and the activity opens the returned room. mContext must be a
        // BaseActivity, or the cast fails with a ClassCastException.
        RequestHelper
                .request(mContext, RetrofitClient.createService(RoomApi.class).getRoomInfo(roomId, password))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> entity) {
                        if (entity.isSuccess()) {
                            // Trace: the first call with rtcEntry false and needPass true shows
                            // the password dialog. Confirming calls enterRoom again with the typed
                            // password and rtcEntry true, and that second call opens the room on
                            // any successful reply.
                            if (entity.getData().isNeedPass()) {
                                if (!rtcEntry) {
                                    new InputRoomPwdDialog(mContext)
                                            .setConfirmClickListener((dialog, password1) -> {
                                                enterRoom(roomId, password1, true);
                                            })
                                            .show();
                                } else {

                                    // onDestroy runs before the new room starts, so the current
                                    // binding, volume receiver, activity timer and music are
                                    // released first. After this the presenter no longer has a
                                    // bound service.
                                    onDestroy();
                                    ((BaseActivity) mContext).startAudioRoomFromRtc(entity.getData());
                                }
                            } else {

                                onDestroy();
                                ((BaseActivity) mContext).startAudioRoomFromRtc(entity.getData());
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 获取房间信息
     */
    public void fetchRoomInfo(final String roomId, final String password, DataCallback<RoomInfoEntity> callback) {

        // An empty password falls back to the one remembered in AppStateHolder. For example, an
        // empty password with a stored password p sends p; a non-empty password is sent as given
        // and replaces the stored one on success.
        String roomPwd = password;
        if (StringUtils.isEmptyStr(roomPwd) && !StringUtils.isEmptyStr(AppStateHolder.roomPassword)) {
            roomPwd = AppStateHolder.roomPassword;
        }
        // A second local is needed because roomPwd is reassigned above, and the callback below can
        // capture only an effectively final variable.
        String finalRoomPwd = roomPwd;
        RequestHelper
                .request(mContext, RetrofitClient.createService(RoomApi.class).getRoomInfo(roomId, roomPwd))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> entity) {

                        if (entity.isSuccess()) {

                            // A password requirement opens the dialog. Cancel finishes the
                            // activity, and confirm retries fetchRoomInfo with the typed password;
                            // the retry shows the dialog again for as long as the server keeps
                            // asking for a password.
                            if (entity.getData().isNeedPass()) {
                                new InputRoomPwdDialog(mContext)
                                        .setCancelClickListener(dialog -> {
                                            mActivity.finish();
                                        })
                                        .setConfirmClickListener((dialog, password1) -> {
                                            fetchRoomInfo(roomId, password1, callback);
                                        })
                                        .show();
                            } else {

                                // 记录当前密码
                                AppStateHolder.roomPassword = finalRoomPwd;

                                // callback must be non-null. It receives the room only after the
                                // password that worked has been stored, so later calls with an
                                // empty password reuse it.
                                callback.data(entity.getData());
                            }
                        } else if ("OPERATION_FAILED".equals(entity.getCode()) && entity.getData() != null) {
                            // When the code is OPERATION_FAILED and data is present, the server
                            // message is shown in a confirm dialog whose button closes it and
                            // finishes the activity. Every other failure only shows a toast.
                            DialogHelper.showConfirmDialog(mContext, entity.getMsg(), false, new MainDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(MainDialog dialog) {
                                    dialog.dismiss();
                                    mActivity.finish();
                                }
                            });
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    //--------------------------- 加载房间信息，设置房间和麦位锁 -------------------------------//

    /**
     * 锁座
     */
    public void lockSeat(final String roomId, final Integer position) {
        // Locks the seat at position on the server. The local seat list is not reloaded here; a
        // toast reports success.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).lockSeat(roomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.seat_lock_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 解锁座位
     */
    public void unlockSeat(final String roomId, final Integer position) {
        // Reverses lockSeat for the same position and shows the unlock toast on success.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).unlockSeat(roomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.seat_unlock_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 禁麦
     */
    public void disableSeat(final String roomId, final Integer position) {
        // Calls the setMic endpoint for the seat to disable its mic; this changes only server
        // state and shows a toast on success.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setMic(roomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.seat_disable_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 开麦
     */
    public void openSeat(final String roomId, final Integer position) {
        // Calls setBUPMic for the seat, the opposite of disableSeat, and shows the enable toast on
        // success.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setBUPMic(roomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.seat_able_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 开关麦
     */
    public void setMicOpen(final String roomId, final Integer silence) {
        // silence 1 toasts the mic-closed text and any other value the mic-opened text. silence
        // must be non-null, since comparing it to 1 unboxes it.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).banMic(roomId, silence))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(silence == 1 ? R.string.close_mic : R.string.open_mic));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 添加房间协管
     */
    public void setRoomManager(final String roomId, final String userId) {
        // Makes userId a room manager; removeRoomManager reverses it through removemanage.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).addmanage(roomId, userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.set_manage_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 删除房间协管
     */
    public void removeRoomManager(final String roomId, final String userId) {
        // Removes the manager role from userId. On success only a toast is shown; the view is not
        // refreshed here.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).removemanage(roomId, userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.remove_manage_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 设置主持
     */
    public void setRoomHost(final String roomId, final String userId) {
        // Makes userId a host of the room through addRoomHost; success is shown by toast only.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).addRoomHost(roomId, userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.set_host_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 删除主持
     */
    public void removeRoomHost(final String roomId, final String userId) {
        // Removes the host role from userId, the reverse of setRoomHost.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).removeRoomHost(roomId, userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.remove_host_success));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 加入抽奖游戏
     */
    public void joinLotteryGame(final String gameId, final String joinPrice) {
        // The room id comes from the roomId field, not an argument, so setRoomId must have been
        // called. getIsSuccess 1 shows the win tips; any other value on success shows nothing. A
        // failure or null data shows the server message.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).jionLottery(gameId, roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RewardResultEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RewardResultEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            //中奖
                            if (entity.getData().getIsSuccess() == 1) {
                                getIView().shoWinTips();
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 查询红包游戏中奖结果
     */
    public void showWinResult(final String gameId) {
        // Fetches the result for gameId and shows the result dialog only when the reply succeeds
        // and carries data; a failure is silent.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getRedResult(gameId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RewardResultEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RewardResultEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            getIView().showWinResultDialog(entity.getData());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 移除老板位
     */
    public void removeBossSeat(final String roomId, final Integer position) {
        // Removes the boss seat at position. Success produces no toast or view change; only a
        // failure message is shown.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).removeBossSeat(roomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 设置老板位
     */
    public void setBossSeat(final String roomId, final Integer seatNo) {
        // Marks seatNo as the boss seat. As with removeBossSeat, only a failure is reported.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).bossSeat(roomId, seatNo))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    //-------------------------------------- 用户个人信息 ---------------------------------------------//

    /**
     * 用户档案 -- ：个人页面和个人相关数据
     */
    public void loadUserProfile(final String chatUserId) {
        // Loads the profile of chatUserId and passes it to updateUserProfile. showUserInfo uses
        // the same endpoint but also passes seat and role.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getProfile(chatUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> entity) {
                        if (entity.isSuccess()) {
                            getIView().updateUserProfile(entity.getData());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 关注用户
     */
    public void followUser(final String userId) {
        // On success a FOLLOW_USER event carries userId to other screens, the view switches to
        // followed, and the stored user's follow count goes up by one.
        RequestHelper.request(mContext, RetrofitClient.createService(FollowApi.class).follow(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.focus_success));
                            EventBus.getDefault().post(new XEvent("FOLLOW_USER", userId));
                            getIView().followUser(true);

                            // 用户数据
                            User user = GreenDaoManager.getInstance().getUserDao();
                            // Read, change, write: for example, a stored count of 7 becomes 8 and
                            // is saved through updateUser.
                            user.setFollowCount(user.getFollowCount() + 1);
                            GreenDaoManager.getInstance().updateUser(user);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 取消关注用户
     */
    public void unfollowUser(final String userId) {
        RequestHelper.request(mContext, RetrofitClient.createService(FollowApi.class).unfollow(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.cancel_focus_success));
                            // UN_FOLLOW_USER is the counterpart event to FOLLOW_USER and carries
                            // the same userId.
                            EventBus.getDefault().post(new XEvent("UN_FOLLOW_USER", userId));
                            getIView().followUser(false);

                            // 用户数据
                            User user = GreenDaoManager.getInstance().getUserDao();
                            // The count never goes below zero: 5 becomes 4, while 1 and 0 both
                            // become 0.
                            if (user.getFollowCount() <= 1) {
                                user.setFollowCount(0);
                            } else {
                                user.setFollowCount(user.getFollowCount() - 1);
                            }
                            GreenDaoManager.getInstance().updateUser(user);

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 查询两个用户的结婚关系
     */
    public void checkMarryStatus(final String fromUserId, final String toUserId, DataCallback<Boolean> callback) {
        // Married means data is present and marryId is non-empty. The callback receives false on a
        // server failure or a transport error, so a non-null callback gets exactly one answer per
        // request.
        RequestHelper.request(mContext, RetrofitClient.createService(MarryApi.class).getMarryRelation(fromUserId, toUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CoupleHomeUserMarryRelationEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CoupleHomeUserMarryRelationEntity> entity) {
                        if (entity.isSuccess()) {

                            if (callback != null) {
                                callback.data(entity.getData() != null && !TextUtils.isEmpty(entity.getData().getMarryId()));
                            }

                            // The view is updated only on a successful reply, unlike the callback,
                            // which also receives false on failure.
                            getIView().setMarryStatus(entity.getData() != null && !TextUtils.isEmpty(entity.getData().getMarryId()));
                        } else {
                            if (callback != null) {
                                callback.data(false);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                        if (callback != null) {
                            callback.data(false);
                        }
                    }
                }, false));
    }

    /**
     * 踢出房间
     */
    public void kickOutRoomUser(String roomId, final String chatUserId, String endTime, String reason) {
        // Uses the forbidden endpoint with endTime and reason to remove chatUserId from the room;
        // the reply's BlackStatEntity is not read, only its success flag.
        RequestHelper
                .request(mContext, RetrofitClient.createService(RoomApi.class).forbidden(roomId, chatUserId, endTime, reason))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BlackStatEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BlackStatEntity> entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.kick_out_room));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 重置心动环节
     */
    public void resetLoveStage(final String voiceRoomId) {
        // Resets the love stage of voiceRoomId and shows the generic success toast; chooseLove
        // selects within that stage.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).resetLoveStage(voiceRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.operation_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 房间操作，成功后提示操作成功
     */
    public void applyRoomOperation(final String voiceRoomId) {
        // Sends applyRoomOperation for voiceRoomId; success shows the generic operation toast and
        // nothing else changes.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).applyRoomOperation(voiceRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.operation_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 收藏房间
     */
    public void favoriteRoom(final String roomId) {
        // On success the view is switched to favourited; unfavoriteRoom reverses it with
        // setRoomFav(false).
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).addRoomFav(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.fav_success);
                            getIView().setRoomFav(true);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 清除分数后刷新麦位
     */
    public void clearScore(String roomId, String userId) {
        // The user's score in the room is cleared, and the seats are reloaded so the new scores
        // show.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).clearScore(roomId, userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            refreshSeats(roomId);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 取消收藏房间
     */
    public void unfavoriteRoom(final String roomId) {
        // Removes the room from favourites and sets the view's favourite flag to false on success.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).removeRoomFav(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.cancel_fav_success);
                            getIView().setRoomFav(false);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 获取今日心愿
     */
    public void loadTodayWish(String userId) {
        // Uses the same getWisBlockList request as loadOpenedWish and differs only in the view
        // method that receives the list. A null list leaves the view unchanged.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getWisBlockList(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<WishEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<WishEntity>> entity) {
                        if (entity.getData().getList() != null) {
                            List<WishEntity> wishList = entity.getData().getList();
                            getIView().setTodayWishLayout(wishList);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载已开启的心愿详情
     */
    public void loadOpenedWish(String userId) {
        // Shares the request of loadTodayWish but sends the list to setWishOpenedDetail.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getWisBlockList(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<WishEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<WishEntity>> entity) {
                        if (entity.getData().getList() != null) {
                            List<WishEntity> wishList = entity.getData().getList();
                            getIView().setWishOpenedDetail(wishList);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 停止直播
     */
    public void stopLive(final String roomId) {
        // Stops the live show for roomId; success is silent and only a failure message is shown.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).stopLive(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 停止单人直播
     */
    public void stopSingleLive(final String roomId) {
        // Stops a single-host live through stopSingle; like stopLive, only a failure is reported.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).stopSingle(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 加载昨日Mvp
     */
    public void loadYesterdayMvp(String voiceRoomId) {
        // Shows the previous day's MVP only when the reply succeeds with data; a failure shows
        // nothing.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getStarCollection(voiceRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<DiamondMvpEntity>>() {
                    @Override
                    public void onNext(ResultEntity<DiamondMvpEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            getIView().setYesterdayMvp(entity.getData());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 设置麦位音量
     */
    public class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra is parsed as JSON into a map of string keys to float levels and
            // passed to the view as parsed. Any exception in parsing or in the view call is caught
            // and printed, so a malformed broadcast is dropped without crashing.
            String data = intent.getStringExtra("data");
            try {
                HashMap<String, Float> volumes = XJSONUtils.fromJson(data, new TypeToken<HashMap<String, Float>>() {
                }.getType());
                getIView().onAudioVolumeIndication(volumes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载用户荣誉墙
     */
    public void loadUserFame(String userId) {
        // The honour wall arrives as a list of strings that is passed to setUserFame; a null list
        // leaves the view unchanged.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getUserProfileHonorWall(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<String>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<String>> entity) {
                        if (entity.getData().getList() != null) {
                            List<String> giftIds = entity.getData().getList();
                            getIView().setUserFame(giftIds);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载背包礼物
     */
    public void loadBagGifts() {
        RequestHelper.request(mContext, RetrofitClient.createService(BagApi.class).getGiftList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<GiftEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<GiftEntity>>> entity) {
                        if (entity.isSuccess()) {
                            List<GiftEntity> bagList = new ArrayList<>();
                            // Each bag item's quantity is copied onto its gift before the list
                            // replaces MedalManager's bag gifts.
                            for (BagItem<GiftEntity> item : entity.getData().getList()) {
                                GiftEntity giftEntity = item.getItem();
                                // Bag items without a gift are skipped, so the gift list can be
                                // shorter than the server's bag list.
                                if (giftEntity == null) {
                                    continue;
                                }
                                giftEntity.setQuantity(item.getQuantity());
                                bagList.add(giftEntity);
                            }
                            // The list is stored even when it is empty, which replaces whatever
                            // bag gifts MedalManager held before.
                            MedalManager.getInstance().setPackageGifts(bagList);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载用户钱包
     */
    public void refreshWalletCoins() {
        // Walks every wallet item and writes the two known balances into the stored user; items of
        // any other wallet type are ignored.
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getUserWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> entity) {

                        List<WalletEntity.Item> walletItems = entity.getData().getWalletItems();
                        for (WalletEntity.Item item : walletItems) {
                            // STAR_DIAMOND goes to coin and STAR_COIN to starCoin. Each match
                            // reloads the user from GreenDao and saves it, so if one type appeared
                            // twice the later item's balance would be the one kept.
                            if (item.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {

                                User user = GreenDaoManager.getInstance().getUserDao();
                                user.setCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);
                            } else if (item.getWalletType() == WalletTypeEnum.STAR_COIN.getValue()) {
                                User user = GreenDaoManager.getInstance().getUserDao();
                                user.setStarCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * --------------------- 音乐播放器 ----------------------------
     */

    //开始播放音乐
    public void startAudioMixing(String url) {

        // Starts music mixing from url in the service; pause, resume, volume and stop below act on
        // the same mixing.
        if (rtcService != null) {
            rtcService.startAudioMixing(url);
        }
    }

    public void pauseAudioMixing() {
        if (rtcService != null) {
            rtcService.pauseAudioMixing();
        }
    }

    public void resumeAudioMixing() {
        if (rtcService != null) {
            rtcService.resumeAudioMixing();
        }
    }

    /**
     * 获取音乐播放器的音量
     */
    public int getMixingVolume() {
        // Returns the service's mixing playout volume, or 0 while the service is not bound.
        if (rtcService != null) {
            return rtcService.getAudioMixingPlayoutVolume();
        }
        return 0;
    }

    /**
     * 调整音乐播放器音量
     */
    public void adjustMixingVolume(int vol) {
        // Passes vol to the service as the new mixing volume; the value's range is whatever the
        // service accepts.
        if (rtcService != null) {
            rtcService.adjustAudioMixingVolume(vol);
        }
    }

    /**
     * 停止播放
     */
    public void stopAudioMixing() {
        if (rtcService != null) {
            rtcService.stopAudioMixing();
        }
    }

    /**
     * 加载底部充值入口
     */
    public void loadBottomRecharge() {
        // The view is updated only for a successful, non-empty list; a successful empty or null
        // list shows nothing.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getRoombar())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<BottomRechargeEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<BottomRechargeEntity>> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null && entity.getData().size() != 0) {
                                getIView().setBottomRecharge(entity.getData());
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }


    /**
     * 获取用户信息
     */
    public void showUserInfo(Integer seatNo, String userId, Integer role) {
        // Loads userId's profile and hands it to the view together with seatNo and role, which are
        // passed through unchanged.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getProfile(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> entity) {
                        if (entity.isSuccess()) {
                            getIView().showUserInfo(seatNo, entity.getData(), role);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 加载Emoji
     */
    public void loadEmojis(final String voiceRoomId, DataCallback<List<EmojiEntity>> callback) {
        // A cached non-empty list is returned at once without a request. The cache is not tied to
        // voiceRoomId, so once filled it answers for any room id. callback must be non-null.
        if (emojiList != null && emojiList.size() > 0) {
            callback.data(emojiList);
            return;
        }

        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getEmoji(voiceRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<EmojiEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<EmojiEntity>> entity) {
                        if (entity.isSuccess()) {
                            // The server list is cached before the callback runs, so a later call
                            // is served from the cache.
                            emojiList = entity.getData().getList();
                            callback.data(emojiList);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 发送表情
     */
    public void sendFacialExpression(String voiceRoomId, String facialNo) {
        // Sends facialNo through RoomApi.sendMessage for the room; success is silent and only a
        // failure is shown.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).sendMessage(voiceRoomId, facialNo))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 提交房间的四个字段，失败时提示
     */
    public void updateRoomFields(String voiceRoomId, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        // The four values are passed to the endpoint in the same order they arrive. Only a failure
        // gives feedback.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).updateRoomFields(voiceRoomId, firstValue, secondValue, thirdValue, fourthValue))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 订阅时立即刷新活动，之后每3分钟刷新一次
     */
    public void startActivityTimer(final String roomId) {

        // Any earlier activity timer is disposed first, so repeated calls keep a single refresh
        // loop running.
        if (activityDisposable != null) {
            activityDisposable.dispose();
            activityDisposable = null;
        }

        // interval emits first after three minutes on a background scheduler, and observeOn moves
        // the ticks to the main thread. For example, fetches happen at subscribe time and then at
        // 3, 6 and 9 minutes.
        activityDisposable = Observable.interval(3L, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe makes the first fetch at once instead of waiting three
                    // minutes. This first fetch sets both the bottom and the right activities on
                    // the view.
                    RequestHelper
                            .request(mContext, RetrofitClient.createService(ActivityApi.class).getRtcActivities(roomId))
                            .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<ActivityEntity>>>() {
                                @Override
                                public void onNext(ResultEntity<ListEntity<ActivityEntity>> entity) {

                                    if (entity.isSuccess()) {
                                        if (entity.getData().getList() != null) {

                                            // Clearing in place, rather than creating new lists,
                                            // keeps the list objects the view already holds
                                            // current after each refresh.
                                            if (bottomActivities == null) {
                                                bottomActivities = new ArrayList<>();
                                            } else {
                                                bottomActivities.clear();
                                            }

                                            if (rightActivities == null) {
                                                rightActivities = new ArrayList<>();
                                            } else {
                                                rightActivities.clear();
                                            }

                                            // Items are sorted by liveShowPosition: 3 goes to the
                                            // bottom list and 2 to the right list, and any other
                                            // position is dropped.
                                            for (ActivityEntity item : entity.getData().getList()) {
                                                if (item.getLiveShowPosition() == 3) {
                                                    bottomActivities.add(item);
                                                } else if (item.getLiveShowPosition() == 2) {
                                                    rightActivities.add(item);
                                                }
                                            }
                                            //对活动进行排序
                                            Collections.sort(bottomActivities);

                                            // Sorting needs ActivityEntity to be Comparable; only
                                            // the bottom list is sorted, and the right list keeps
                                            // server order.
                                            getIView().setLiveBottomActivities(bottomActivities);
                                            getIView().setLiveRightActivities(rightActivities);
                                        }
                                    } else {
                                        XToast.showToast(entity.getMsg());
                                    }
                                }

                                @Override
                                public void error(Throwable throwable) {
                                }
                            }, false));
                })
                .subscribe(tick -> {

                    // Each tick repeats the fetch. Here the right list is refilled in place and
                    // the view is told to redraw the banner instead of being given the list again.
                    RequestHelper
                            .request(mContext, RetrofitClient.createService(ActivityApi.class).getRtcActivities(roomId))
                            .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<ActivityEntity>>>() {
                                @Override
                                public void onNext(ResultEntity<ListEntity<ActivityEntity>> entity) {

                                    if (entity.isSuccess()) {
                                        if (entity.getData().getList() != null) {

                                            if (bottomActivities == null) {
                                                bottomActivities = new ArrayList<>();
                                            } else {
                                                bottomActivities.clear();
                                            }

                                            if (rightActivities == null) {
                                                rightActivities = new ArrayList<>();
                                            } else {
                                                rightActivities.clear();
                                            }

                                            for (ActivityEntity item : entity.getData().getList()) {
                                                if (item.getLiveShowPosition() == 3) {
                                                    bottomActivities.add(item);
                                                } else if (item.getLiveShowPosition() == 2) {
                                                    rightActivities.add(item);
                                                }
                                            }
                                            //对活动进行排序
                                            Collections.sort(bottomActivities);

                                            getIView().setLiveBottomActivities(bottomActivities);
                                            getIView().notifyDataSetChangeActivityBanner();
                                        }
                                    } else {
                                        XToast.showToast(entity.getMsg());
                                    }
                                }

                                @Override
                                public void error(Throwable throwable) {
                                }
                            }, false));
                }, throwable -> {
                });
    }

    /**
     * 订阅时立即刷新周排行榜，之后每分钟刷新一次
     */
    public void startRankTimer(final String roomId) {
        // Any earlier rank timer is disposed first, so repeated calls do not run parallel
        // refreshes.
        if (rankDisposable != null) {
            rankDisposable.dispose();
            rankDisposable = null;
        }

        // Fetches happen at subscribe time and then every minute, for example at 0, 1, 2 and 3
        // minutes, with results delivered on the main thread.
        rankDisposable = Observable.interval(1L, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The first load runs in doOnSubscribe so the weekly rank appears at once
                        // instead of after the first minute.
                        RequestHelper
                                .request(mContext, RetrofitClient.createService(RoomApi.class).getAudioCollection(roomId))
                                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<AudioRankEntity>>>() {
                                    @Override
                                    public void onNext(ResultEntity<ListEntity<AudioRankEntity>> entity) {

                                        if (entity.isSuccess()) {
                                            getIView().setDiamondRankWeek(entity.getData().getList());
                                        } else {
                                            XToast.showToast(entity.getMsg());
                                        }
                                    }

                                    @Override
                                    public void error(Throwable throwable) {
                                    }
                                }, false));
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick repeats the same getAudioCollection request and replaces the
                        // view's weekly rank list.
                        RequestHelper
                                .request(mContext, RetrofitClient.createService(RoomApi.class).getAudioCollection(roomId))
                                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<AudioRankEntity>>>() {
                                    @Override
                                    public void onNext(ResultEntity<ListEntity<AudioRankEntity>> entity) {

                                        if (entity.isSuccess()) {
                                            getIView().setDiamondRankWeek(entity.getData().getList());
                                        } else {
                                            XToast.showToast(entity.getMsg());
                                        }
                                    }

                                    @Override
                                    public void error(Throwable throwable) {
                                    }
                                }, false));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 停止周排行榜定时刷新
     */
    public void disposeRankTimer() {
        // Ends the rank refresh; startRankTimer can start it again later. onDestroy does not
        // dispose this timer.
        if (rankDisposable != null) {
            rankDisposable.dispose();
            rankDisposable = null;
        }
    }

    /**
     * 加载抽奖游戏详情
     */
    public void loadLotteryGame(String roomId, String gameId) {
        // Play types other than 101 and 102 show nothing, even when the reply succeeds with data.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).luckyDetail(gameId, roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<LotteryGameEntity>>() {
                    @Override
                    public void onNext(ResultEntity<LotteryGameEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {

                            // 101:红包， 102:开生日礼盒
                            switch (entity.getData().getPlayType()) {
                                case 101:
                                    getIView().showRedRemainDialog(entity.getData());
                                    break;
                                case 102:
                                    getIView().showCakeActivityDialog(entity.getData());
                                    break;
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 启动倒计时
     */
    public void setSeatCountDown(String roomId, int position, int countdown) {
        // Sends countdown for the seat at position; success is silent and a failure shows the
        // server message.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setCountDown(roomId, position, countdown))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 获取房间游戏活动
     */
    public void loadRoomLuck() {
        // The room id comes from the roomId field. Pending draws in the wait list take priority;
        // the result list is checked only when the wait list is null or empty.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getRoomLucky(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomLuckEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomLuckEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            List<LuckyDrawEntity> waitEntities = entity.getData().getWaitList();
                            List<LuckyDrawEntity> resEntities = entity.getData().getResList();

                            // 开始抽奖
                            if (waitEntities != null && waitEntities.size() != 0) {
                                // Only the first entry is used. A null first entry ends the
                                // handler, and play types other than 101 or 102 show nothing.
                                LuckyDrawEntity data = waitEntities.get(0);
                                if (data == null) {
                                    return;
                                }

                                if (data.getPlayType() == 101) {
                                    getIView().showRedBgActivityUI(data);
                                } else if (data.getPlayType() == 102) {
                                    getIView().startCakeCountDown(data);
                                }

                                // 恢复领取红包或者抽蛋糕
                            } else if (resEntities != null && resEntities.size() != 0) {
                                // With no pending draw, the first result is restored: type 101
                                // starts the red packet rain and type 102 shows the cake icon.
                                LuckyDrawEntity data = resEntities.get(0);
                                if (data == null) {
                                    return;
                                }

                                if (data.getPlayType() == 101) {
                                    getIView().startRedBgRain(data);
                                } else if (data.getPlayType() == 102) {
                                    getIView().showCakeIcon(data);
                                }
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 禁言
     */
    public void forbidUser(String voiceRoomId, String chatUserId, String type, String refuseText) {
        // Uses forbiddenText to stop chatUserId from chatting, passing type and refuseText as
        // given; the CountEntity reply is not read.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).forbiddenText(voiceRoomId, chatUserId, type, refuseText))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CountEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CountEntity> entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(R.string.forbidden_succeed));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载用户礼物馆信息
     */
    public void loadGiftPavilion(String userId) {
        // Passes the gift total and the whole entity to the view; a failure or null data shows the
        // server message.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getUserExhibitionProfile(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<GiftPavilionEntity>>() {
                    @Override
                    public void onNext(ResultEntity<GiftPavilionEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            getIView().setUserGiftPavilion(entity.getData().getGiftTotal(), entity.getData());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载用户礼物馆详情
     */
    public void loadGiftPavilionDetail(String userId) {
        // Uses a separate getUserExhibition endpoint to load the detail view of the same user's
        // gift pavilion.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getUserExhibition(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<GiftPavilionEntity>>() {
                    @Override
                    public void onNext(ResultEntity<GiftPavilionEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            getIView().setUserGiftPavilionDetail(entity.getData());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载房间排行并显示巅峰榜弹窗
     */
    public void loadAnniversaryPeak(String name, int value, String activityId, String subActivityId) {
        // A successful empty list shows nothing, while a missing list falls to the toast branch.
        // name and value are passed to the dialog unchanged.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).flowerRoomRank(activityId, subActivityId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<AnniversarEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<AnniversarEntity>> entity) {

                        if (entity.isSuccess() && entity.getData() != null && entity.getData().getList() != null) {

                            if (entity.getData().getList().size() != 0) {
                                getIView().showPeakFamilDialog(name, value, entity.getData().getList());
                            }

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }


    /**
     * 加载巅峰家族排行，最多显示前5名
     */
    public void loadAnniversaryList(String name, int value, String activityId) {
        // The list is cut to its first five entries before the dialog opens; a null or empty list
        // goes to the toast branch, even when the reply succeeds.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).bossRoomRank(activityId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<AnniversarEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<AnniversarEntity>> entity) {

                        if (entity.isSuccess() && entity.getData() != null && entity.getData().size() != 0) {

                            // For example, 8 entries give entries 0 to 4 through subList, which is
                            // a view of the server list; 3 entries are shown as they are.
                            if (entity.getData().size() > 5) {
                                getIView().showPeakFamilDialog(name, value, entity.getData().subList(0, 5));
                            } else {
                                getIView().showPeakFamilDialog(name, value, entity.getData());
                            }

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载麦位打分数据
     */
    public void loadSeatScore(String roomId, String userId, String userName) {
        // userName is not sent to the server; it is passed with the score list so the view can
        // label it.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getScoreAssisterList(roomId, userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<ScoreEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<ScoreEntity>> entity) {
                        if (entity.isSuccess()) {
                            getIView().setSeatScore(userName, entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 设置房间管理
     */
    public void setAudioManager(String userId, String roomId, Integer seatNo) {
        // The method takes userId before roomId, while the endpoint takes roomId first, and the
        // call here swaps them to match. Success posts AUDIO_MANAGER_NUMS so the manager count
        // refreshes.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setUserToSeatSeat(roomId, userId, seatNo))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("AUDIO_MANAGER_NUMS", null));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 修改房间管理，成功后通知刷新管理人数
     */
    public void changeAudioManager(String roomId, int type, String userId) {
        // type selects the change the endpoint applies to userId; success posts the same
        // AUDIO_MANAGER_NUMS event as setAudioManager.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).changeAudioManager(roomId, type, userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("AUDIO_MANAGER_NUMS", null));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 设置打分开关
     */
    public void setScoreEnabled(String roomId, Integer enable) {
        // enable 1 shows the score-opened toast and any other value the closed toast; the same
        // value is passed to the view. enable must be non-null, because comparing it to 1 unboxes
        // it.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setRoomScore(roomId, enable))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(enable == 1 ? R.string.open_score : R.string.close_score));
                            getIView().setScoreEnabled(enable);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 加载小时榜
     */
    public void loadHourRank(boolean send) {
        // send is not sent to the server; it is passed to setHourRank with the rank and list. A
        // failure is silent.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getHourRank())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<HourRankBEntity>>() {
                    @Override
                    public void onNext(ResultEntity<HourRankBEntity> entity) {
                        if (entity.isSuccess()) {
                            getIView().setHourRank(send, entity.getData().getHourRank(), entity.getData().getList());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 设置混响音效
     */
    public void setVoiceReverb(int preset) {
        // Passes preset to the service's reverb setting. onDestroy separately resets
        // ReverbPresetMapper.currentPreset to 0.
        if (rtcService != null) {
            rtcService.setLocalVoiceReverbPreset(preset);
        }
    }

    /**
     * A cached setting answers at once without a request. callback must be non-null, and it is not
     * called on a server failure.
     */
    public void fetchAuctionSetting(DataCallback<AuctionSettingEntity> callback) {
        if (auctionSetting != null) {
            callback.data(auctionSetting);
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getStartWisSetting())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AuctionSettingEntity>>() {
                    @Override
                    public void onNext(ResultEntity<AuctionSettingEntity> entity) {
                        if (entity.isSuccess()) {
                            auctionSetting = entity.getData();
                            callback.data(entity.getData());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 结束拍卖
     */
    public void endAuction(String roomId) {
        // Ends the auction through the endMic endpoint; only a failure is reported.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).endMic(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 选择心动对象
     */
    public void chooseLove(String roomId, int seatNo) {
        // Sends seatNo as the chosen seat in the love stage and shows the generic success toast.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).loveSeat(roomId, seatNo))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.operation_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 首冲信息详情
     */
    public void fetchFirstRechargeConfig() {

        // Reached from checkFirstRecharge when today's popup has not been shown yet.
        RequestHelper.request(mContext, RetrofitClient.createService(PackageGradeApiService.class).getPackageGradeList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<FirstReConfigEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<FirstReConfigEntity>> entity) {

                        if (entity.isSuccess()) {

                            if (entity.getData() != null && entity.getData().size() != 0) {
                                Date date = new Date();
                                String today = XDateUtils.formatDate(date, "yyyy-MM-dd");
                                // Today's date is stored under FIRST_RECHARGE_SHOW_TIME before the
                                // dialog opens, so checkFirstRecharge skips the popup for the rest
                                // of the day. An empty or null list stores nothing, and a later
                                // check tries again.
                                SpUtils.put(BaseApp.getInstance(), "FIRST_RECHARGE_SHOW_TIME", today);
                                // 弹出首冲弹窗
                                getIView().showFirstRechargeDialog(entity.getData());
                            }

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * PK 房开关
     */
    public void setPkVoiceEnabled(String roomId, int voiceEnabled) {
        // voiceEnabled 1 shows the voice-on toast and any other value the voice-off toast.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setBattleRoomCrossListenStatus(roomId, voiceEnabled))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(voiceEnabled == 1 ? R.string.pk_battle_room_voice_open : R.string.pk_battle_room_voice_close);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * Pages through the user's guard relations with pageIndex and pageSize as given. A successful
     * reply without data is shown as a total of 0 with an empty list, so the view is cleared
     * instead of left unchanged.
     */
    public void loadGuardRelation(String userId, int pageIndex, int pageSize) {

        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getUserWatchRelation(userId, pageIndex, pageSize))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<GuardEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<GuardEntity>> entity) {

                        if (entity.isSuccess() && entity.getData() != null) {
                            getIView().setUserWatchRelation(entity.getData().getTotal(), entity.getData().getList());
                        } else if (entity.isSuccess() && entity.getData() == null) {
                            getIView().setUserWatchRelation(0, new ArrayList<>());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 检查首充入口，当天未弹过时加载首充信息
     */
    public void checkFirstRecharge() {
        // The popup is considered only when the entry config exists and its display flag is true;
        // otherwise nothing happens.
        RequestHelper.request(mContext, RetrofitClient.createService(ConfigService.class).getFirstRechargeEntry())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<FirsrtRechargeConfig>>() {
                    @Override
                    public void onNext(ResultEntity<FirsrtRechargeConfig> entity) {

                        if (entity.isSuccess()) {
                            FirsrtRechargeConfig data = entity.getData();
                            if (data != null && data.getDisplay()) {
                                Date date = new Date();
                                String today = XDateUtils.formatDate(date, "yyyy-MM-dd");
                                String time = (String) SpUtils.get(BaseApp.getInstance(), "FIRST_RECHARGE_SHOW_TIME", "");
                                // The stored day string is compared with today's "yyyy-MM-dd". A
                                // match means the popup was already shown today; a missing value,
                                // returned as "", or an earlier day leads to
                                // fetchFirstRechargeConfig.
                                if (TextUtils.equals(today, time)) {
                                    // 已经弹过了
                                } else {
                                    fetchFirstRechargeConfig();
                                }
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 开启大冒险
     */
    public void startBigAdventure(String roomId, final Integer bigadventure) {
        // bigadventure must be non-null because it is unboxed to compare with 1. Only value 1 goes
        // on to load the turntable config; other values just update the server flag.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setBigAdventureEnabled(roomId, bigadventure))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {

                        if (entity.isSuccess()) {

                            //开启大冒险， 开始抽奖
                            if (bigadventure == 1) {
                                loadBigAdventureConfig(roomId);
                            }
                        } else if ("INCOMPLETE_CONFIGURATION".equals(entity.getCode())) {
                            // INCOMPLETE_CONFIGURATION opens the dialog that asks the user to
                            // finish setup, instead of showing the server message.
                            getIView().showCompleteBigAdventureConfigDialog();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 大冒险抽奖
     */
    public void loadBigAdventureConfig(String roomId) {
        // Passes the config list straight to the view's turntable on success; a successful reply
        // must carry data, because getData() is dereferenced.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getTurntableConfig(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BigadventureConfigEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BigadventureConfigEntity>> entity) {
                        if (entity.isSuccess()) {
                            //调用转盘
                            getIView().turntableLottery(entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 申请开始直播
     */
    public void startLiveWithSettings(String roomName, String categoryId, String roomCover, String roomHorizontalCover, Integer roomType) {

        // Overload of startLive that creates the live with name, category, covers and room type;
        // the success toast matches startLive(roomId).
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).startLive(roomName, categoryId, roomCover, roomHorizontalCover, roomType))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToastImage(ResourceUtils.getString(R.string.start_live_success), R.drawable.icon_toast_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * Starts the live for an existing roomId through the single-argument startLive endpoint.
     */
    public void startLive(String roomId) {

        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).startLive(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToastImage(ResourceUtils.getString(R.string.start_live_success), R.drawable.icon_toast_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 获取用户特权
     */
    public void loadNobilityIcon(String userId) {
        // Only the icon field of the privilege data reaches the view; a failure or null data is
        // silent.
        RequestHelper.request(mContext, RetrofitClient.createService(NobilityApi.class).getNobilityPrivilege(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<NobilityPrivilegeData>>() {
                    @Override
                    public void onNext(ResultEntity<NobilityPrivilegeData> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            getIView().updateNobilityIcon(entity.getData().getIcon());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载排麦数量
     */
    public void loadQueueCount(String roomId) {
        // Also called from joinQueue after a successful queue join; the count is passed to
        // setQueue as received.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getQueueUsersCount(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CountEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CountEntity> entity) {
                        if (entity.isSuccess()) {
                            getIView().setQueue(entity.getData().getCount());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 广播自己加入
     */
    public void sendWelcomeMessage(int messageType, final String userId, final String nickName) {
        // A message is still sent when the list is null or empty, with msg left null; otherwise
        // the first quick message is used, along with userId and nickName.
        RequestHelper.request(mContext, RetrofitClient.createService(ChatWordService.class).getQuickMessages(messageType))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<CommonWordsEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<CommonWordsEntity>> entity) {
                        if (entity.isSuccess()) {
                            String msg = null;
                            if (entity.getData().getList() != null && entity.getData().getList().size() != 0) {
                                CommonWordsEntity item = entity.getData().getList().get(0);
                                msg = item.getMessage();
                            }

                            getIView().sendWelcomeMessage(msg, userId, nickName);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * 加载房间派单数量
     */
    public void loadDispatchCount(String roomId) {
        // Passes the dispatch order count to the view; a successful reply must carry data.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).midOrderListCount(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<DispactchCountEntity>>() {
                    @Override
                    public void onNext(ResultEntity<DispactchCountEntity> entity) {
                        if (entity.isSuccess()) {
                            getIView().setRoomDisOrderCount(entity.getData().getCount());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 设置自由上麦
     */
    public void setMicFree(String roomId, final Integer position) {
        // On success the view receives the same position that was sent, so it can mark that seat
        // as free.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).freeMic(roomId, position))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            getIView().setMicFree(position);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    //----------------------------------------other ----------------------------------------------//

    /**
     * 加载礼物信息
     */
    public void loadGiftList(String roomId, int status) {
        // status 0 shows the in-room gift list view and 1 the gift list dialog; any other status
        // loads the data and shows nothing.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getDisplayConfigInfo(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<GiftListConfigEntity>>() {
                    @Override
                    public void onNext(ResultEntity<GiftListConfigEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {

                            if (status == 0) {
                                getIView().showRoomGiftListView(entity.getData());
                            } else if (status == 1) {
                                getIView().showGiftListDialog(entity.getData());
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * enable 1 shows the chat-opened toast and any other value the chat-closed toast. enable must
     * be non-null because it is unboxed.
     */
    public void setChatEnabled(String roomId, final Integer enable) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setChatEnabled(roomId, enable))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(ResourceUtils.getString(enable == 1 ? R.string.open_chat : R.string.close_chat));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * 举报
     */
    public void submitRoomReport(String userId, String reasonId) {
        // Reports userId with reasonId only; the three other report fields are sent as null.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).reportUser(userId, reasonId, null, null, null))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToastImage(ResourceUtils.getString(R.string.report_success), R.drawable.icon_toast_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * An empty password sends null, which asks the server to unlock, and a non-empty one is hashed
     * with PasswordHasher before sending. On success the view is told the room is locked exactly
     * when a password was given.
     */
    public void setRoomLock(final String voiceRoomId, final String password) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).lockRoom(voiceRoomId, TextUtils.isEmpty(password) ? null : PasswordHasher.hash(password)))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            getIView().setRoomLocked(!TextUtils.isEmpty(password));
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * Safe to call more than once, because each resource is released only while its field is
     * non-null and is then nulled. The rank timer is stopped by disposeRankTimer, not here.
     */
    public void onDestroy() {
        if (serviceConnection != null) {
            mContext.unbindService(serviceConnection);
            serviceConnection = null;
        }

        if (volumeReceiver != null) {
            mContext.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }

        if (activityDisposable != null) {
            activityDisposable.dispose();
            activityDisposable = null;
        }

        seatIndex = null;
        // The shared reverb preset is reset to 0 and music playback is stopped, so neither carries
        // into the next room opened after enterRoom.
        ReverbPresetMapper.currentPreset = 0;
        MusicManager.getInstance().stop();
    }
}
