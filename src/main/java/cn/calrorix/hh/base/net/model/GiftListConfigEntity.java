package cn.calrorix.hh.base.net.model;

/**
 * Reply of RoomApi.getDisplayConfigInfo; no field of it is read.
 */
public class GiftListConfigEntity {
}
