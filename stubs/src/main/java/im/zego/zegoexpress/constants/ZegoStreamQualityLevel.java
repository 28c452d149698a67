// Stand-in for the ZEGO Express SDK (native RTC engine, not served): stream quality level (never raised: no network).
package im.zego.zegoexpress.constants;

/**
 * Has no constants in this stub, unlike the ZEGO Express SDK enum, so no value of it exists.
 */
public enum ZegoStreamQualityLevel {
}
