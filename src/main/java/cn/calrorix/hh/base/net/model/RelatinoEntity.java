/*
 * Read-only wall entry describing an action from one user to a target user, with room, icon, cost
 * and creation data; every field has a getter and none has a setter.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** An entry of the relation wall or the broadcast wall. */
public class RelatinoEntity implements Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    private String targetUserId;
    private String targetUserName;
    private String targetUserAvatar;
    private String roomId;
    private String watchName;
    private String remark;
    private String iconUrl;
    /**
     * isRankWinner and showType are int codes rather than booleans or enums; their values are not
     * interpreted here.
     */
    private int isRankWinner;
    private int showType;
    /**
     * createBy is a primitive long, so a missing value reads as 0.
     */
    private long createBy;
    /**
     * createTime is a boxed Long, so unlike createBy it can be null, and unboxing a null one
     * throws NullPointerException.
     */
    private Long createTime;
    /**
     * costNum is an int count while costValue is a long total.
     */
    private int costNum;
    private long costValue;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTargetUserAvatar() {
        return targetUserAvatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getWatchName() {
        return watchName;
    }

    public String getRemark() {
        return remark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsRankWinner() {
        return isRankWinner;
    }

    public int getShowType() {
        return showType;
    }

    public long getCreateBy() {
        return createBy;
    }

    /**
     * Returns the boxed value; callers must null-check it before using it as a long.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public int getCostNum() {
        return costNum;
    }

    public long getCostValue() {
        return costValue;
    }
}
