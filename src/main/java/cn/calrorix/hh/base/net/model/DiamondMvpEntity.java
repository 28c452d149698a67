/*
 * Read-only profile of one user: id, name, avatar, sex and role. No code here writes the fields,
 * so missing values stay null or 0.
 */
package cn.calrorix.hh.base.net.model;

public class DiamondMvpEntity {
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * userSex and role are raw int codes with no mapping defined here. An absent value reads as 0,
     * which cannot be told apart from a 0 that was sent.
     */
    private int userSex;
    private int role;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserSex() {
        return userSex;
    }

    public int getRole() {
        return role;
    }
}
