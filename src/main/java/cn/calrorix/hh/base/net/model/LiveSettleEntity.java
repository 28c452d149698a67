package cn.calrorix.hh.base.net.model;

/**
 * Live income record of RoomApi.getSettingsByTime/getByList; no field of it is read.
 */
public class LiveSettleEntity {
}
