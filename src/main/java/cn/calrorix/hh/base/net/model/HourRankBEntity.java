/*
 * Holds one HourRankEntity in hourRank next to a list of them. They are separate fields, and
 * either may be null.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class HourRankBEntity {
    private HourRankEntity hourRank;
    private List<HourRankEntity> list;

    public HourRankEntity getHourRank() {
        return hourRank;
    }

    public List<HourRankEntity> getList() {
        return list;
    }
}
