// Stand-in for the ZEGO Express SDK (native RTC engine, not served): engine running state (started while publishing or playing).
package im.zego.zegoexpress.constants;

public enum ZegoEngineState {
    START, STOP
}
