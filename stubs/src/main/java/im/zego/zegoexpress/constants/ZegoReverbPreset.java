// Stand-in for the ZEGO Express SDK (native RTC engine, not served): voice reverb preset kept by the engine.
package im.zego.zegoexpress.constants;

public enum ZegoReverbPreset {
    NONE, SOFT_ROOM, LARGE_ROOM, CONCERT_HALL, VALLEY, RECORDING_STUDIO, BASEMENT, KTV, POPULAR, ROCK, VOCAL_CONCERT, GRAMO_PHONE
}
