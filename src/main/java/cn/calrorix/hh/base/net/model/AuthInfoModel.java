package cn.calrorix.hh.base.net.model;

/**
 * Reply of the coroutine WalletApi.getAuthInfo; no field of it is read.
 */
public class AuthInfoModel {
}
