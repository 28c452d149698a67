/*
 * One withdrawal record: the amount, tax and actual amount as Strings, a status code and a
 * creation time.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class WithdrawEntity implements Serializable {
    private String amount;
    private String taxAmount;
    /**
     * The class does not compute actualAmount from the other two; all three are stored as
     * received.
     */
    private String actualAmount;
    private int applyStatus;
    private long hisCreateTime;

    public String getAmount() {
        return amount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public long getHisCreateTime() {
        return hisCreateTime;
    }
}
