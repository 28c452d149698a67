package cn.calrorix.hh.base.net.model;

/**
 * Reply of ActivityApi.grabHeadLine/getHeadLineDetail; no field of it is read.
 */
public class GrabHeadLineModel {
}
