package cn.calrorix.hh.base.net.model;

/**
 * Reply of the coroutine UserApi.getFacebodyGenRealResult; no field of it is read.
 */
public class FaceResultModel {
}
