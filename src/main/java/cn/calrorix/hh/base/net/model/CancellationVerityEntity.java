package cn.calrorix.hh.base.net.model;

/**
 * Reply of UserApi.verifySmsCode; no field of it is read.
 */
public class CancellationVerityEntity {
}
