package cn.calrorix.hh.base.net.model;

/**
 * Reply of RoomApi.forbidden; no field of it is read.
 */
public class BlackStatEntity {
}
