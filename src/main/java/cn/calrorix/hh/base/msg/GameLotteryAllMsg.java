/*
 * Describes one lottery reward; unlike the other payloads here it does not extend BaseImMsg, so it
 * has no type of its own.
 */
package cn.calrorix.hh.base.msg;

/**
 * One reward of a game lottery: its name, unit value and quantity.
 */
public class GameLotteryAllMsg {
    private String rewardName;
    private long rewardValue;
    private int quantity;

    public String getRewardName() {
        return rewardName;
    }

    public long getRewardValue() {
        return rewardValue;
    }

    public int getQuantity() {
        return quantity;
    }
}
