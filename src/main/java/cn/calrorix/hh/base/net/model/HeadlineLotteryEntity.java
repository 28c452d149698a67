/*
 * Carries a headline lottery's end time as a long. It is 0 when the reply omits it.
 */
package cn.calrorix.hh.base.net.model;

public class HeadlineLotteryEntity {
    private long overTime;

    public long getOverTime() {
        return overTime;
    }
}
