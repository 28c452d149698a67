/*
 * Wraps one ZEGO Express engine and its one media player in a process-wide singleton for voice
 * rooms. init creates both, and the room, publishing, mute and music calls then act on them. The
 * engine runs in multi-room mode, so a main room and a separate target room can be joined at the
 * same time. Remote streams of either room are played as they appear, and target-room streams are
 * also tracked so they can be muted or stopped together. Sound levels reach one listener as JSON
 * text, music end and stop are posted on EventBus, and token expiry is handled through the app
 * view model's refresh flow that init subscribes to.
 */
package cn.calrorix.hh.base.manager

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.utils.PathUtils
import config.ServerConfig
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler
import im.zego.zegoexpress.constants.ZegoAudioCodecID
import im.zego.zegoexpress.constants.ZegoMediaPlayerState
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoAudioConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import x.lib.eventbus.XEvent
import x.lib.toast.XToast
import x.lib.utils.XJSONUtils
import x.lib.utils.XLog
import org.greenrobot.eventbus.EventBus

/**
 * RTC管理器
 */
object RtcManager {
    /**
     * Null until init runs; every call below uses a safe call, so calls made before init do
     * nothing.
     */
    var zegoExpressEngine: ZegoExpressEngine? = null
    private var zegoMediaPlayer: ZegoMediaPlayer? = null
    /**
     * The single receiver of sound levels; setting a new one replaces the old one.
     */
    private var volumeIndicationListener: VolumeIndicationListener? = null

    //是否在推流
    private var isPublishing = false

    //是否自己闭麦
    private var isMuteMic = false

    //是否静音target房间
    private var isTargetRoomMute = false

    //streamId
    private var streamId: String? = null

    //房间id
    var roomId: String? = null

    //target房间id
    private var targetRoomId: String? = null

    //target房间streamList
    private var targetStreamList = arrayListOf<String>()

    //rtc事件回调
    private val zegoEventHandler = object : IZegoEventHandler() {

        override fun onDebugError(errorCode: Int, funcName: String, info: String) {
            super.onDebugError(errorCode, funcName, info)
            XLog.i("调试错误信息回调: [$errorCode] [$funcName] $info")
        }

        // Passes the SDK's map of remote stream IDs to levels straight through as JSON, so the
        // listener gets every remote stream in one string.
        override fun onRemoteSoundLevelUpdate(soundLevels: HashMap<String, Float>?) {
            super.onRemoteSoundLevelUpdate(soundLevels)
            volumeIndicationListener?.onVolumeIndication(XJSONUtils.toJson(soundLevels))
        }

        // Builds the same one-entry JSON shape for the local stream, keyed by the stream ID given
        // to startPublishingStream. For example, streamId "s1" and level 42.5 give {"s1":42.5}.
        // Nothing is sent while the mic is muted or nothing is being published.
        override fun onCapturedSoundLevelUpdate(soundLevel: Float) {
            super.onCapturedSoundLevelUpdate(soundLevel)
            if (volumeIndicationListener != null && !isMuteMic && isPublishing) {
                volumeIndicationListener?.onVolumeIndication("{\"$streamId\":$soundLevel}")
            }
        }

        // Plays every stream added in any joined room and stops every removed one. For the target
        // room it also keeps targetStreamList in step, so that muteTargetRoomVoice and
        // leaveTargetRoom reach the streams that are live at that moment.
        override fun onRoomStreamUpdate(
            roomID: String,
            updateType: ZegoUpdateType,
            streamList: ArrayList<ZegoStream>,
            extendedData: JSONObject?
        ) {
            super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
            XLog.i("房间内其他用户推的流增加或减少: [$roomID] [${updateType.name}] ${XJSONUtils.toJson(streamList)}")
            try {
                streamList.forEach {
                    if (updateType == ZegoUpdateType.ADD) {
                        ZegoPlayerConfig().apply {
                            this.roomID = roomID
                        }.run {
                            XLog.i("startPlayingStream: ${it.streamID}")
                            zegoExpressEngine?.startPlayingStream(it.streamID, this)
                        }
                        if (roomID == targetRoomId) {
                            XLog.i("ADD Target streamID: ${it.streamID}")
                            targetStreamList.add(it.streamID)
                            XLog.i("mute Target streamID: $isTargetRoomMute")
                            // Applies the current target mute flag to a newly arrived stream, so
                            // streams that join after muteTargetRoomVoice still follow it.
                            zegoExpressEngine?.mutePlayStreamAudio(it.streamID, isTargetRoomMute)
                        }
                    } else {
                        if (roomID == targetRoomId) {
                            XLog.i("DELETE Target streamID: ${it.streamID}")
                            targetStreamList.remove(it.streamID)
                        }
                        XLog.i("stopPlayingStream: ${it.streamID}")
                        zegoExpressEngine?.stopPlayingStream(it.streamID)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Only starts the refresh request. The new token arrives through the zegoAuthResp
        // collector launched in init, which renews it for roomId.
        override fun onRoomTokenWillExpire(roomID: String?, remainTimeInSecond: Int) {
            super.onRoomTokenWillExpire(roomID, remainTimeInSecond)
            BaseApp.viewModel.getRefreshToken(RtcManager.roomId!!)
        }
    }

    //播放器回调
    private val zegoMediaPlayerEventHandler = object : IZegoMediaPlayerEventHandler() {
        // When a track ends, the next track is started only if MusicManager still reports a
        // current music after reset. MUSIC_END is posted in both cases.
        override fun onMediaPlayerStateUpdate(
            mediaPlayer: ZegoMediaPlayer?,
            state: ZegoMediaPlayerState,
            errorCode: Int
        ) {
            super.onMediaPlayerStateUpdate(mediaPlayer, state, errorCode)
            XLog.i("播放器播放状态回调: [${state.name}] [$errorCode]")
            if (state == ZegoMediaPlayerState.PLAY_ENDED) {
                //播放结束
                MusicManager.getInstance().reset()
                if (MusicManager.getInstance().getCurrentMusic() != null) {
                    //播放列表有音乐
                    startAudioMixing(
                        PathUtils.getBasePath() + MusicManager.getInstance().getCurrentMusic().musicUrl
                    )
                }
                EventBus.getDefault().post(XEvent("MUSIC_END", null))

            }
        }
    }

    /**
     * 切换扬声器
     */
    fun enableSpeakerphone(enable: Boolean) {
        XLog.v("[切换扬声器]")
        zegoExpressEngine?.setAudioRouteToSpeaker(enable)
    }

    /**
     * 初始化 Rtc
     */
    fun init(application: Application) {
        XLog.i("[设置多房间模式]")
        // Room mode is set before the engine is created, so joinRoom and joinTargetRoom can hold
        // two rooms at once.
        ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)

        XLog.i("[初始化] [${ServerConfig.timestamp}]")
        ZegoEngineProfile().apply {
            // appID and appSign are read from the ServerConfig fields named here.
            appID = ServerConfig.timestamp
            appSign = ServerConfig.token
            this.application = application
            scenario = ZegoScenario.GENERAL
        }.run {
            //设置rtc回调
            zegoExpressEngine = ZegoExpressEngine.createEngine(this, zegoEventHandler)
        }

        //设置音频编码
        ZegoAudioConfig().apply {
            codecID = ZegoAudioCodecID.LOW3
        }.run {
            zegoExpressEngine?.setAudioConfig(this)
        }

        //初始化 mediaPlayer
        zegoMediaPlayer = zegoExpressEngine?.createMediaPlayer()
        //设置播放器回调
        zegoMediaPlayer?.setEventHandler(zegoMediaPlayerEventHandler)

        //关闭sdk本地声音检测
        setSoundLevelMonitor(false)
        //监听token刷新
        BaseApp.viewModel.viewModelScope.launch {
            BaseApp.viewModel.zegoAuthResp.collect {
                if (it is State.Success) {
                    XLog.i("刷新token")
                    zegoExpressEngine?.renewToken(roomId, it.data?.authInfo?.token)
                }
            }
        }
    }

    /**
     * 加入房间
     */
    fun joinRoom(roomId: String, token: String, userId: String) {
        // Logs out of rooms first, so each join starts from no room and the later loginRoom is not
        // stacked on an earlier session.
        zegoExpressEngine?.logoutRoom()
        XLog.v("[加入房间] [$roomId] [$userId]")
        this.roomId = roomId
        //房间配置
        ZegoRoomConfig().apply {
            this.token = token
        }.run {
            // The login result arrives asynchronously; a failure is only logged and shown as a
            // toast with its error code, and roomId stays set.
            zegoExpressEngine?.loginRoom(roomId, ZegoUser(userId), this) { errorCode, extendedData ->
                XLog.i("[加入房间.Result] [$errorCode] [$extendedData]")
                if (errorCode != 0) {
                    XToast.showToast("加入房间失败[$errorCode]")
                }
            }
        }
        //开启sdk本地声音检测
        setSoundLevelMonitor(true)
    }

    /**
     * 加入Target房间
     */
    fun joinTargetRoom(targetRoomId: String, userId: String) {
        XLog.v("[加入Target房间] [$targetRoomId] [$userId]")
        this.targetRoomId = targetRoomId
        //清除 stream
        targetStreamList.clear()
        //加入房间
        zegoExpressEngine?.loginRoom(targetRoomId, ZegoUser(userId))
    }

    /**
     * 离开房间
     */
    fun leaveRoom() {
        XLog.v("[离开房间]")
        //停止推流
        zegoExpressEngine?.stopPublishingStream()
        //离开房间
        zegoExpressEngine?.logoutRoom(roomId)
        //关闭sdk本地声音检测
        setSoundLevelMonitor(false)
    }

    /**
     * 离开Target房间
     */
    fun leaveTargetRoom() {
        XLog.v("[离开Target房间] >>> $targetRoomId")
        //停止拉流
        targetStreamList.forEach {
            zegoExpressEngine?.stopPlayingStream(it)
        }
        //清空列表
        targetStreamList.clear()
        if (!TextUtils.isEmpty(targetRoomId)) {
            //离开房间
            zegoExpressEngine?.logoutRoom(targetRoomId)
        }
    }

    /**
     * 闭麦
     */
    fun muteMic(mute: Boolean) {
        XLog.v(if (mute) "[闭麦]" else "[开麦]")
        isMuteMic = mute
        zegoExpressEngine?.muteMicrophone(mute)
        //mute aux
        zegoMediaPlayer?.enableAux(!isMuteMic)
    }

    /**
     * 静音Target房间
     */
    fun muteTargetRoomVoice(mute: Boolean) {
        XLog.v("[静音Target:$mute]")
        isTargetRoomMute = mute
        XLog.i("Target: ${XJSONUtils.toJson(targetStreamList)}")
        targetStreamList.forEach {
            zegoExpressEngine?.mutePlayStreamAudio(it, mute)
        }
    }

    /**
     * 静音声音
     */
    fun muteVoice(mute: Boolean) {
        XLog.v("[静音:$mute]")
        zegoExpressEngine?.muteSpeaker(mute)
    }

    /**
     * 暂停播放BGM
     */
    fun pauseAudioMixing() {
        XLog.v("[pauseAudioMixing]")
        zegoMediaPlayer?.pause()
    }

    /**
     * 继续播放BGM
     */
    fun resumeAudioMixing() {
        XLog.v("[resumeAudioMixing]")
        zegoMediaPlayer?.resume()
    }

    /**
     * 是否开启音量峰值监控
     */
    fun setSoundLevelMonitor(b: Boolean) {
        if (b) {
            //开启sdk本地声音检测
            zegoExpressEngine?.startSoundLevelMonitor(500)
        } else {
            //关闭sdk本地声音检测
            zegoExpressEngine?.stopSoundLevelMonitor()
        }
    }

    /**
     * 设置音量峰值监听
     */
    fun setVolumeIndicationListener(indicationListener: VolumeIndicationListener) {
        volumeIndicationListener = indicationListener
    }

    /**
     * 播放音乐
     */
    fun startAudioMixing(audioPath: String) {
        XLog.v("播放音乐: $audioPath")
        //mute aux
        zegoMediaPlayer?.enableAux(!isMuteMic)
        //开始播放前设置100%声量
        setAudioMixingVolume(100)
        if (zegoMediaPlayer?.currentState == ZegoMediaPlayerState.PLAYING) {
            //当前播放状态为正在播放，需要先停止当前播放
            //停止播放
            zegoMediaPlayer?.stop()
        }
        //加载音频文件
        zegoMediaPlayer?.loadResource(audioPath) { errorCode ->
            if (errorCode == 0) {
                XLog.i("onLoadResourceCallback: success")
                //加载音频文件成功则调用该接口开始播放
                zegoMediaPlayer?.start()
            } else {
                XLog.i("onLoadResourceCallback: errorCode = $errorCode")
            }
        }
    }

    /**
     * 开始推流
     */
    fun startPublishingStream(streamId: String) {
        XLog.v("[开始推流]")
        isPublishing = true
        this.streamId = streamId
        ZegoPublisherConfig().apply {
            roomID = RoomRouter.currentRoomId
        }.run {
            zegoExpressEngine?.startPublishingStream(
                streamId,
                this,
                ZegoPublishChannel.MAIN
            )
        }
    }

    /**
     * 停止播放BGM
     */
    fun stopAudioMixing() {
        XLog.v("[stopAudioMixing]")
        //停止播放
        zegoMediaPlayer?.stop()
        //重置播放器
        MusicManager.getInstance().stop()

        EventBus.getDefault().post(XEvent("MUSIC_STOP", null))
    }

    /**
     * 停止推流
     */
    fun stopPublishingStream() {
        isPublishing = false
        XLog.v("[停止推流]")
        zegoExpressEngine?.stopPublishingStream()
        stopAudioMixing()
    }

    /**
     * 当前BGM声音
     */
    fun getAudioMixingVolume() = zegoMediaPlayer?.playVolume ?: 100

    /**
     * 当前声音开关状态
     */
    fun isVoiceMute() = zegoExpressEngine?.isSpeakerMuted ?: false

    /**
     * 设置音乐播放器音量
     */
    fun setAudioMixingVolume(volume: Int) {
        zegoMediaPlayer?.setVolume(volume)
    }

    /**
     * speakers is a JSON object mapping stream IDs to sound levels, built by the two sound-level
     * callbacks.
     */
    interface VolumeIndicationListener {
        fun onVolumeIndication(speakers: String?)
    }

}
