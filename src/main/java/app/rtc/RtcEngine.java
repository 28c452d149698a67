/*
 * The engine keeps the room id and token between calls: setToken stores the token for join and,
 * once a room is joined, also renews it on the ZEGO engine. getInstance and release guard the
 * shared instance with the class lock, so a released engine is not handed out again. Subclasses
 * supply the engine work through the abstract methods, to which join, setMuted, stop and release
 * delegate.
 */
package app.rtc;

import android.content.Context;

import im.zego.zegoexpress.ZegoExpressEngine;

/**
 * The room audio engine behind one type. One engine is shared by the process (getInstance creates
 * the ZEGO based RtcAudioEngine); release destroys it and the next getInstance creates a new one.
 * join, setToken, setMuted, stop and release are the room presenter's steps over the engine calls.
 */
public abstract class RtcEngine {

    /**
     * Receives the sound levels as JSON keyed by stream id, e.g. {"s1":42.5}.
     */
    public interface VolumeListener {
        void onVolumeIndication(String speakers);
    }

    /**
     * Guarded by the RtcEngine.class lock in both getInstance and release.
     */
    private static RtcEngine instance;

    /**
     * Written only by setToken and read by join, so setToken must run before join for the first
     * login to carry a token.
     */
    private String token;
    /**
     * Set by join and cleared by release; setToken renews only while it is non-null.
     */
    private String joinedRoomId;

    public static synchronized RtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = RtcAudioEngine.create(context);
        }
        return instance;
    }

    /**
     * Logs into roomId as userId with the token set so far. ZEGO rooms are joined by id alone, so
     * the channel name is not used.
     */
    public void join(String roomId, String channelName, String userId) {
        joinedRoomId = roomId;
        // Arguments go to joinChannel in the order room id, token, user id; the token is still
        // null if setToken was never called.
        joinChannel(roomId, token, userId);
    }

    /**
     * Keeps the token for the next join and renews it for the room already joined.
     */
    public void setToken(String token) {
        this.token = token;
        if (joinedRoomId != null && token != null) {
            // Renewal goes to ZegoExpressEngine's shared engine directly, not through the abstract
            // methods. A null token is stored but not renewed.
            ZegoExpressEngine.getEngine().renewToken(joinedRoomId, token);
        }
    }

    public void setMuted(boolean muted) {
        muteSpeaker(muted);
    }

    public void stop() {
        stopPublishing();
    }

    public void release() {
        synchronized (RtcEngine.class) {
            // Clears the shared slot only when it still holds this engine, so releasing an older
            // engine does not drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
        // Cleared before destroy, so a later setToken on this object does not renew for the old
        // room.
        joinedRoomId = null;
        destroy();
    }

    public abstract void setVolumeListener(VolumeListener volumeListener);

    public abstract void destroy();

    public abstract boolean isSpeakerMuted();

    public abstract void setSpeakerphone(boolean enabled);

    public abstract int getAudioMixingVolume();

    public abstract void joinChannel(String... values);

    public abstract void joinTargetRoom(String... values);

    public abstract void leaveTargetRoom();

    public abstract void muteMicrophone(boolean mute);

    public abstract void muteTargetStreams(boolean mute);

    public abstract void muteSpeaker(boolean mute);

    public abstract void pauseAudioMixing();

    public abstract void resumeAudioMixing();

    public abstract void setAudioMixingVolume(int volume);

    public abstract void setReverb(int position);

    public abstract void startAudioMixing(String filePath);

    public abstract void startPublishing(String streamId);

    public abstract void stopAudioMixing();

    public abstract void stopPublishing();
}
