/*
 * Carries one skill order's invite: the room to join, the skill's name and icon, the wanted
 * serviceGender as an int code, the price and a description.
 */
package cn.calrorix.hh.base.msg;

/**
 * A skill order invites the user into a room.
 */
public class RtcSkillOrderDetailMsg extends BaseImMsg {
    private String roomId;
    private String skillName;
    private String skillIcon;
    private int serviceGender;
    /**
     * Price as a long whole-number amount, so no floating-point rounding applies.
     */
    private long orderPrice;
    private String orderDesc;

    public String getRoomId() {
        return roomId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillIcon() {
        return skillIcon;
    }

    public int getServiceGender() {
        return serviceGender;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public String getOrderDesc() {
        return orderDesc;
    }
}
