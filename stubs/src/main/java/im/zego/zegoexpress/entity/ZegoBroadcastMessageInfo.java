// Stand-in for the ZEGO Express SDK (native RTC engine, not served): room broadcast message (none is sent: no IM service).
package im.zego.zegoexpress.entity;

/**
 * Has no fields in this stub, unlike the ZEGO Express SDK class, which carries the message and its
 * sender.
 */
public class ZegoBroadcastMessageInfo {
}
