/*
 * Read-only certified-skill entry: id, name, icon, tag name, a long orderPrice and int unit and
 * orderStatus codes.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A skill a user is certified for. */
public class SkillAuthEntity implements Serializable {
    private String skillId;
    private String skillName;
    private String skillIcon;
    private String skillTagName;
    /**
     * orderPrice is a long and unit an int code; nothing here combines them or interprets unit.
     */
    private long orderPrice;
    private int unit;
    /**
     * orderStatus is an int code, 0 when unset.
     */
    private int orderStatus;

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillIcon() {
        return skillIcon;
    }

    public String getSkillTagName() {
        return skillTagName;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public int getUnit() {
        return unit;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
