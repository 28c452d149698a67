// Stand-in for the ZEGO Express SDK (native RTC engine, not served): stream publishing options.
package im.zego.zegoexpress.entity;

public class ZegoPublisherConfig {
    public String roomID;
}
