package cn.calrorix.hh.base.net.model;

/**
 * Reply of ActivityApi.getGrabHeadLineInfo; no field of it is read.
 */
public class GrabHeadLineConfigModel {
}
