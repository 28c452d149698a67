/*
 * Wraps the Zego Express engine for voice rooms. Construction creates the engine in multi-room
 * mode; joinChannel then logs into a main room, and joinTargetRoom can log into a second room at
 * the same time. eventHandler plays every remote stream as soon as it appears, keeps track of the
 * target-room streams so muteTargetStreams can silence them together, renews the main-room token,
 * and forwards sound levels to volumeListener as JSON. A lazily created ZegoMediaPlayer plays
 * music tracks from MusicManager, mixing them into the published stream while the microphone is
 * open. engineState is 1 after initEngine and 0 after destroy; several setters return early when
 * it is 0, and startPublishing needs joinChannel to have set roomId first.
 */
package app.rtc;

import android.content.Context;
import android.text.TextUtils;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.MusicManager;
import cn.calrorix.hh.base.net.model.RtcZegoAuthInfo;
import cn.calrorix.hh.base.utils.PathUtils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoNetworkMode;
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality;
import im.zego.zegoexpress.entity.ZegoPerformanceStatus;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.api.RetrofitClient;
import app.api.RoomApi;

import config.ServerConfig;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * 即构 - 语音引擎
 */
public class RtcAudioEngine extends RtcEngine {

    /**
     * Receives JSON objects that map stream ID to sound level, from both the remote and the local
     * sound-level callbacks. While it is null, no levels are forwarded.
     */
    public VolumeListener volumeListener;

    /**
     * Created on the first startAudioMixing call and reused for every later track; destroy
     * releases it and sets it back to null, so each mixing method checks it for null first.
     */
    public ZegoMediaPlayer mediaPlayer;

    public ZegoExpressEngine engine;

    /**
     * Used only as the JSON key when onCapturedSoundLevelUpdate reports the local level, so the
     * listener can tell it apart from remote stream IDs.
     */
    public String publishStreamId;

    /**
     * Second room, logged into alongside roomId. onRoomStreamUpdate compares each callback's
     * roomID with this field to decide whether a stream belongs in targetStreamIds.
     */
    public String targetRoomId;
    public String roomId;
    public String userId;

    /**
     * micMuted mirrors the last muteMicrophone call and decides whether the music player's audio
     * is mixed into the outgoing stream. Together with publishing, it gates the local sound-level
     * reports.
     */
    public boolean micMuted;
    public boolean publishing;

    /**
     * Null until joinTargetRoom and null again after leaveTargetRoom. targetMuted outlives both,
     * so it is applied to every target stream added later.
     */
    public List<String> targetStreamIds;
    public boolean targetMuted;
    public Context context;

    /**
     * The engine is created right away; the stored context is not passed to the engine, which gets
     * the BaseApp instance instead.
     */
    public RtcAudioEngine(Context context) {
        this.context = context;
        initEngine();
    }

    /**
     * 1 means usable and 0 means destroyed. setSpeakerphone, muteMicrophone, muteSpeaker and
     * stopPublishing return early unless it is 1.
     */
    public int engineState = 1;

    /**
     * Passed to createEngine in initEngine. Most callbacks only log; room stream updates, token
     * expiry and the two sound-level callbacks change state or call out.
     */
    public IZegoEventHandler eventHandler = new IZegoEventHandler() {

        /**
         * 音视频引擎状态更新的回调通知
         *
         * @param state 引擎状态
         */
        @Override
        public void onEngineStateUpdate(ZegoEngineState state) {
            super.onEngineStateUpdate(state);
            XLog.i("RTC_AUDIO", "音视频引擎状态更新的回调通知: " + state.name());
        }

        /**
         * 房间状态变化通知
         *
         * @param roomID 房间 ID
         * @param state  房间状态
         * @param errorCode 错误码
         * @param extendedData 扩展信息
         */
        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
            super.onRoomStateUpdate(roomID, state, errorCode, extendedData);
            XLog.i("RTC_AUDIO", "房间状态变化通知: [" + roomID + "] [" + state.name() + "] [" + errorCode + "] " + (extendedData == null ? "" : extendedData.toString()));
        }

        /**
         * 房间内在线用户数量更新的回调通知
         *
         * @param roomID 房间 ID
         * @param dount  在线用户数量
         */
        @Override
        public void onRoomOnlineUserCountUpdate(String roomID, int dount) {
            super.onRoomOnlineUserCountUpdate(roomID, dount);
            XLog.i("RTC_AUDIO", "房间内当前在线用户数量: [" + dount + "]");
        }

        /**
         * 房间内用户增加或减少的回调通知
         *
         * @param roomID 房间 ID
         * @param updateType 房间内用户的变化（增加、减少）
         * @param userList 变化的用户列表
         */
        @Override
        public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
            super.onRoomUserUpdate(roomID, updateType, userList);
            XLog.i("RTC_AUDIO", "房间内用户增加或减少: [" + updateType.name() + "]");
        }

        /**
         * 房间内其他用户推的流增加或减少的回调通知
         *
         * @param roomID 房间 ID
         * @param updateType 房间内流的变化（增加、减少）
         * @param streamList 变化的流列表
         * @param extendedData 扩展信息
         */
        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
            XLog.i("RTC_AUDIO", "房间内其他用户推的流增加或减少: [" + roomID + "] [" + updateType.name() + "] " + XJSONUtils.toJson(streamList));
            // An exception part-way through the list skips the remaining streams of that update;
            // it is printed and not rethrown into the engine callback.
            try {
                // Each new stream is played with playerConfig.roomID set to the room it was
                // announced in, which binds playback to that room in multi-room mode. A stream
                // from the target room is also recorded and muted according to targetMuted, so a
                // stream that arrives after muteTargetStreams(true) starts silent.
                if (updateType == ZegoUpdateType.ADD) {
                    for (ZegoStream stream : streamList) {
                        ZegoPlayerConfig playerConfig = new ZegoPlayerConfig();
                        playerConfig.roomID = roomID;
                        XLog.i("RTC_AUDIO", "startPlayingStream: " + stream.streamID);
                        engine.startPlayingStream(stream.streamID, playerConfig);
                        if (roomID.equals(targetRoomId)) {
                            XLog.i("RTC_AUDIO", "ADD Target streamID: " + stream.streamID);
                            targetStreamIds.add(stream.streamID);
                            XLog.i("RTC_AUDIO", "mute Target streamID: " + targetMuted);
                            engine.mutePlayStreamAudio(stream.streamID, targetMuted);
                        }
                    }
                } else {
                    // Every update type other than ADD is handled as a removal. The stream is
                    // dropped from the target list first and playback is stopped for any room.
                    for (ZegoStream stream : streamList) {
                        if (roomID.equals(targetRoomId)) {
                            XLog.i("RTC_AUDIO", "DELETE Target streamID: " + stream.streamID);
                            targetStreamIds.remove(stream.streamID);
                        }
                        XLog.i("RTC_AUDIO", "stopPlayingStream: " + stream.streamID);
                        engine.stopPlayingStream(stream.streamID);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 房间内流附加信息更新的回调通知
         *
         * @param roomID 房间 ID
         * @param streamList 变化的流列表
         */
        @Override
        public void onRoomStreamExtraInfoUpdate(String roomID, ArrayList<ZegoStream> streamList) {
            super.onRoomStreamExtraInfoUpdate(roomID, streamList);
            XLog.i("RTC_AUDIO", "房间内流附加信息更新");
        }

        /**
         * 房间附加信息更新的回调通知
         *
         * @param roomID 房间 ID
         * @param roomExtraInfoList 变化的房间附加信息
         */
        @Override
        public void onRoomExtraInfoUpdate(String roomID, ArrayList<ZegoRoomExtraInfo> roomExtraInfoList) {
            super.onRoomExtraInfoUpdate(roomID, roomExtraInfoList);
            XLog.i("RTC_AUDIO", "房间附加信息更新通知");
        }

        /**
         * 房间 Token 鉴权将要过期的回调通知
         *
         * @param roomID 房间 ID
         * @param remainTimeInSecond Token 剩余有效时间
         */
        @Override
        public void onRoomTokenWillExpire(String roomID, int remainTimeInSecond) {
            super.onRoomTokenWillExpire(roomID, remainTimeInSecond);
            XLog.i("RTC_AUDIO", "房间 Token 鉴权将要过期的回调通知: [" + remainTimeInSecond + "]");

            // 刷新token
            RetrofitClient.createService(RoomApi.class)
                    .getRefresh(roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<RtcZegoAuthInfo>>() {

                        @Override
                        public void onNext(ResultEntity<RtcZegoAuthInfo> rtcAuthInfoResultEntity) {

                            // A failed result leaves the current token in place. On success, the
                            // new token is read from the nested auth info and handed to
                            // renewToken.
                            if (rtcAuthInfoResultEntity.isSuccess()) {
                                XLog.i("RTC_AUDIO", "刷新token");
                                engine.renewToken(roomId, rtcAuthInfoResultEntity.getData().getAuthInfo().getToken());
                            }
                        }

                        // Network errors are dropped here and no retry is scheduled.
                        @Override
                        public void error(Throwable e) {

                        }
                    }));
        }

        /**
         * 拉流端音频接收首帧回调
         *
         * @param streamID 流 ID
         */
        @Override
        public void onPlayerRecvAudioFirstFrame(String streamID) {
            super.onPlayerRecvAudioFirstFrame(streamID);
            XLog.i("RTC_AUDIO", "拉流端音频接收首帧回调: [" + streamID + "]");
        }

        /**
         * 拉流状态变更回调
         *
         * @param streamID 流 ID
         * @param playerState 拉流状态
         * @param errorCode 错误码
         * @param extendedData 扩展信息
         */
        @Override
        public void onPlayerStateUpdate(String streamID, ZegoPlayerState playerState, int errorCode, JSONObject extendedData) {
            super.onPlayerStateUpdate(streamID, playerState, errorCode, extendedData);
            XLog.i("RTC_AUDIO", "拉流状态变更回调: [" + streamID + "] [" + playerState.name() + "] [" + errorCode + "] " + (extendedData == null ? "" : extendedData.toString()));
        }

        /**
         * 拉流媒体事件回调
         *
         * @param streamID 流 ID
         * @param playerMediaEvent 拉流端媒体事件
         */
        @Override
        public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent playerMediaEvent) {
            super.onPlayerMediaEvent(streamID, playerMediaEvent);
            XLog.i("RTC_AUDIO", "拉流媒体事件回调: [" + streamID + "] " + playerMediaEvent.name());
        }

        /**
         * 拉流端质量回调
         *
         * @param streamID 流 ID
         * @param qualityInfo 拉流质量信息
         */
        @Override
        public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality qualityInfo) {
            super.onPlayerQualityUpdate(streamID, qualityInfo);
        }

        /**
         * 收到远端流的 SEI 内容
         *
         * @param streamID 流 ID
         * @param data 数据内容
         */
        @Override
        public void onPlayerRecvSEI(String streamID, byte[] data) {
            super.onPlayerRecvSEI(streamID, data);
            XLog.i("RTC_AUDIO", "收到远端流的 SEI 内容: [" + streamID + "]");
        }

        /**
         * 推流状态变更回调
         *
         * @param streamID 流 ID
         * @param publisherState 推流状态
         * @param errorCode 错误码
         * @param extendedData 扩展信息
         */
        @Override
        public void onPublisherStateUpdate(String streamID, ZegoPublisherState publisherState, int errorCode, JSONObject extendedData) {
            super.onPublisherStateUpdate(streamID, publisherState, errorCode, extendedData);
            XLog.i("RTC_AUDIO", "推流状态回调: [" + streamID + "] [" + publisherState.name() + "] [" + errorCode + "] " + (extendedData == null ? "" : extendedData.toString()));
        }

        /**
         * 推流端音频采集首帧回调
         */
        @Override
        public void onPublisherCapturedAudioFirstFrame() {
            super.onPublisherCapturedAudioFirstFrame();
            XLog.i("RTC_AUDIO", "推流端音频采集首帧回调");
        }

        /**
         * 添加/删除转推 CDN 地址状态回调
         *
         * @param streamID                          流 ID
         * @param streamRelayCDNInfoList            转推流 CDN 信息
         */
        @Override
        public void onPublisherRelayCDNStateUpdate(String streamID, ArrayList<ZegoStreamRelayCDNInfo> streamRelayCDNInfoList) {
            super.onPublisherRelayCDNStateUpdate(streamID, streamRelayCDNInfoList);
            XLog.i("RTC_AUDIO", "添加/删除转推 CDN 地址状态回调 [" + streamID + "]");
        }

        /**
         * 推流端质量回调
         *
         * @param streamID 流 ID
         * @param publishStreamQuality 推流质量信息
         */
        @Override
        public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality publishStreamQuality) {
            super.onPublisherQualityUpdate(streamID, publishStreamQuality);
        }

        /**
         * 网络质量回调
         *
         * @param userID 用户 ID
         * @param upstreamQuality 上行质量
         * @param downstreamQuality 下行质量
         */
        @Override
        public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
            super.onNetworkQuality(userID, upstreamQuality, downstreamQuality);
        }

        /**
         * 系统性能监控状态回调
         *
         * @param status 实时性能的状态
         */
        @Override
        public void onPerformanceStatusUpdate(ZegoPerformanceStatus status) {
            super.onPerformanceStatusUpdate(status);
            XLog.i("RTC_AUDIO", "系统性能监控状态回调: " + (status == null ? "" : XJSONUtils.toJson(status)));
        }

        /**
         * 音频设备路由变更通知
         *
         * @param audioRoute 当前音频设备路由
         */
        @Override
        public void onAudioRouteChange(ZegoAudioRoute audioRoute) {
            super.onAudioRouteChange(audioRoute);
            XLog.i("RTC_AUDIO", "音频设备路由变更通知: [" + audioRoute.name() + "]");
        }

        /**
         * 远程拉流音频频谱回调
         *
         * @param soundSpectrum 音频频谱信息，kv(streamID, SoundSpectrum)
         */
        @Override
        public void onRemoteAudioSpectrumUpdate(HashMap<String, float[]> soundSpectrum) {
            super.onRemoteAudioSpectrumUpdate(soundSpectrum);
            XLog.i("RTC_AUDIO", "远端拉流音频频谱回调");
        }

        /**
         * 房间内远端用户的 stream 的音频声浪更新
         *
         * @param soundLevels kv(streamID, soundLevel)
         */
        @Override
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            super.onRemoteSoundLevelUpdate(soundLevels);
            // The whole map is serialized, so a map with stream s1 at 12.5 reaches the listener as
            // {"s1":12.5}. Updates arrive at the interval passed to startSoundLevelMonitor in
            // joinChannel.
            if(volumeListener != null){
                volumeListener.onVolumeIndication(XJSONUtils.toJson(soundLevels));
            }
        }

        /**
         * 预览端本地音频频谱回调
         *
         * @param soundSpectrum 音频频谱信息
         */
        @Override
        public void onCapturedAudioSpectrumUpdate(float[] soundSpectrum) {
            super.onCapturedAudioSpectrumUpdate(soundSpectrum);
            XLog.i("RTC_AUDIO", "本地采集音频频谱回调");
        }

        /**
         * 预览端本地音频声浪更新，仅在开麦且推流时上报
         *
         * @param soundLevel 本地音频声浪
         */
        @Override
        public void onCapturedSoundLevelUpdate(float soundLevel) {
            super.onCapturedSoundLevelUpdate(soundLevel);
            // Builds the same JSON shape as the remote callback by hand, keyed by publishStreamId.
            // For example, stream abc at level 30.0 gives {"abc":30.0}. Nothing is sent while the
            // microphone is muted or before startPublishing.
            if (volumeListener != null && !micMuted && publishing) {
                volumeListener.onVolumeIndication("{\"" + publishStreamId + "\":" + soundLevel + "}");
            }
        }

        /**
         * 混流中的每条单流的的声浪更新通知
         *
         * @param soundLevels kv(soundLevelID, SoundLevel)
         */
        @Override
        public void onMixerSoundLevelUpdate(HashMap<Integer, Float> soundLevels) {
            super.onMixerSoundLevelUpdate(soundLevels);
            XLog.i("RTC_AUDIO", "混流中的每条单流的的声浪更新通知");
        }

        /**
         * 自动混流中的每条单流的声浪更新通知回调
         *
         * @param soundLevels kv(streamID, SoundLevel)
         */
        @Override
        public void onAutoMixerSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            super.onAutoMixerSoundLevelUpdate(soundLevels);
            XLog.i("RTC_AUDIO", "自动混流中的每条单流的的声浪更新通知");
        }

        /**
         * 混流转推 CDN 状态更新通知
         *
         * @param taskID 混流任务的 ID
         * @param infoList 混流转推 CDN 信息
         */
        @Override
        public void onMixerRelayCDNStateUpdate(String taskID, ArrayList<ZegoStreamRelayCDNInfo> infoList) {
            super.onMixerRelayCDNStateUpdate(taskID, infoList);
            XLog.i("RTC_AUDIO", "混流转推 CDN 状态更新通知");
        }

        /**
         * 调试错误信息回调
         *
         * @param errorCode 错误码
         * @param funcName 当前调试的 API 名称
         * @param info 错误描述
         */
        @Override
        public void onDebugError(int errorCode, String funcName, String info) {
            super.onDebugError(errorCode, funcName, info);
            XLog.i("RTC_AUDIO", "调试错误信息回调: [" + errorCode + "] [" + funcName + "] " + info);
        }

        /**
         * 网络模式变更回调
         *
         * @param mode 网络模式
         */
        @Override
        public void onNetworkModeChanged(ZegoNetworkMode mode) {
            super.onNetworkModeChanged(mode);
            XLog.i("RTC_AUDIO", "网络模式变更回调: [" + mode.name() + "]");
        }

        /**
         * 网络测速的质量回调
         *
         * @param quality 网络测速的质量信息
         * @param type 测速类型
         */
        @Override
        public void onNetworkSpeedTestQualityUpdate(ZegoNetworkSpeedTestQuality quality, ZegoNetworkSpeedTestType type) {
            super.onNetworkSpeedTestQualityUpdate(quality, type);
            XLog.i("RTC_AUDIO", "网络测速质量回调通知: [" + type.name() + "] " + (quality == null ? "" : XJSONUtils.toJson(quality)));
        }

        /**
         * 网络测速异常回调通知
         *
         * @param errorCode 错误码
         * @param type 测速类型
         */
        @Override
        public void onNetworkSpeedTestError(int errorCode, ZegoNetworkSpeedTestType type) {
            super.onNetworkSpeedTestError(errorCode, type);
            XLog.i("RTC_AUDIO", "网络测速异常回调通知: [" + errorCode + "] [" + type.name() + "]");
        }

        /**
         * 收到自定义信令的回调
         *
         * @param roomID   房间 ID
         * @param fromUser 发送者信息
         * @param command  数据内容
         */
        @Override
        public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
            super.onIMRecvCustomCommand(roomID, fromUser, command);
            XLog.i("RTC_AUDIO", "接收自定义信令通知: [" + fromUser.userID + "] " + command);
        }

        /**
         * 收到自定义 Json 内容的回调
         *
         * @param content 数据内容
         */
        @Override
        public void onRecvExperimentalAPI(String content) {
            super.onRecvExperimentalAPI(content);
            XLog.i("RTC_AUDIO", "接收自定义 JSON 内容: " + content);
        }

        /**
         * 远端麦克风设备状态回调
         *
         * @param streamID 流 ID
         * @param state 远端拉流设备状态
         */
        @Override
        public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
            super.onRemoteMicStateUpdate(streamID, state);
            XLog.i("RTC_AUDIO", "远端麦克风设备状态通知: [" + state.name() + "]");
        }

        /**
         * 接收房间弹幕消息的回调
         *
         * @param roomID 房间 ID
         * @param messageList 弹幕消息列表
         */
        @Override
        public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
            super.onIMRecvBarrageMessage(roomID, messageList);
            XLog.i("RTC_AUDIO", "接收房间弹幕消息通知: " + (messageList == null ? "" : XJSONUtils.toJson(messageList)));
        }

        /**
         * 接收房间广播消息的回调
         *
         * @param roomID 房间 ID
         * @param messageList 广播消息列表
         */
        @Override
        public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
            super.onIMRecvBroadcastMessage(roomID, messageList);
            XLog.i("RTC_AUDIO", "接收房间广播消息通知: " + (messageList == null ? "" : XJSONUtils.toJson(messageList)));
        }
    };

    /**
     * Sets the room mode before createEngine so that the engine accepts the main room and the
     * target room at the same time. It then sets the codec for published audio and applies an
     * advanced engine config. engineState is set to 1 first so the guarded setters work.
     */
    public final void initEngine() {
        engineState = 1;

        XLog.i("RTC_AUDIO", "[设置多房间模式]");
        ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM);

        // 初始化
        XLog.i("RTC_AUDIO", "[初始化] [" + ServerConfig.timestamp + "]");
        // The engine gets the ServerConfig values, the application instance from BaseApp and
        // eventHandler, so every room, stream and sound-level callback goes to the handler above.
        engine = ZegoExpressEngine.createEngine(ServerConfig.timestamp, ServerConfig.token, false, ZegoScenario.GENERAL, BaseApp.getInstance(), eventHandler);

        // 设置音频配置
        ZegoAudioConfig audioConfig = new ZegoAudioConfig();
        // The codec is set on the engine before any stream is published, so it applies to later
        // startPublishing calls.
        audioConfig.codecID = ZegoAudioCodecID.LOW3;
        engine.setAudioConfig(audioConfig);

        ZegoEngineConfig config = new ZegoEngineConfig();
        // The advanced key max_channels is passed as the string "20", the form the advanced config
        // map takes.
        config.advancedConfig.put("max_channels", "20");
        ZegoExpressEngine.setEngineConfig(config);
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        // Publishing stops before logout and leaves only the main room; the target room is left by
        // leaveTargetRoom, which destroy calls first. Stopping the sound-level monitor undoes the
        // start in joinChannel.
        XLog.v("RTC_AUDIO", "[离开房间]");
        // 退出房间前先停止推流
        engine.stopPublishingStream();
        engine.logoutRoom(roomId);
        // 停止监听音频的声音大小
        engine.stopSoundLevelMonitor();
    }

    /**
     * Drives track-to-track playback: when a track ends, it advances MusicManager and starts the
     * next track through startAudioMixing, which reuses this same player.
     */
    public IZegoMediaPlayerEventHandler mediaPlayerHandler = new IZegoMediaPlayerEventHandler() {
        @Override
        public void onMediaPlayerPlayingProgress(ZegoMediaPlayer mediaPlayer, long millisecond) {
            super.onMediaPlayerPlayingProgress(mediaPlayer, millisecond);
            XLog.i("RTC_AUDIO", "播放器播放进度回调: [" + millisecond + "]");
        }


        @Override
        public void onMediaPlayerStateUpdate(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
            super.onMediaPlayerStateUpdate(mediaPlayer, state, errorCode);
            XLog.i("RTC_AUDIO", "播放器播放状态回调: [" + state.name() + "] [" + errorCode + "]");

            // Only PLAY_ENDED acts. A stop from stopAudioMixing is handled there and posts
            // MUSIC_STOP instead.
            if (state == ZegoMediaPlayerState.PLAY_ENDED) {

                // After next(), a null current music means the playlist has no further track, so
                // nothing starts. MUSIC_END is posted either way. The file path is the PathUtils
                // base path with the music URL appended.
                MusicManager.getInstance().next();

                if (MusicManager.getInstance().getCurrentMusic() != null) {
                    startAudioMixing(PathUtils.getBasePath() + MusicManager.getInstance().getCurrentMusic().getMusicUrl());
                }

                EventBus.getDefault().post(new XEvent("MUSIC_END", null));
            }
        }

        @Override
        public void onMediaPlayerNetworkEvent(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerNetworkEvent networkEvent) {
            super.onMediaPlayerNetworkEvent(mediaPlayer, networkEvent);
            XLog.i("RTC_AUDIO", "播放器网络状态事件回调: [" + networkEvent.name() + "]");
        }


        @Override
        public void onMediaPlayerRecvSEI(ZegoMediaPlayer mediaPlayer, byte[] data) {
            super.onMediaPlayerRecvSEI(mediaPlayer, data);
            XLog.i("RTC_AUDIO", "媒体次要信息回调");
        }
    };

    /**
     * Factory that hands callers the instance typed as the RtcEngine base class.
     */
    public static RtcEngine create(Context context) {
        return new RtcAudioEngine(context);
    }

    @Override
    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    /**
     * 销毁引擎
     */
    @Override
    public void destroy() {
        // engineState drops to 0 first, so the guarded setters become no-ops during and after
        // teardown. Then the player is destroyed, the target room and then the main room are left,
        // and the engine is destroyed asynchronously. The completion callback posts an EventBus
        // event. The engine field is not reassigned, so a fresh instance comes from create.
        XLog.v("RTC_AUDIO", "[destroyEngine]");

        engineState = 0;

        if (mediaPlayer != null) {
            engine.destroyMediaPlayer(mediaPlayer);
            mediaPlayer = null;
        }

        if (engine != null) {
            leaveTargetRoom();
            leaveRoom();
        }

        ZegoExpressEngine.destroyEngine(new IZegoDestroyCompletionCallback() {
            @Override
            public void onDestroyCompletion() {
                XLog.i("RTC_AUDIO", "destroyEngine");
                EventBus.getDefault().post(new XEvent(" CHANNEL_LEAVE_SUCCESS", null));
            }
        });
    }

    @Override
    public boolean isSpeakerMuted() {
        // Reads the mute state straight from the engine with no engineState check.
        return engine.isSpeakerMuted();
    }

    /**
     * 设置扬声器
     */
    @Override
    public void setSpeakerphone(boolean enabled) {

        // Ignored after destroy.
        if (engineState != 1) return;

        XLog.v("RTC_AUDIO", "[切换扬声器]");
        engine.setAudioRouteToSpeaker(enabled);
    }

    /**
     * 获取混音音量
     */
    @Override
    public int getAudioMixingVolume() {
        // Returns 100 before any music has played, which matches the volume startAudioMixing sets
        // when it creates the player.
        if (mediaPlayer != null) {
            return mediaPlayer.getPlayVolume();
        }
        return 100;
    }

    /**
     * 加入房间
     * <p>
     * [0]: 房间ID
     * [1]: Token
     * [2]: 用户ID
     */
    @Override
    public void joinChannel(String... values) {
        // Requires exactly three values: room ID, token and user ID. Any other count throws before
        // the engine is touched.
        if (values == null || values.length != 3) {
            throw new RuntimeException("joinChannel args error");
        }

        // The no-argument logout runs before the new login, so a previous room does not stay
        // joined. targetRoomId and targetStreamIds are not changed here.
        engine.logoutRoom();

        XLog.v("RTC_AUDIO", "[加入房间] [" + values[0] + "] [" + values[2] + "]");
        roomId = values[0];
        userId = values[2];

        ZegoRoomConfig roomConfig = new ZegoRoomConfig();
        roomConfig.token = values[1];
        // Only the token goes into the room config. The login result is only logged, and a
        // non-zero code shows a toast with that code; nothing else is rolled back on failure.
        engine.loginRoom(roomId, new ZegoUser(userId), roomConfig, new IZegoRoomLoginCallback() {
            @Override
            public void onRoomLoginResult(int errorCode, JSONObject extendedData) {
                XLog.i("RTC_AUDIO", "[加入房间.Result] [" + errorCode + "] [" + extendedData + "]");
                if (errorCode != 0)
                    XToast.showToast("加入房间失败[" + errorCode + "]");
            }
        });
        // 开始监听音频的声音大小
        engine.startSoundLevelMonitor(800);
    }

    @Override
    public void joinTargetRoom(String... values) {
        // values[0] is the target room ID and values[1] the user ID, so at least two values are
        // expected. No token is passed, and a fresh list replaces any earlier target stream IDs.
        XLog.v("RTC_AUDIO", "[加入Target房间] [" + values[0] + "] [" + values[1] + "]");
        targetRoomId = values[0];
        targetStreamIds = new ArrayList<>();
        engine.loginRoom(targetRoomId, new ZegoUser(values[1]));
    }

    /**
     * 离开目标房间
     */
    @Override
    public void leaveTargetRoom() {
        XLog.v("RTC_AUDIO", "[离开Target房间] >>> " +targetRoomId);

        // Stops every recorded target stream before logging out, then drops the list. targetRoomId
        // itself is kept; TextUtils.isEmpty also covers null when no target room was joined.
        if (targetStreamIds != null) {
            for (String streamID : targetStreamIds) {
                engine.stopPlayingStream(streamID);
            }
            targetStreamIds.clear();
            targetStreamIds = null;
        }

        if (!TextUtils.isEmpty(targetRoomId)) {
            engine.logoutRoom(targetRoomId);
        }
    }

    /**
     * 静音麦克风
     */
    @Override
    public void muteMicrophone(boolean mute) {
        if (engineState != 1) return;

        XLog.v("RTC_AUDIO", mute ? "[闭麦]" : "[开麦]");
        // The player's aux flag follows the mic state, so music stops reaching the published
        // stream while muted and rejoins when unmuted.
        micMuted = mute;
        engine.muteMicrophone(mute);

        if (mediaPlayer != null) {
            mediaPlayer.enableAux(!micMuted);
        }
    }

    /**
     * 静音目标流
     */
    @Override
    public void muteTargetStreams(boolean mute) {
        XLog.v("RTC_AUDIO", "[静音Target:" + mute + "]");
        // Stored even when no target room is joined, so onRoomStreamUpdate applies it to target
        // streams that arrive later.
        targetMuted = mute;
        if (targetStreamIds != null) {
            XLog.i("RTC_AUDIO", "Target: " + XJSONUtils.toJson(targetStreamIds));
            for (String target : targetStreamIds) {
                engine.mutePlayStreamAudio(target, mute);
            }
        }
    }

    /**
     * 静音扬声器
     */
    @Override
    public void muteSpeaker(boolean mute) {

        // Ignored after destroy.
        if (engineState != 1) return;

        XLog.v("RTC_AUDIO", "[静音:" + mute + "]");
        engine.muteSpeaker(mute);
    }

    /**
     * 暂停混音
     */
    @Override
    public void pauseAudioMixing() {
        XLog.v("RTC_AUDIO", "[pauseAudioMixing]");
        // Does nothing before the first startAudioMixing creates a player.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 恢复混音
     */
    @Override
    public void resumeAudioMixing() {
        XLog.v("RTC_AUDIO", "[resumeAudioMixing]");
        // Does nothing before the first startAudioMixing creates a player.
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    /**
     * 设置混音音量
     */
    @Override
    public void setAudioMixingVolume(int volume) {
        // Passed straight to the player with no clamping. Without a player the value is not kept,
        // and the next new player starts at 100.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }

    /**
     * 设置混响
     */
    @Override
    public void setReverb(int position) {
        // ReverbPresetMapper turns the list position into a preset. The call goes through the
        // static engine accessor rather than the engine field.
        XLog.i("RTC_AUDIO", "设置混响: " + ReverbPresetMapper.getReverbPreset(position).name());
        ZegoExpressEngine.getEngine().setReverbPreset(ReverbPresetMapper.getReverbPreset(position));
    }

    /**
     * 模拟麦克风（播放音频文件）
     */
    @Override
    public void startAudioMixing(String filePath) {
        XLog.v("RTC_AUDIO", "播放音乐: " + filePath);
        // On first use, the player gets mediaPlayerHandler, an aux setting that follows micMuted,
        // and volume 100. Later calls reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = engine.createMediaPlayer();
            mediaPlayer.setEventHandler(mediaPlayerHandler);
            // 闭麦时不把播放器的声音混入推流
            mediaPlayer.enableAux(!micMuted);
            setAudioMixingVolume(100);
        }
        // A playing track is stopped before loading the next file. This path also runs from the
        // PLAY_ENDED handler.
        if (mediaPlayer.getCurrentState() == ZegoMediaPlayerState.PLAYING) {
            mediaPlayer.stop();
        }
        // Loading is asynchronous, and start runs only when the callback reports code 0. On any
        // other code the failure is logged and the player stays stopped.
        mediaPlayer.loadResource(filePath, new IZegoMediaPlayerLoadResourceCallback() {
            @Override
            public void onLoadResourceCallback(int errorCode) {
                if (errorCode == 0) {
                    XLog.i("RTC_AUDIO", "onLoadResourceCallback: success");
                    // 开始播放
                    mediaPlayer.start();
                } else {
                    XLog.i("RTC_AUDIO", "onLoadResourceCallback: errorCode = " + errorCode);
                }
            }
        });
    }

    /**
     * 开始推流
     */
    @Override
    public void startPublishing(String streamId) {
        XLog.v("RTC_AUDIO", "[开始推流]");

        // Both flags are set before the engine call, so local sound levels are reported right
        // away. The publisher config ties the stream to roomId, which is null until joinChannel
        // has run.
        publishing = true;
        publishStreamId = streamId;

        ZegoPublisherConfig publisherConfig = new ZegoPublisherConfig();
        publisherConfig.roomID = roomId;
        engine.startPublishingStream(streamId, publisherConfig, ZegoPublishChannel.MAIN);
    }

    /**
     * 停止混音
     */
    @Override
    public void stopAudioMixing() {
        XLog.v("RTC_AUDIO", "[stopAudioMixing]");
        // Besides stopping the player, this resets MusicManager and posts MUSIC_STOP, so no next
        // track follows, unlike a natural PLAY_ENDED. With no player, it does nothing and posts
        // nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();

            MusicManager.getInstance().reset();

            EventBus.getDefault().post(new XEvent("MUSIC_STOP", null));
        }
    }

    /**
     * 停止推流
     */
    @Override
    public void stopPublishing() {

        // Ignored after destroy. Otherwise it clears publishing, which stops local sound-level
        // reports, and also stops any music and resets the playlist.
        if (engineState != 1) return;

        publishing = false;
        XLog.v("RTC_AUDIO", "[停止推流]");
        engine.stopPublishingStream();

        stopAudioMixing();
    }
}
