/*
 * The total and weekly counts are Strings, shown as given. Parse them before doing arithmetic.
 */
package cn.calrorix.hh.base.net.model;

public class GiftWallStarEntity {
    private String totalNum;
    private String weekGotNum;

    public String getTotalNum() {
        return totalNum;
    }

    public String getWeekGotNum() {
        return weekGotNum;
    }
}
