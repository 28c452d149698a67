package cn.calrorix.hh.base.net.model;

/**
 * Reply of UserApi.getUserRankList; no field of it is read.
 */
public class GiftRankEntity {
}
