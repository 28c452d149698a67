// Stand-in for the ZEGO Express SDK (native RTC engine, not served): stream player state.
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY, PLAYING
}
