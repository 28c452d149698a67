// Stand-in for the ZEGO Express SDK (native RTC engine, not served): a stream published in a room.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo = "";
}
