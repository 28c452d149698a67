/*
 * Read-only listing data for one user offering a skill: profile fields, presence, the skill's
 * texts, its price terms, and a voice clip reference with its duration. Nothing here assigns a
 * field, so absent values stay null or 0.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A user offering a skill. */
public class SkillUserEntity implements Serializable {
    private String roomId;
    private String userName;
    private String userAvatar;
    private int userSex;
    private int userAge;
    /**
     * An int flag, not a boolean, so an unset value also reads as 0.
     */
    private int isOnline;
    private long userUpdateTime;
    private String skillName;
    private String skillTagName;
    private String skillIntro;
    /**
     * Price and unit are separate fields, and the class does not combine them.
     */
    private long orderPrice;
    private int unit;
    private String voice;
    private int duration;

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

    public long getUserUpdateTime() {
        return userUpdateTime;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillTagName() {
        return skillTagName;
    }

    public String getSkillIntro() {
        return skillIntro;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public int getUnit() {
        return unit;
    }

    public String getVoice() {
        return voice;
    }

    public int getDuration() {
        return duration;
    }
}
