// Stand-in for the ZEGO Express SDK (native RTC engine, not served): engine scenario.
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL
}
