// Stand-in for the ZEGO Express SDK (native RTC engine, not served): audio output route reported by the engine.
package im.zego.zegoexpress.constants;

public enum ZegoAudioRoute {
    SPEAKER, RECEIVER
}
