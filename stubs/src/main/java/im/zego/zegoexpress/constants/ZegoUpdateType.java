// Stand-in for the ZEGO Express SDK (native RTC engine, not served): list update type of room streams.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
