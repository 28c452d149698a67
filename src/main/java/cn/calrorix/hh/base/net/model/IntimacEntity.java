package cn.calrorix.hh.base.net.model;

/**
 * Reply of UserApi.getIntimacyRank; no field of it is read.
 */
public class IntimacEntity {
}
