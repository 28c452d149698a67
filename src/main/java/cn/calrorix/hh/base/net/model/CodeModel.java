package cn.calrorix.hh.base.net.model;

/**
 * Reply of the coroutine WalletApi.sendSmsCode; no field of it is read.
 */
public class CodeModel {
}
