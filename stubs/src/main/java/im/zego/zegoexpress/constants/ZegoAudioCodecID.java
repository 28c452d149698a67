// Stand-in for the ZEGO Express SDK (native RTC engine, not served): audio codec choice kept by the engine.
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    DEFAULT, LOW3
}
