/*
 * isSuccess is an int flag, not a boolean; amount is a long, 0 when unset.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RewardResultEntity implements Serializable {
    private int isSuccess;
    private long amount;

    public int getIsSuccess() {
        return isSuccess;
    }

    public long getAmount() {
        return amount;
    }
}
