package cn.calrorix.hh.base.net.model;

/**
 * Reply of RoomApi.getStartWisSetting; no field of it is read.
 */
public class AuctionSettingEntity {
}
