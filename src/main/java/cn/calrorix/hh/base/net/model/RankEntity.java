/*
 * Read-only rank row: avatar, name, wealth level and an amount, with getters only.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RankEntity implements Serializable {
    private String userAvatar;
    private String userName;
    private int wealthLevel;
    /**
     * amount is a long, so totals beyond the int range fit.
     */
    private long amount;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public long getAmount() {
        return amount;
    }
}
