/*
 * Read-only reward: icon, name, a long value and a String naming the value's type.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RewardEntity implements Serializable {
    private String rewardIcon;
    private String rewardName;
    /**
     * rewardValue is a long, 0 when unset.
     */
    private long rewardValue;
    private String rewardValueType;

    public String getRewardIcon() {
        return rewardIcon;
    }

    public String getRewardName() {
        return rewardName;
    }

    public long getRewardValue() {
        return rewardValue;
    }

    public String getRewardValueType() {
        return rewardValueType;
    }
}
