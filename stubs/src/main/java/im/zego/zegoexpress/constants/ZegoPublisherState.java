// Stand-in for the ZEGO Express SDK (native RTC engine, not served): stream publisher state.
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH, PUBLISHING
}
