/*
 * The amount is fixed in the constructor, while the selection flag can be toggled through
 * setSelect. A list of these options can therefore track which one is chosen.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A withdrawal amount option. */
public class WithdrawInfo implements Serializable {
    private long amount;
    private boolean select;

    public WithdrawInfo(long amount, boolean select) {
        this.amount = amount;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public long getAmount() {
        return amount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
