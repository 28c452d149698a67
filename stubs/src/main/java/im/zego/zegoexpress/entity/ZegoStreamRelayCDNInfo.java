// Stand-in for the ZEGO Express SDK (native RTC engine, not served): CDN relay state (never raised: no CDN).
package im.zego.zegoexpress.entity;

/**
 * Has no fields in this stub, unlike the ZEGO Express SDK class, which carries the relay URL and
 * its state.
 */
public class ZegoStreamRelayCDNInfo {
}
