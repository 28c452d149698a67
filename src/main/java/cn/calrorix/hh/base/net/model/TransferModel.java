/*
 * Read-only record of one transfer: id, direction code, amount, remark and creation time. The
 * amount is stored as received, with no sign or formatting applied, so a caller shows the
 * direction from transType.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** One diamond transfer; transType 1 = sent. */
public class TransferModel implements Serializable {
    private String hisId;
    private int transType;
    private long amount;
    private String hisRemarks;
    private long createTime;

    public String getHisId() {
        return hisId;
    }

    public int getTransType() {
        return transType;
    }

    public long getAmount() {
        return amount;
    }

    public String getHisRemarks() {
        return hisRemarks;
    }

    public long getCreateTime() {
        return createTime;
    }
}
