// Stand-in for the ZEGO Express SDK (native RTC engine, not served): media player state.
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerState {
    NO_PLAY, PLAYING, PAUSING, PLAY_ENDED
}
