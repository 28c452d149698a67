/*
 * Read-only headline entry: who it is (avatar, name), for which skill, the income, and a topType
 * code.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A headline entry on the play-together page. */
public class PlayTopEntity implements Serializable {
    /**
     * topType is an int code; its values are not interpreted here.
     */
    private int topType;
    private String userAvatar;
    private String userName;
    private String skillName;
    /**
     * income is a String, so arithmetic on it needs parsing first.
     */
    private String income;

    public int getTopType() {
        return topType;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getIncome() {
        return income;
    }
}
