// Stand-in for the ZEGO Express SDK's media player (native, not served): loads a resource by reading its length, keeps state, volume and position, plays it silently and reports progress and the end on the main thread.
package im.zego.zegoexpress;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

import java.util.HashMap;

/**
 * Plays nothing audible; it only counts time against the resource's length and reports progress
 * and state changes. The ZEGO Express player, by contrast, decodes and plays the media.
 */
public class ZegoMediaPlayer {

    /** The resource could not be opened. */
    static final int ERROR_LOAD_FAILED = 1008010;
    /** start() with no resource loaded. */
    static final int ERROR_NO_RESOURCE = 1008003;
    private static final long PROGRESS_INTERVAL = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerEventHandler eventHandler;
    private ZegoMediaPlayerState state = ZegoMediaPlayerState.NO_PLAY;
    private String resource;
    /** Length of the loaded resource in ms, -1 when it could not be told (then it plays until stopped). */
    private long duration = -1;
    private long position;
    private long resumedAt;
    private int loads;
    private int volume = 100;
    private boolean aux;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
            if (duration >= 0 && position >= duration) {
                position = duration;
                setState(ZegoMediaPlayerState.PLAY_ENDED, 0);
                return;
            }
            if (eventHandler != null) {
                eventHandler.onMediaPlayerPlayingProgress(ZegoMediaPlayer.this, position);
            }
            schedule();
        }
    };

    ZegoMediaPlayer() {
    }

    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        eventHandler = handler;
    }

    /** Opens the local file or URL off the main thread and answers there: 0 when it opened. */
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        int load = ++loads;
        new Thread(() -> {
            long length;
            try {
                length = lengthOf(path);
            } catch (Exception e) {
                length = -2;
            }
            long result = length;
            main.post(() -> {
                if (load != loads) {
                    return;
                }
                if (result != -2) {
                    resource = path;
                    duration = result;
                    position = 0;
                }
                if (callback != null) {
                    callback.onLoadResourceCallback(result == -2 ? ERROR_LOAD_FAILED : 0);
                }
            });
        }, "ZegoMediaPlayer-load").start();
    }

    public void start() {
        if (resource == null) {
            setState(ZegoMediaPlayerState.NO_PLAY, ERROR_NO_RESOURCE);
            return;
        }
        main.removeCallbacks(tick);
        position = 0;
        resumedAt = SystemClock.uptimeMillis();
        setState(ZegoMediaPlayerState.PLAYING, 0);
        schedule();
    }

    public void pause() {
        if (state == ZegoMediaPlayerState.PLAYING) {
            advance();
            main.removeCallbacks(tick);
            setState(ZegoMediaPlayerState.PAUSING, 0);
        }
    }

    public void resume() {
        if (state == ZegoMediaPlayerState.PAUSING) {
            resumedAt = SystemClock.uptimeMillis();
            setState(ZegoMediaPlayerState.PLAYING, 0);
            schedule();
        }
    }

    public void stop() {
        if (state == ZegoMediaPlayerState.PLAYING || state == ZegoMediaPlayerState.PAUSING) {
            main.removeCallbacks(tick);
            position = 0;
            setState(ZegoMediaPlayerState.NO_PLAY, 0);
        }
    }

    /** Mixes the player into the published stream or not. */
    public void enableAux(boolean enable) {
        // This stub only stores the flag and mixes nothing into any stream. In the ZEGO Express
        // player, enabling aux mixes the player's audio into the published stream.
        aux = enable;
    }

    public void setVolume(int volume) {
        // This stub only stores the value, and since no sound plays it changes nothing heard. In
        // the ZEGO Express player it sets the playback volume.
        this.volume = volume;
    }

    public int getPlayVolume() {
        return volume;
    }

    public ZegoMediaPlayerState getCurrentState() {
        return state;
    }

    /** Called when the engine destroys the player: nothing more is reported. */
    void release() {
        loads++;
        main.removeCallbacksAndMessages(null);
        state = ZegoMediaPlayerState.NO_PLAY;
        eventHandler = null;
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position += now - resumedAt;
        resumedAt = now;
    }

    private void schedule() {
        long delay = PROGRESS_INTERVAL;
        if (duration >= 0) {
            delay = Math.max(0, Math.min(delay, duration - position));
        }
        main.postDelayed(tick, delay);
    }

    private void setState(ZegoMediaPlayerState newState, int errorCode) {
        state = newState;
        main.post(() -> {
            if (eventHandler != null) {
                eventHandler.onMediaPlayerStateUpdate(this, newState, errorCode);
            }
        });
    }

    private static long lengthOf(String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return length == null ? -1 : Long.parseLong(length);
        } finally {
            retriever.release();
        }
    }
}
