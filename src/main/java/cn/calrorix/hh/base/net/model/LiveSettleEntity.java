/*
 * A duration can be taken as endTime - startTime, for example 7,200,000 - 3,600,000 = 3,600,000 in
 * the unit both times share. income stays a String as given.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Live income record of RoomApi.getSettingsByTime/getByList: when the live ran and what it earned.
 */
public class LiveSettleEntity {
    private long startTime;
    private long endTime;
    private String income;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIncome() {
        return income;
    }
}
