package cn.calrorix.hh.base.net.model;

/**
 * Row of WalletApi.getUserCoinHisList; no field of it is read.
 */
public class CoinRecordEntity {
}
