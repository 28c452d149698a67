/*
 * Describes one dispatch order: the skill, the wanted service gender, the price and the
 * description. The nested UserBean holds the user's name and an in-room flag. The class offers
 * only getters, so every value is read as received.
 */
package cn.calrorix.hh.base.net.model;

public class DispatchOrderEntity {
    private String skillName;
    private String skillIcon;
    private int serviceGender;
    /**
     * orderPrice is a long, and no unit or scale is applied here, so callers format it themselves.
     */
    private long orderPrice;
    private String orderDesc;
    /**
     * user is null when the reply omits it, so check it before calling its getters.
     */
    private UserBean user;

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

    public UserBean getUser() {
        return user;
    }

    /**
     * UserBean is static, so it can be built without an outer instance. isInRoom is an int flag,
     * not a boolean.
     */
    public static class UserBean {
        private String userName;
        private int isInRoom;

        public String getUserName() {
            return userName;
        }

        public int getIsInRoom() {
            return isInRoom;
        }
    }
}
