package cn.calrorix.hh.base.net.model;

/**
 * Reply of RoomApi.createRoom; no field of it is read.
 */
public class GoAuthEntity {
}
