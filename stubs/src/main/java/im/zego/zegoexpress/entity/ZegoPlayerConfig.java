// Stand-in for the ZEGO Express SDK (native RTC engine, not served): stream playing options.
package im.zego.zegoexpress.entity;

public class ZegoPlayerConfig {
    public String roomID;
}
