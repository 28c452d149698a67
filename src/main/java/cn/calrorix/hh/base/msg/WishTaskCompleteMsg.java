/*
 * Carries the rewards granted as a list that stays null if the reply leaves it out.
 */
package cn.calrorix.hh.base.msg;

import java.util.List;

/**
 * A wish task is done: the rewards it gave.
 */
public class WishTaskCompleteMsg extends BaseImMsg {
    private List<Reward> rewards;

    public List<Reward> getRewards() {
        return rewards;
    }

    /**
     * One reward: rewardIcon to draw and rewardNum, how many were given.
     */
    public static class Reward {
        private String rewardIcon;
        private int rewardNum;

        public String getRewardIcon() {
            return rewardIcon;
        }

        public int getRewardNum() {
            return rewardNum;
        }
    }
}
