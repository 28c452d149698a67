// Stand-in for the ZEGO Express SDK (native RTC engine, not served): publish channel.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN
}
