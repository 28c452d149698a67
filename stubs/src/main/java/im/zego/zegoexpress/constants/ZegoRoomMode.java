// Stand-in for the ZEGO Express SDK (native RTC engine, not served): room mode; single-room mode refuses a second room.
package im.zego.zegoexpress.constants;

public enum ZegoRoomMode {
    SINGLE_ROOM, MULTI_ROOM
}
