/*
 * Drives a live voice room for its view: it sends room chat messages through ChatManager, joins
 * and leaves audio through RtcEngine, and runs network requests through RequestHelper and
 * ProgressSubscriber, passing results to the view or to the locally stored user record. roomId,
 * set by setRoomId, is read later by sendTextMessage and joinChannel, so setRoomId must run first.
 * The host profile and the report reasons are cached in fields between calls, and the follow and
 * unfollow callbacks change the cached profile. onDestroy leaves the chat room and releases the
 * RTC engine.
 */
package room.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import app.api.BagApi;
import app.api.ConfigService;
import app.api.FollowApi;
import app.api.HeadlineApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;
import app.api.WalletApi;

import chat.ChatManager;
import app.rtc.RtcEngine;

import x.lib.base.activity.XPresenter;
import x.lib.base.mvp.BaseView;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

import org.greenrobot.eventbus.EventBus;

public class RoomPresenter2 extends XPresenter<RoomView> implements RoomPresenterContract {

    /**
     * Set only by setRoomId; sendTextMessage sends to it and joinChannel passes it to the RTC
     * engine, so both read null until setRoomId has run.
     */
    public String roomId;
    /**
     * Taken from RtcEngine.getInstance in the constructor and released in onDestroy.
     */
    public RtcEngine rtcManager;
    /**
     * Read once at construction from the stored user record and used as this user's uid when
     * joining the channel.
     */
    public String selfUserId;
    /**
     * Report reasons fetched on the first successful reportUser call; later calls reuse them
     * without a request.
     */
    public List<ReportEntity> reportList;
    /**
     * Last profile fetched for a user other than the signed-in one, paired with userInfoId; the
     * follow and unfollow callbacks set its follower flag.
     */
    public UserEntity userInfo;
    /**
     * Id of the user userInfo belongs to; loadUserInfo checks it for a cache hit.
     */
    private String userInfoId;

    public RoomPresenter2(Context context, BaseView IView) {
        super(context, IView);
        selfUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        rtcManager = RtcEngine.getInstance(context);
    }

    @Override
    public void loadGiftBag() {
        // Fetches the gift bag and turns each BagItem into its GiftEntity, carrying the bag
        // quantity on the gift.
        RequestHelper.request(mContext, RetrofitClient.createService(BagApi.class).getGiftList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<GiftEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<GiftEntity>>> result) {
                        if (result.isSuccess()) {
                            List<GiftEntity> list = new ArrayList<>();
                            for (BagItem<GiftEntity> bagItem : result.getData().getList()) {
                                GiftEntity gift = bagItem.getItem();
                                // Bag items without a gift are skipped, so the list never holds
                                // null.
                                if (gift == null) {
                                    continue;
                                }
                                // The count lives on the bag item, so it is copied onto the gift;
                                // an item holding 3 of a gift yields that gift with quantity 3.
                                gift.setQuantity(bagItem.getQuantity());
                                list.add(gift);
                            }
                            // Hands MedalManager the whole list, which is empty when the bag has
                            // no gifts or every item lacked one.
                            MedalManager.getInstance().setPackageGifts(list);
                        } else {
                            // A failed result shows the server message; the error callback is
                            // empty, so transport errors show nothing here.
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                }, false));
    }

    @Override
    public void sendTextMessage(final String text) {
        // TextUtils.isEmpty covers both null and "", so no packet is built or sent for either.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MsgPacket msgPacket = new MsgPacket<>();
        LiveUserProfile user = new LiveUserProfile();
        user.setUserId(GreenDaoManager.getInstance().getUserDao().getUserId());
        user.setUserName(GreenDaoManager.getInstance().getUserDao().getNickName());
        user.setUserAvatar(GreenDaoManager.getInstance().getUserDao().getAvatar());
        // Only accounts whose official flag is 1 get role 99; for others the role is left unset.
        if (GreenDaoManager.getInstance().getUserDao().getIsOfficial() == 1) {
            user.setUserRole(99);
        }
        msgPacket.setSenderProfile(user);
        msgPacket.setMsg(new LiveTextMsg(text));
        // The JSON is built once and used both for the send and for the local event, so both carry
        // the same packet.
        final String json = XJSONUtils.toJson(msgPacket);
        // Sends the plain text and the JSON packet to the current roomId.
        ChatManager.getInstance().sendMessage(roomId, text, json, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // Local subscribers get the sent packet as a LIVE_MESSAGE event only after the
                // send succeeds; this method posts nothing on error.
                EventBus.getDefault().post(new ChatManager.MessageEvent("LIVE_MESSAGE", json));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // ChatManager is given the same room id, and onDestroy later calls its leaveRoom.
        ChatManager.getInstance().setRoom(roomId);
    }

    @Override
    public void joinChannel(String channelName, final String token) {
        // channelName is passed alongside the roomId field, so setRoomId must already have run;
        // the token is set on the engine after join is called.
        rtcManager.join(roomId, channelName, selfUserId);
        rtcManager.setToken(token);
    }

    @Override
    public void setMuted(boolean muteAudioStreams) {
        rtcManager.setMuted(muteAudioStreams);
    }

    @Override
    public void loadUserInfo(final String hostId, final boolean isUpdate) {
        // 非更新且不是自己，则从缓存中查找
        if (!isUpdate && !hostId.equals(GreenDaoManager.getInstance().getUserDao().getUserId()) && userInfo != null && hostId.equals(userInfoId)) {
            // Cache hit: for example, loadUserInfo("42", false) after a successful fetch of "42"
            // shows the stored profile with no request; isUpdate true, another id or the signed-in
            // user's own id always goes to the network.
            getIView().showUserInfo(userInfo);
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getProfile(hostId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> result) {
                        if (result.isSuccess()) {
                            // The signed-in user's own profile is never cached, so the cache only
                            // ever holds another user.
                            if (!hostId.equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                                userInfo = result.getData();
                                userInfoId = hostId;
                            }
                            // With isUpdate set, the fetched profile only refreshes the cache and
                            // the view is not told.
                            if (!isUpdate) {
                                getIView().showUserInfo(result.getData());
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                }));
    }

    @Override
    public void followUser(final String hostId) {
        // On success, sets the follower flag on the cached profile, posts FOLLOW_USER with hostId,
        // tells the view, and adds one to the stored follow count.
        RequestHelper.request(mContext, RetrofitClient.createService(FollowApi.class).follow(hostId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            // Writes to the cached userInfo field, so a profile must have been
                            // loaded through loadUserInfo before this callback runs.
                            userInfo.setIsFollower(1);
                            XToast.showToastImage(ResourceUtils.getString(R.string.focus_success), R.drawable.icon_toast_success);
                            EventBus.getDefault().post(new XEvent("FOLLOW_USER", hostId));
                            getIView().followUser(true);

                            // 修改自己的关注数量
                            User owner = GreenDaoManager.getInstance().getUserDao();
                            // The stored follow count goes up by one and is saved at once; for
                            // example 5 becomes 6.
                            owner.setFollowCount(owner.getFollowCount() + 1);
                            GreenDaoManager.getInstance().updateUser(owner);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }));
    }

    @Override
    public void unfollowUser(final String hostId) {
        RequestHelper.request(mContext, RetrofitClient.createService(FollowApi.class).unfollow(hostId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            userInfo.setIsFollower(0);
                            XToast.showToastImage(ResourceUtils.getString(R.string.cancel_focus_success), R.drawable.icon_toast_success);
                            EventBus.getDefault().post(new XEvent("UN_FOLLOW_USER", hostId));
                            getIView().followUser(false);

                            // 修改自己的关注数量
                            User owner = GreenDaoManager.getInstance().getUserDao();
                            // The count never drops below zero: 1 or less becomes 0, anything
                            // higher goes down by one, so 5 becomes 4 and 0 stays 0.
                            if (owner.getFollowCount() <= 1) {
                                owner.setFollowCount(0L);
                            } else {
                                owner.setFollowCount(owner.getFollowCount() - 1);
                            }
                            GreenDaoManager.getInstance().updateUser(owner);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }));
    }

    @Override
    public void reportUser(final String userId) {
        // Reasons already cached go straight to the view with no request.
        if (reportList != null) {
            getIView().report(userId, reportList);
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(ConfigService.class).getReportReasons())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<ReportEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<ReportEntity>> result) {
                        if (result.isSuccess()) {
                            // The list is cached only on success; after a failure it stays null
                            // and the next call requests again.
                            reportList = result.getData().getList();
                            getIView().report(userId, reportList);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                }));
    }

    @Override
    public void submitReport(final String userId, final String reason) {
        // Sends the user id and the chosen reason, with null for the call's last three arguments.
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).reportUser(userId, reason, null, null, null))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            XToast.showToastImage(ResourceUtils.getString(R.string.report_success), R.drawable.icon_toast_success);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }));
    }

    @Override
    public void stopChat() {
        XLog.w("RTC_AUDIO", "onChatStop");
        // Stops the RTC engine without releasing it; release happens only in onDestroy.
        rtcManager.stop();
    }

    @Override
    public void queryRoomStatus(String roomId) {
        // A successful response is ignored; only a failed request makes the view exit.
        RequestHelper.request(mContext, RetrofitClient.createService(HeadlineApiService.class).queryRoomStatus(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                    }

                    @Override
                    public void error(Throwable t) {
                        // Leave the room when its status query fails
                        getIView().exitOut();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        XLog.w("RTC_AUDIO", "onDestroy");
        // Leaves the chat room first, then releases the RTC engine.
        ChatManager.getInstance().leaveRoom();
        rtcManager.release();
    }

    @Override
    public void syncWalletBalance() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getUserWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> result) {
                        // A failed result is dropped silently, with no toast.
                        if (!result.isSuccess()) {
                            return;
                        }
                        for (WalletEntity.Item item : result.getData().getWalletItems()) {
                            // Balances are mapped by wallet type: STAR_DIAMOND goes to coin and
                            // STAR_COIN to starCoin, each saved right away; other wallet types are
                            // ignored.
                            if (item.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {
                                User owner = GreenDaoManager.getInstance().getUserDao();
                                owner.setCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(owner);
                            } else if (item.getWalletType() == WalletTypeEnum.STAR_COIN.getValue()) {
                                User owner = GreenDaoManager.getInstance().getUserDao();
                                owner.setStarCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(owner);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }, false));
    }

    @Override
    public void loadVoiceChatDetail(String hostId) {
        // Shows the host's voice chat details on success and the server message otherwise.
        RequestHelper.request(mContext, RetrofitClient.createService(HeadlineApiService.class).getVoiceChatDetail(hostId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<VoiceChatDetailEntity>>() {
                    @Override
                    public void onNext(ResultEntity<VoiceChatDetailEntity> result) {
                        if (result.isSuccess()) {
                            getIView().setChatInfo(result.getData());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                }));
    }

    @Override
    public UserEntity getUserInfo() {
        // Null until a profile of another user has been fetched, since the signed-in user's own
        // profile is never stored here.
        return userInfo;
    }
}
