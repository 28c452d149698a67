/*
 * Row data for a visitor or followed user: profile fields, a state code, a visit date and count,
 * and the user's room. Every field is read-only here, unlike SocialEntity, which lets userState
 * change.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A visitor or followed user; userState 1 = live, 2 = in a party room, 3 = not followed, 4 = followed. */
public class VisitorEntity implements Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    private int userSex;
    private int userAge;
    private int isOnline;
    private int userState;
    /**
     * The visit date is a String and the count is an int; the class does no formatting of either.
     */
    private String hisDate;
    private int hisTimes;
    /**
     * Null unless supplied, so check it before reading room fields.
     */
    private RoomPageEntity rtcRoom;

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

    public int getUserAge() {
        return userAge;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getUserState() {
        return userState;
    }

    public String getHisDate() {
        return hisDate;
    }

    public int getHisTimes() {
        return hisTimes;
    }

    public RoomPageEntity getRtcRoom() {
        return rtcRoom;
    }
}
