/*
 * amount is a long and createTime a long count of milliseconds, so divide by 1000 for seconds;
 * every field is read-only.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Row of WalletApi.getUserCoinHisList: the record id (the next page starts after it), its remark,
 * amount and time in milliseconds.
 */
public class CoinRecordEntity {
    private String hisId;
    private String hisRemarks;
    private long amount;
    private long createTime;

    public String getHisId() {
        return hisId;
    }

    public String getHisRemarks() {
        return hisRemarks;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
