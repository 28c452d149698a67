package cn.calrorix.hh.base.net.model;

/**
 * Reply of the coroutine UserApi.getFacebodyGenRealToken; no field of it is read.
 */
public class FaceTokenModel {
}
