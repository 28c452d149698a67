/*
 * Seat or room-list user with identity, display and decoration fields; there are two constructors,
 * one empty and one setting only userId, and only getters afterwards.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** The user sitting on a seat or listed in a room. */
public class SeatUserEntity implements Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    private String userNo;
    /**
     * userSex and roomRole are boxed Integers, so they can be null, and unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer userSex;
    /**
     * wealthLevel is a primitive int and reads 0 when unset.
     */
    private int wealthLevel;
    private Integer roomRole;
    private String medalId;
    /**
     * medalShinyStatus and headwear are object references that stay null until set.
     */
    private MedalShinyStatus medalShinyStatus;
    private HeadwearEntity headwear;
    private String headwearAnimationId;
    private String profileString;
    /**
     * duration is a String, so it needs parsing before numeric use.
     */
    private String duration;
    /**
     * add and remove are flags with getters only; both default to false.
     */
    private boolean add;
    private boolean remove;

    public SeatUserEntity() {
    }

    /**
     * Sets userId only; every other field stays null, 0 or false, e.g. for an entry identified by
     * id alone.
     */
    public SeatUserEntity(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNo() {
        return userNo;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public Integer getRoomRole() {
        return roomRole;
    }

    public String getMedalId() {
        return medalId;
    }

    public MedalShinyStatus getMedalShinyStatus() {
        return medalShinyStatus;
    }

    public HeadwearEntity getHeadwear() {
        return headwear;
    }

    public String getHeadwearAnimationId() {
        return headwearAnimationId;
    }

    public String getProfileString() {
        return profileString;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isRemove() {
        return remove;
    }
}
