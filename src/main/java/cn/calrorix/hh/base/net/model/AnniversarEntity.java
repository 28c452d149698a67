package cn.calrorix.hh.base.net.model;

/**
 * Room rank entry of RoomApi.flowerRoomRank/bossRoomRank; no field of it is read.
 */
public class AnniversarEntity {
}
