/*
 * A start with a room id joins that room. The user comes from the local database, the RTC engine
 * is created and joined, the role follows the "isInSeat" extra, and a join notice is sent once the
 * chat room accepts. The room screen binds through LocalBinder and drives the session with the
 * public methods, which do nothing while there is no engine. mReceiver parses incoming JSON text,
 * sends PK messages out as their own events and files the rest through addMessage, which send also
 * uses after delivery. A start for another room first tears down the old engine and chat room.
 */
package cn.calrorix.hh.mt.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.rtc.RtcAudioEngine;
import app.rtc.RtcEngine;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.msg.RtcBattleRoomInScoreChangeMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RtcAuthInfo;
import cn.calrorix.hh.base.net.model.SeatInfo;

import com.csh.chat.app.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * The room session that outlives the room screen: the RTC engine (room login, publishing while on
 * a seat, mutes, music, reverb, cross-room PK streams) and the room's chat room. Sound levels go
 * out as the "com.privobex.rtc" broadcast (extra "data", JSON of stream id -> level); chat
 * messages are kept for the screen (getChatList) and posted as XEvent "RTC_ROOM_MESSAGE". Stopping
 * the service destroys the engine, which posts " CHANNEL_LEAVE_SUCCESS".
 */
public class RtcRoomService extends Service {

    public static final String EVENT_MESSAGE = "RTC_ROOM_MESSAGE";
    private static final String CHANNEL_ID = "rtc_room";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Lets a bound screen in the same process call the service's methods directly.
     */
    public class LocalBinder extends Binder {
        public RtcRoomService getService() {
            return RtcRoomService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    /**
     * Every message shown since the room was joined; cleared on joining a new room and handed out
     * only as a copy.
     */
    private final List<ChatEntity> mChatList = new ArrayList<>();
    private RtcEngine mEngine;
    private String mRoomId;
    private String mUserId;
    /** The user's chat identity in the room (medal, activity medals, bubble), from the room info the screen hands on. */
    private LiveUserProfile mProfile;
    /**
     * Whether the engine is publishing; setClientRole acts only when the wanted role differs from
     * this.
     */
    private boolean mBroadcaster;
    /**
     * Kept apart from the engine so the mute is applied again whenever publishing starts.
     */
    private boolean mMicMute;
    /**
     * Survives a room change: each new engine gets this speaker mute right after joining.
     */
    private boolean mVoiceMute;

    private final RongIMClient.OnReceiveMessageWrapperListener mReceiver = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
            // Anything that is not a text message in this room's chat room is left for other
            // listeners by returning false.
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                    || !TextUtils.equals(message.getTargetId(), mRoomId)
                    || !(message.getContent() instanceof TextMessage)) {
                return false;
            }
            try {
                String json = ((TextMessage) message.getContent()).getContent();
                // chat is read only for its type; the same JSON is parsed again into whatever
                // message class that type needs.
                ChatEntity chat = XJSONUtils.fromJson(json, ChatEntity.class);
                // The PK: its scores go to the PK views only; its start and end to the screen and the chat, an
                // invite from another room to the screen.
                if (chat != null && "rtc:battle:roomin:score".equals(chat.getType())) {
                    RtcBattleRoomInScoreChangeMsg score = XJSONUtils.fromJson(json, RtcBattleRoomInScoreChangeMsg.class);
                    EventBus.getDefault().post(Event.PkCampScoreEvent.obtain(score.getLeftCampScore(), score.getRightCampScore()));
                    EventBus.getDefault().post(Event.PkSeatScoreChangeEvent.obtain(score));
                    EventBus.getDefault().post(Event.PkCampVipEvent.obtain(score.getLeftCampUsers(), score.getRightCampUsers()));
                    return true;
                }
                // The other PK messages are posted with their type as the event name and the
                // parsed status message as data.
                if (chat != null && chat.getType() != null && chat.getType().startsWith("rtc:battle:room")) {
                    EventBus.getDefault().post(new XEvent(chat.getType(), XJSONUtils.fromJson(json, RtcBattleRoomInStatusMsg.class)));
                    // Invites stop here; the other PK messages also fall through into the chat
                    // list.
                    if (chat.getType().endsWith(":invite")) {
                        return true;
                    }
                }
                // Another member's join notice offers the welcome button.
                if (chat != null && "live:user:join".equals(chat.getType())) {
                    chat.setShowWelcome(true);
                }
                // addMessage drops a null or typeless entity, so JSON that parses to nothing is
                // not shown.
                addMessage(chat);
            } catch (Exception e) {
                // A malformed message is logged and still consumed.
                XLog.e("RtcRoomService", "bad room message: " + e.getMessage());
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before any check, so every start, even a rejected one, puts up the ongoing
        // notification.
        startForeground(NOTIFICATION_ID, buildNotification());
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("roomId"))) {
            return START_NOT_STICKY;
        }
        String roomId = intent.getStringExtra("roomId");
        // A second start for the room already joined (the screen was reopened) keeps the session.
        if (mEngine != null && roomId.equals(mRoomId)) {
            return START_NOT_STICKY;
        }
        // When joining a different room, the old engine and chat room are left first, so only one
        // session is live.
        if (mEngine != null) {
            mEngine.destroy();
            RongIMClient.getInstance().quitChatRoom(mRoomId, null);
        }
        mRoomId = roomId;
        // The rest of the app reads RoomRouter.currentRoomId to know which room is live.
        RoomRouter.currentRoomId = roomId;
        mChatList.clear();
        User user = GreenDaoManager.getInstance().getUserDao();
        mUserId = user.getUserId();
        RtcAuthInfo authInfo = (RtcAuthInfo) intent.getSerializableExtra("rtcAuthInfo");
        RoomInfoEntity info = (RoomInfoEntity) intent.getSerializableExtra("roomInfo");
        // Without room info, the join notice goes out with a fresh profile.
        mProfile = info == null ? null : info.getProfile();

        mEngine = RtcAudioEngine.create(this);
        mEngine.setVolumeListener(json -> {
            Intent volume = new Intent("com.privobex.rtc");
            // The package restriction keeps the sound-level broadcast inside this app.
            volume.setPackage(getPackageName());
            volume.putExtra("data", json);
            sendBroadcast(volume);
        });
        // Missing auth info joins with an empty token.
        mEngine.joinChannel(roomId, authInfo == null ? "" : authInfo.getToken(), mUserId);
        mEngine.muteSpeaker(mVoiceMute);
        // The new engine starts as audience, so the flag is reset; otherwise setClientRole(true)
        // would see no change and never start publishing.
        mBroadcaster = false;
        setClientRole(intent.getBooleanExtra("isInSeat", false));

        String welcome = intent.getStringExtra("welcome");
        if (!TextUtils.isEmpty(welcome)) {
            ChatEntity tips = new ChatEntity("live:tips");
            tips.setMessage(welcome);
            // The welcome line is shown only locally, as a tips entry, and is never sent to the
            // room.
            addMessage(tips);
        }
        RongIMClient.addOnReceiveMessageListener(mReceiver);
        RongIMClient.getInstance().joinChatRoom(roomId, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ChatEntity join = new ChatEntity("live:user:join");
                join.setUserId(mUserId);
                join.setUserProfile(selfProfile());
                // When delivered, the join notice also enters the local list through send.
                send(join);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                XLog.e("RtcRoomService", "joinChatRoom: " + errorCode);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The listener is removed first so no message arrives for a room being left.
        RongIMClient.removeOnReceiveMessageListener(mReceiver);
        if (!TextUtils.isEmpty(mRoomId)) {
            RongIMClient.getInstance().quitChatRoom(mRoomId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    XLog.e("RtcRoomService", "quitChatRoom: " + errorCode);
                }
            });
        }
        if (mEngine != null) {
            mEngine.destroy();
            mEngine = null;
        }
        // Cleared only if it still names this room, so a room id set elsewhere is left alone.
        if (TextUtils.equals(RoomRouter.currentRoomId, mRoomId)) {
            RoomRouter.currentRoomId = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; earlier versions ignore the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.in_party))
                .setOngoing(true)
                .build();
    }

    private LiveUserProfile selfProfile() {
        User user = GreenDaoManager.getInstance().getUserDao();
        // The room-info profile is reused and overwritten in place with the user's current name,
        // avatar, wealth level, headwear and bubble; its other fields stay as given.
        LiveUserProfile profile = mProfile != null ? mProfile : new LiveUserProfile();
        profile.setUserId(user.getUserId());
        profile.setUserName(user.getNickName());
        profile.setUserAvatar(user.getAvatar());
        profile.setWealthLevel(user.getWealthLevel());
        profile.setHeadWearAnimationId(user.getHeadwearAnimationId());
        profile.setBubbleId(user.getBubbleId());
        return profile;
    }

    private void addMessage(ChatEntity chat) {
        // Entities without a type are dropped, so every listed message has one.
        if (chat == null || TextUtils.isEmpty(chat.getType())) {
            return;
        }
        mChatList.add(chat);
        EventBus.getDefault().post(new XEvent(EVENT_MESSAGE, chat));
    }

    /**
     * Sends to the room's chat room; the chat room hands no copy back to its sender, so a sent
     * message is added to the list here.
     */
    private void send(ChatEntity chat) {
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        chat.setRtc(true);
        // The entity travels as JSON inside a plain text message, the same form mReceiver parses
        // on receipt.
        Message message = Message.obtain(mRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(XJSONUtils.toJson(chat)));
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The server's unique id is stored on the entity, which is then listed like a
                // received message.
                chat.setMsgId(message.getUId());
                addMessage(chat);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                XLog.e("RtcRoomService", "send: " + errorCode);
            }
        });
    }

    public List<ChatEntity> getChatList() {
        // A copy, so the screen can keep it while new messages arrive.
        return new ArrayList<>(mChatList);
    }

    public boolean isVoiceMute() {
        return mVoiceMute;
    }

    public void enableSpeakerphone(boolean enable) {
        if (mEngine != null) {
            mEngine.setSpeakerphone(enable);
        }
    }

    /**
     * A broadcaster publishes the local microphone under its user id (the key its sound levels
     * come back under); an audience member stops publishing.
     */
    public void setClientRole(boolean isBroadcaster) {
        // No engine, or no change of role, means nothing to do.
        if (mEngine == null || mBroadcaster == isBroadcaster) {
            return;
        }
        mBroadcaster = isBroadcaster;
        if (isBroadcaster) {
            mEngine.startPublishing(mUserId);
            // A user who muted before taking a seat comes up muted.
            mEngine.muteMicrophone(mMicMute);
        } else {
            mEngine.stopPublishing();
        }
    }

    /**
     * Follows the seat list: the user publishes while seated, with the microphone closed when the
     * seat is silenced or disabled.
     */
    public void setSeatList(List<SeatInfo> seatList) {
        SeatInfo own = null;
        if (seatList != null) {
            for (SeatInfo seat : seatList) {
                // The own seat is the first one whose user id equals the service's user id.
                if (seat.getUser() != null && TextUtils.equals(seat.getUser().getUserId(), mUserId)) {
                    own = seat;
                    break;
                }
            }
        }
        setClientRole(own != null);
        // This only ever closes the microphone; a seat that is reopened needs muteMic(false) from
        // the caller.
        if (own != null && (own.getMicSilenced() == 1 || own.getMicDisabled() == 1)) {
            muteMic(true);
        }
    }

    /**
     * Joins the other room of a cross-room PK to hear its streams.
     */
    public void joinTargetRoom(String targetRoomId) {
        // An empty target room id is ignored.
        if (mEngine != null && !TextUtils.isEmpty(targetRoomId)) {
            mEngine.joinTargetRoom(targetRoomId, mUserId);
        }
    }

    public void muteTargetRoom(boolean mute) {
        if (mEngine != null) {
            mEngine.muteTargetStreams(mute);
        }
    }

    public void leaveTargetRoom() {
        if (mEngine != null) {
            mEngine.leaveTargetRoom();
        }
    }

    /**
     * Sends a text line to the room chat, with an optional mention (user id, role and name).
     */
    public void sendMessage(String roomId, String message, LiveUserProfile user, String mentionUserId, int mentionUserRole, String mentionUserName) {
        // Text for a room other than the joined one, or empty text, is dropped.
        if (!TextUtils.equals(roomId, mRoomId) || TextUtils.isEmpty(message)) {
            return;
        }
        ChatEntity chat = new ChatEntity("live:msg:text");
        chat.setMessage(message);
        // user must not be null; it becomes the sender shown with the message.
        chat.setUserId(user.getUserId());
        chat.setUserProfile(user);
        // A mention is attached only when a mention user id is given; its role and name ride along
        // in a fresh profile.
        if (!TextUtils.isEmpty(mentionUserId)) {
            LiveUserProfile mention = new LiveUserProfile();
            mention.setUserId(mentionUserId);
            mention.setUserRole(mentionUserRole);
            mention.setUserName(mentionUserName);
            chat.setMentionUserId(mentionUserId);
            chat.setMentionProfile(mention);
        }
        send(chat);
    }

    public void muteMic(boolean mute) {
        // Stored even without an engine or while in the audience, so it takes effect at the next
        // publish.
        mMicMute = mute;
        if (mEngine != null) {
            mEngine.muteMicrophone(mute);
        }
    }

    public void muteVoice(boolean mute) {
        mVoiceMute = mute;
        if (mEngine != null) {
            mEngine.muteSpeaker(mute);
        }
    }

    public void startAudioMixing(String url) {
        if (mEngine != null) {
            mEngine.startAudioMixing(url);
        }
    }

    public void pauseAudioMixing() {
        if (mEngine != null) {
            mEngine.pauseAudioMixing();
        }
    }

    public void resumeAudioMixing() {
        if (mEngine != null) {
            mEngine.resumeAudioMixing();
        }
    }

    public void stopAudioMixing() {
        if (mEngine != null) {
            mEngine.stopAudioMixing();
        }
    }

    public int getAudioMixingPlayoutVolume() {
        // 100 is reported while no engine exists.
        return mEngine == null ? 100 : mEngine.getAudioMixingVolume();
    }

    public void adjustAudioMixingVolume(int volume) {
        if (mEngine != null) {
            mEngine.setAudioMixingVolume(volume);
        }
    }

    public void setLocalVoiceReverbPreset(int preset) {
        if (mEngine != null) {
            mEngine.setReverb(preset);
        }
    }
}
