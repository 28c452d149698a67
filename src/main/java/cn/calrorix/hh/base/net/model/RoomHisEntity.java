/*
 * Read-only history entry holding a room title, a cover and a creation time.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RoomHisEntity implements Serializable {
    private String roomTitle;
    private String roomCover;
    /**
     * createTime is a primitive long, so an absent value reads as 0.
     */
    private long createTime;

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public long getCreateTime() {
        return createTime;
    }
}
