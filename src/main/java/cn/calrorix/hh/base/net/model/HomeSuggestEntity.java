package cn.calrorix.hh.base.net.model;

/**
 * Home entrance config of RoomApi.getHeadLines, handed to IndexNavigationBar.setEntry.
 */
public class HomeSuggestEntity {
}
