// Stand-in for the ZEGO Express SDK (native RTC engine, not served): play quality report (never raised: no network).
package im.zego.zegoexpress.entity;

/**
 * Has no fields in this stub, unlike the ZEGO Express SDK class, which carries quality figures.
 */
public class ZegoPlayStreamQuality {
}
