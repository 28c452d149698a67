/*
 * Holds one listed user's id, name, avatar and int wealthLevel, enough to show a row and act on
 * the user by id.
 */
package cn.calrorix.hh.base.net.model;

public class BlackInfo {
    private String userId;
    private String userName;
    private String userAvatar;
    private int wealthLevel;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }
}
