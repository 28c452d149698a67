// Stand-in for the ZEGO Express SDK (native RTC engine, not served): performance report (never raised).
package im.zego.zegoexpress.entity;

/**
 * Has no fields in this stub, unlike the ZEGO Express SDK class, which carries usage figures.
 */
public class ZegoPerformanceStatus {
}
