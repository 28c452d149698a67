// Stand-in for the ZEGO Express SDK (native RTC engine, not served): media player network event (never raised: no network playback).
package im.zego.zegoexpress.constants;

/**
 * Has no constants in this stub, unlike the ZEGO Express SDK enum, so no value of it exists.
 */
public enum ZegoMediaPlayerNetworkEvent {
}
