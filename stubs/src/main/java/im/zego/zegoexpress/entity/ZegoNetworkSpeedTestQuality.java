// Stand-in for the ZEGO Express SDK (native RTC engine, not served): speed test result (no speed test is run).
package im.zego.zegoexpress.entity;

/**
 * Has no fields in this stub, unlike the ZEGO Express SDK class, which carries the measured test
 * results.
 */
public class ZegoNetworkSpeedTestQuality {
}
