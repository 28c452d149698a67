/*
 * Read-only state of one room wish: the gift and its target count, the current count, the status,
 * the completion time, the reward text, and the name and avatar of the top sender.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A room wish: a gift count to reach; status 1 = on, 2 = done. */
public class WishEntity implements Serializable {
    private String wishTaskId;
    private String giftName;
    private String giftIcon;
    private int giftNum;
    /**
     * Progress is currentNum out of giftNum, for example 3 of 10. The class keeps no ratio and
     * does no division, so guarding a zero target is up to the caller.
     */
    private int currentNum;
    private int status;
    private long completeTime;
    private String wishReward;
    private String sendMaximumUserName;
    private String sendMaximumUserAvatar;

    public String getWishTaskId() {
        return wishTaskId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public int getStatus() {
        return status;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public String getWishReward() {
        return wishReward;
    }

    public String getSendMaximumUserName() {
        return sendMaximumUserName;
    }

    public String getSendMaximumUserAvatar() {
        return sendMaximumUserAvatar;
    }
}
