package cn.calrorix.hh.base.net.model;

/**
 * Reply of UserApi.alipayPreCertVerify/alipayCertVerify; no field of it is read.
 */
public class AlipayAuthEntity {
}
