// Stand-in for the ZEGO Express SDK (native RTC engine, not served): room connection state.
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED, CONNECTED
}
