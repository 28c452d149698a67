/*
 * One invited user: name, avatar, wealth level, whether they have recharged and when they were
 * invited.
 */
package cn.calrorix.hh.base.net.model;

public class InviteRecordEntity {
    private String userName;
    private String userAvatar;
    private int wealthLevel;
    /**
     * hasRecharged is an int flag, where an absent value reads as 0. inviteTime is a long whose
     * unit is not fixed here.
     */
    private int hasRecharged;
    private long inviteTime;

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getHasRecharged() {
        return hasRecharged;
    }

    public long getInviteTime() {
        return inviteTime;
    }
}
