package cn.calrorix.hh.base.net.model;

/**
 * Reply of UserApi.getAlipay; no field of it is read.
 */
public class AlipayEntity {
}
