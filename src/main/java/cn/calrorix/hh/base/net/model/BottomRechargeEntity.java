package cn.calrorix.hh.base.net.model;

/**
 * Room bottom menu entry of RoomApi.getRoombar; no field of it is read.
 */
public class BottomRechargeEntity {
}
