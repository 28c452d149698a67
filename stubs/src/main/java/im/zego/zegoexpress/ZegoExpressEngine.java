// Stand-in for the ZEGO Express SDK (native RTC engine, not served): keeps rooms, streams and mute flags in process, tells the engines in a room of each other's streams and fires the callbacks on the main thread; no audio.
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ZegoExpressEngine {

    /** Not logged in to the room the call names. */
    static final int ERROR_NOT_LOGGED_IN = 1000002;
    /** Single-room mode: already logged in to another room. */
    static final int ERROR_SECOND_ROOM = 1002001;

    /** Live engines, oldest first; each is one local user, the rooms are shared between them. */
    private static final List<ZegoExpressEngine> ENGINES = new ArrayList<>();
    private static ZegoRoomMode roomMode = ZegoRoomMode.SINGLE_ROOM;
    private static ZegoEngineConfig engineConfig;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IZegoEventHandler eventHandler;
    private final ZegoRoomMode mode;
    private final Map<String, ZegoUser> rooms = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Streams being played: stream ID -> room ID. */
    private final Map<String, String> playing = new LinkedHashMap<>();
    private final Set<String> mutedPlayStreams = new HashSet<>();
    private final List<ZegoMediaPlayer> mediaPlayers = new ArrayList<>();
    private ZegoStream published;
    private String publishRoomID;
    private boolean started;
    private boolean micMuted;
    private boolean speakerMuted;
    private boolean routeToSpeaker = true;
    private ZegoAudioConfig audioConfig = new ZegoAudioConfig();
    private ZegoReverbPreset reverbPreset = ZegoReverbPreset.NONE;
    private int soundLevelInterval;

    private final Runnable soundLevelTick = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Float> levels = new HashMap<>();
            for (String streamID : playing.keySet()) {
                levels.put(streamID, 0f);
            }
            // Every level is 0 here, as nothing is captured or played; the SDK reports measured
            // levels.
            eventHandler.onCapturedSoundLevelUpdate(0f);
            eventHandler.onRemoteSoundLevelUpdate(levels);
            main.postDelayed(this, soundLevelInterval);
        }
    };

    private ZegoExpressEngine(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler != null ? eventHandler : new IZegoEventHandler() {
        };
        this.mode = roomMode;
    }

    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario,
                                                 Application application, IZegoEventHandler eventHandler) {
        ZegoExpressEngine engine = new ZegoExpressEngine(eventHandler);
        synchronized (ENGINES) {
            ENGINES.add(engine);
        }
        return engine;
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        return createEngine(profile.appID, profile.appSign, false, profile.scenario, profile.application, eventHandler);
    }

    /** The engine created last and not yet destroyed, or null. */
    public static ZegoExpressEngine getEngine() {
        synchronized (ENGINES) {
            return ENGINES.isEmpty() ? null : ENGINES.get(ENGINES.size() - 1);
        }
    }

    /** Destroys the engine getEngine answers: leaves its rooms, drops its pending callbacks, then tells the caller. */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine = getEngine();
        if (engine == null) {
            return;
        }
        engine.logoutRoom();
        engine.stopSoundLevelMonitor();
        for (ZegoMediaPlayer player : new ArrayList<>(engine.mediaPlayers)) {
            engine.destroyMediaPlayer(player);
        }
        engine.main.removeCallbacksAndMessages(null);
        synchronized (ENGINES) {
            ENGINES.remove(engine);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public static void setEngineConfig(ZegoEngineConfig config) {
        // Stored but never read here; the SDK applies this config to the engine created next.
        engineConfig = config;
    }

    /** Applies to the engines created afterwards. */
    public static void setRoomMode(ZegoRoomMode mode) {
        roomMode = mode;
    }

    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, null, null);
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback callback) {
        if (mode == ZegoRoomMode.SINGLE_ROOM && !rooms.isEmpty() && !rooms.containsKey(roomID)) {
            main.post(() -> {
                eventHandler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, ERROR_SECOND_ROOM, new JSONObject());
                if (callback != null) {
                    callback.onRoomLoginResult(ERROR_SECOND_ROOM, new JSONObject());
                }
            });
            return;
        }
        synchronized (ENGINES) {
            rooms.put(roomID, user);
        }
        // The token is only kept, never checked; the ZEGO server verifies it and fails the login
        // when it is invalid or expired.
        tokens.put(roomID, config != null ? config.token : null);
        main.post(() -> {
            // Goes straight to CONNECTED; the SDK first reports CONNECTING and only then
            // CONNECTED.
            eventHandler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject());
            if (callback != null) {
                callback.onRoomLoginResult(0, new JSONObject());
            }
            ArrayList<ZegoStream> present = new ArrayList<>();
            synchronized (ENGINES) {
                if (!rooms.containsKey(roomID)) {
                    return;
                }
                for (ZegoExpressEngine other : ENGINES) {
                    if (other != this && other.published != null && roomID.equals(other.publishRoomID)) {
                        present.add(other.published);
                    }
                }
            }
            if (!present.isEmpty()) {
                eventHandler.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, present, new JSONObject());
            }
        });
    }

    /** Leaves every room. */
    public void logoutRoom() {
        for (String roomID : new ArrayList<>(rooms.keySet())) {
            logoutRoom(roomID);
        }
    }

    /** Leaves one room; what was published to or played from it stops. */
    public void logoutRoom(String roomID) {
        if (roomID == null || !rooms.containsKey(roomID)) {
            return;
        }
        if (roomID.equals(publishRoomID)) {
            stopPublishingStream();
        }
        for (Map.Entry<String, String> entry : new ArrayList<>(playing.entrySet())) {
            if (roomID.equals(entry.getValue())) {
                stopPlayingStream(entry.getKey());
            }
        }
        synchronized (ENGINES) {
            rooms.remove(roomID);
        }
        tokens.remove(roomID);
        main.post(() -> eventHandler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    public void renewToken(String roomID, String token) {
        if (rooms.containsKey(roomID)) {
            // Only stored here; the SDK sends the new token to the server.
            tokens.put(roomID, token);
        }
    }

    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        String roomID = roomOf(config != null ? config.roomID : null);
        if (roomID == null) {
            main.post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH,
                    ERROR_NOT_LOGGED_IN, new JSONObject()));
            return;
        }
        if (published != null) {
            stopPublishingStream();
        }
        ZegoStream stream = new ZegoStream();
        stream.user = rooms.get(roomID);
        stream.streamID = streamID;
        synchronized (ENGINES) {
            published = stream;
            publishRoomID = roomID;
        }
        // Reports PUBLISHING at once; the SDK first reports PUBLISH_REQUESTING.
        main.post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        tellOthers(roomID, ZegoUpdateType.ADD, stream);
        updateEngineState();
    }

    public void stopPublishingStream() {
        ZegoStream stream = published;
        if (stream == null) {
            return;
        }
        String roomID = publishRoomID;
        synchronized (ENGINES) {
            published = null;
            publishRoomID = null;
        }
        main.post(() -> eventHandler.onPublisherStateUpdate(stream.streamID, ZegoPublisherState.NO_PUBLISH, 0,
                new JSONObject()));
        tellOthers(roomID, ZegoUpdateType.DELETE, stream);
        updateEngineState();
    }

    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        String roomID = roomOf(config != null ? config.roomID : null);
        if (roomID == null) {
            main.post(() -> eventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, ERROR_NOT_LOGGED_IN,
                    new JSONObject()));
            return;
        }
        if (playing.put(streamID, roomID) == null) {
            // Reports PLAYING at once, even when no engine publishes the stream; the SDK reports
            // PLAY_REQUESTING first and reaches PLAYING only once the stream is being published.
            main.post(() -> eventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
            updateEngineState();
        }
    }

    public void stopPlayingStream(String streamID) {
        if (playing.remove(streamID) != null) {
            mutedPlayStreams.remove(streamID);
            main.post(() -> eventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
            updateEngineState();
        }
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
        if (mute) {
            mutedPlayStreams.add(streamID);
        } else {
            mutedPlayStreams.remove(streamID);
        }
    }

    public void muteMicrophone(boolean mute) {
        micMuted = mute;
    }

    public boolean isMicrophoneMuted() {
        return micMuted;
    }

    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    public boolean isSpeakerMuted() {
        return speakerMuted;
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        if (routeToSpeaker != defaultToSpeaker) {
            routeToSpeaker = defaultToSpeaker;
            ZegoAudioRoute route = defaultToSpeaker ? ZegoAudioRoute.SPEAKER : ZegoAudioRoute.RECEIVER;
            main.post(() -> eventHandler.onAudioRouteChange(route));
        }
    }

    public void setAudioConfig(ZegoAudioConfig config) {
        audioConfig = config;
    }

    public void setReverbPreset(ZegoReverbPreset preset) {
        reverbPreset = preset;
    }

    /** Reports the (silent) captured level and the level of each played stream every millisecond interval. */
    public void startSoundLevelMonitor(int millisecond) {
        soundLevelInterval = Math.max(100, millisecond);
        main.removeCallbacks(soundLevelTick);
        main.postDelayed(soundLevelTick, soundLevelInterval);
    }

    public void stopSoundLevelMonitor() {
        main.removeCallbacks(soundLevelTick);
    }

    public ZegoMediaPlayer createMediaPlayer() {
        ZegoMediaPlayer player = new ZegoMediaPlayer();
        mediaPlayers.add(player);
        return player;
    }

    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        if (mediaPlayers.remove(mediaPlayer)) {
            mediaPlayer.release();
        }
    }

    /** The room a publish or play call means: the one named, else the first logged in; null if not logged in. */
    private String roomOf(String roomID) {
        if (roomID == null) {
            return rooms.isEmpty() ? null : rooms.keySet().iterator().next();
        }
        return rooms.containsKey(roomID) ? roomID : null;
    }

    private void tellOthers(String roomID, ZegoUpdateType type, ZegoStream stream) {
        List<ZegoExpressEngine> others = new ArrayList<>();
        synchronized (ENGINES) {
            for (ZegoExpressEngine other : ENGINES) {
                if (other != this && other.rooms.containsKey(roomID)) {
                    others.add(other);
                }
            }
        }
        for (ZegoExpressEngine other : others) {
            ArrayList<ZegoStream> list = new ArrayList<>();
            list.add(stream);
            other.main.post(() -> other.eventHandler.onRoomStreamUpdate(roomID, type, list, new JSONObject()));
        }
    }

    /** The engine starts with the first stream published or played and stops with the last. */
    private void updateEngineState() {
        boolean active = published != null || !playing.isEmpty();
        if (active != started) {
            started = active;
            ZegoEngineState state = active ? ZegoEngineState.START : ZegoEngineState.STOP;
            main.post(() -> eventHandler.onEngineStateUpdate(state));
        }
    }
}
