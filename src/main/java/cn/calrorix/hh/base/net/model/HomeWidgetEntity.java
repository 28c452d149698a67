package cn.calrorix.hh.base.net.model;

/**
 * Reply of RoomApi.getConfigWidget; no field of it is read.
 */
public class HomeWidgetEntity {
}
