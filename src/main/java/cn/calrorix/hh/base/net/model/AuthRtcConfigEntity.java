package cn.calrorix.hh.base.net.model;

/**
 * Reply of RoomApi.getAuthRtcConfig; no field of it is read.
 */
public class AuthRtcConfigEntity {
}
