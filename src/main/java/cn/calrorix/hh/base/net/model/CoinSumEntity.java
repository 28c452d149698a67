package cn.calrorix.hh.base.net.model;

/**
 * Reply of WalletApi.getUserCoinHisSum; no field of it is read.
 */
public class CoinSumEntity {
}
