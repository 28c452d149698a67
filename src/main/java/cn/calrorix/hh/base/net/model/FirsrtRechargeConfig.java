/*
 * Says whether to show the first-recharge entry and when it ends. Remaining time can be taken as
 * endTimestamp - systemTimestamp, which needs no device clock: for example 1,000,000 - 940,000 =
 * 60,000 ms, one minute.
 */
package cn.calrorix.hh.base.net.model;

/**
 * First-recharge entry on the home page and in rooms; times are epoch millis.
 */
public class FirsrtRechargeConfig {
    private boolean display;
    private long endTimestamp;
    private long systemTimestamp;

    public boolean getDisplay() {
        return display;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }
}
