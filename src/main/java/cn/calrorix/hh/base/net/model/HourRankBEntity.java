package cn.calrorix.hh.base.net.model;

import java.util.List;

public class HourRankBEntity {
    private String hourRank;
    private List<HourRankEntity> list;

    public String getHourRank() {
        return hourRank;
    }

    public List<HourRankEntity> getList() {
        return list;
    }
}
