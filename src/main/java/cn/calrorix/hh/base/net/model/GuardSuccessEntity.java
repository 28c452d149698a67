package cn.calrorix.hh.base.net.model;

/**
 * Reply of UserApi.newWatchRelationByDiamond; no field of it is read.
 */
public class GuardSuccessEntity {
}
