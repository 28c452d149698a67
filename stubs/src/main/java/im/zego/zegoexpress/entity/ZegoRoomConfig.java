// Stand-in for the ZEGO Express SDK (native RTC engine, not served): room login options.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public String token = "";
}
