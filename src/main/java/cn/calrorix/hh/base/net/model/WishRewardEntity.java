/*
 * One reward of a wish: an icon and an int count, both read-only here.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class WishRewardEntity implements Serializable {
    private String rewardIcon;
    private int rewardNum;

    public String getRewardIcon() {
        return rewardIcon;
    }

    public int getRewardNum() {
        return rewardNum;
    }
}
