package cn.calrorix.hh.base.net.model;

/**
 * Reply of UserApi.getLastWatchWallRecord; no field of it is read.
 */
public class LastWatchWallEntity {
}
