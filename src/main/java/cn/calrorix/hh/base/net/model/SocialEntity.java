/*
 * Row data for a followed user or fan. userState is the one field callers can change in place,
 * through setUserState; every other field is read-only here.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A followed user or fan; userState picks the action (1/2 in a room, 3 follow back, 4 chat). */
public class SocialEntity implements Serializable {
    private String userId;
    private String roomId;
    private String userName;
    private String userAvatar;
    private int userSex;
    private int userAge;
    private int isOnline;
    private int userState;

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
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

    public int getUserAge() {
        return userAge;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getUserState() {
        return userState;
    }

    /**
     * Stores any int without checking it against the known states, so the caller must pass one of
     * them.
     */
    public void setUserState(int userState) {
        this.userState = userState;
    }
}
