// Stand-in for the ZEGO Express SDK (native RTC engine, not served): engine-wide advanced settings.
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
