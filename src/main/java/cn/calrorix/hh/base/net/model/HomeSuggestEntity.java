/*
 * The entrance list is null, not empty, when absent, so guard before iterating.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

/**
 * Home entrance config of RoomApi.getHeadLines, handed to IndexNavigationBar.setEntry: one group of entrances.
 */
public class HomeSuggestEntity {
    private List<EnterEntity> entranceList;

    public List<EnterEntity> getEntranceList() {
        return entranceList;
    }
}
