// Stand-in for the ZEGO Express SDK (native RTC engine, not served): network mode (never raised).
package im.zego.zegoexpress.constants;

/**
 * Has no constants in this stub, unlike the ZEGO Express SDK enum, so no value of it exists.
 */
public enum ZegoNetworkMode {
}
