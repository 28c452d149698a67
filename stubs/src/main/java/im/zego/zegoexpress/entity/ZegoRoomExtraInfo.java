// Stand-in for the ZEGO Express SDK (native RTC engine, not served): room extra info (never raised).
package im.zego.zegoexpress.entity;

/**
 * Has no fields in this stub, unlike the ZEGO Express SDK class, which carries a key and its
 * value.
 */
public class ZegoRoomExtraInfo {
}
