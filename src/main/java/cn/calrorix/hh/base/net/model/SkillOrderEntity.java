/*
 * Read-only record of one skill order: who receives it, how many units, the amount paid, its
 * status codes and two times. Every getter returns its field as stored.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillOrderEntity implements Serializable {
    private String orderId;
    private String skillName;
    private String receiveUserId;
    private String receiveUserName;
    private String receiveUserAvatar;
    private int quantity;
    /**
     * A whole-number long, while quantity is an int; the class does no scaling or formatting of
     * either.
     */
    private long payAmount;
    private int payStatus;
    private int orderStatus;
    /**
     * The getter keeps the underscore as get_hisStatus, so callers must use that exact spelling.
     */
    private int _hisStatus;
    private long createTime;
    private long requireTime;

    public String getOrderId() {
        return orderId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int get_hisStatus() {
        return _hisStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getRequireTime() {
        return requireTime;
    }
}
